// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.Label: text in a bitmap font, one or more
// lines ('\n'), optionally wrapped at the actor's width; sized to the text's bounds when created.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Label extends Widget {
	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle (BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	// old Align bits: 1 centre, 2 top, 4 bottom, 8 left, 16 right
	private static final int TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

	LabelStyle style;
	private String text;
	private boolean wrap;
	private int align = LEFT;
	private final Color tint = new Color(), saved = new Color();
	// the last wrapped height measured, for the width and text it was measured at
	private float wrapWidth = -1, wrapHeight;
	private String wrapText;

	public Label (CharSequence text, LabelStyle style) {
		this(text, style, null);
	}

	public Label (CharSequence text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		this.text = text.toString();
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/** Changes the text; the actor keeps its size (tables around it lay out again). */
	public void setText (CharSequence text) {
		String newText = text.toString();
		if (newText.equals(this.text)) return;
		this.text = newText;
		invalidateHierarchy();
	}

	public void setWrap (boolean wrap) {
		this.wrap = wrap;
		invalidateHierarchy();
	}

	public void setAlignment (int align) {
		this.align = align;
	}

	/** A wrapped label takes the width it is given, so it asks for none. */
	public float getPrefWidth () {
		return wrap ? 0 : style.font.getMultiLineBounds(text).width;
	}

	/** The height of the text; wrapped at the current width when wrapping. */
	public float getPrefHeight () {
		if (!wrap || width <= 0) return style.font.getMultiLineBounds(text).height;
		if (width != wrapWidth || !text.equals(wrapText)) {
			wrapWidth = width;
			wrapText = text;
			wrapHeight = style.font.getWrappedBounds(text, width).height;
		}
		return wrapHeight;
	}

	/** The text block is centred vertically (or at the top/bottom) and aligned left, centre or right in the actor. */
	public void draw (SpriteBatch batch, float parentAlpha) {
		BitmapFont font = style.font;
		TextBounds bounds = wrap ? font.getWrappedBounds(text, width) : font.getMultiLineBounds(text);
		float top = y + (height + bounds.height) / 2;
		if ((align & TOP) != 0) top = y + height;
		if ((align & BOTTOM) != 0) top = y + bounds.height;
		HAlignment h = (align & LEFT) != 0 ? HAlignment.LEFT : (align & RIGHT) != 0 ? HAlignment.RIGHT : HAlignment.CENTER;

		saved.set(font.getColor());
		tint.set(style.fontColor != null ? style.fontColor : Color.WHITE);
		font.setColor(tint.r * color.r, tint.g * color.g, tint.b * color.b, tint.a * color.a * parentAlpha);
		if (wrap)
			font.drawWrapped(batch, text, x, top, width, h);
		else
			font.drawMultiLine(batch, text, x, top, width, h);
		font.setColor(saved);
	}
}
