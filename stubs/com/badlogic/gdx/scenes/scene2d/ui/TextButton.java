// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.TextButton: a Button with a Label centred on
// it; sized to the larger of the style's patch and the text.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextButton extends Button {
	public static class TextButtonStyle extends ButtonStyle {
		public BitmapFont font;
		public Color fontColor, downFontColor;

		public TextButtonStyle () {
		}

		/** checked, the offsets and checkedFontColor are not used here. */
		public TextButtonStyle (NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX,
			float pressedOffsetY, float unpressedOffsetX, float unpressedOffsetY, BitmapFont font, Color fontColor,
			Color downFontColor, Color checkedFontColor) {
			this.down = down;
			this.up = up;
			this.font = font;
			this.fontColor = fontColor;
			this.downFontColor = downFontColor;
		}
	}

	private final Label label;

	public TextButton (String text, Skin skin) {
		this(text, skin.getStyle(TextButtonStyle.class));
	}

	public TextButton (String text, TextButtonStyle style) {
		super(style);
		label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
		add(label);
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public Label getLabel () {
		return label;
	}

	/** A TextButtonStyle also changes the label's font. */
	public void setStyle (ButtonStyle style) {
		super.setStyle(style);
		if (style instanceof TextButtonStyle) label.style.font = ((TextButtonStyle)style).font;
	}

	/** The label takes the style's down colour while pressed. */
	public void draw (SpriteBatch batch, float parentAlpha) {
		if (style instanceof TextButtonStyle) {
			TextButtonStyle s = (TextButtonStyle)style;
			label.style.fontColor = isPressed && s.downFontColor != null ? s.downFontColor : s.fontColor;
		}
		super.draw(batch, parentAlpha);
	}
}
