// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.Button: a table drawn over its style's "up"
// patch ("down" while pressed); a touch that goes down on it and is released over it calls the ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;

public class Button extends Table {
	public static class ButtonStyle {
		public NinePatch down, up;
	}

	ButtonStyle style;
	boolean isPressed;
	private ClickListener listener;

	public Button (ButtonStyle style) {
		super(null, new TableLayout(), null);
		this.style = style;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/** The child is laid out in the middle of the button. */
	public Button (Actor child, Skin skin) {
		this(skin.getStyle(ButtonStyle.class));
		add(child);
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public void setStyle (ButtonStyle style) {
		this.style = style;
		invalidate();
	}

	public void setClickListener (ClickListener listener) {
		this.listener = listener;
	}

	public float getPrefWidth () {
		return Math.max(super.getPrefWidth(), style.up == null ? 0 : style.up.getTotalWidth());
	}

	public float getPrefHeight () {
		return Math.max(super.getPrefHeight(), style.up == null ? 0 : style.up.getTotalHeight());
	}

	public void draw (SpriteBatch batch, float parentAlpha) {
		validate();
		drawPatch(batch, parentAlpha, isPressed && style.down != null ? style.down : style.up);
		drawChildren(batch, parentAlpha);
	}

	/** Its children (the label of a TextButton), else the button itself inside its bounds. */
	public Actor hit (float x, float y) {
		Actor child = super.hit(x, y);
		if (child != null) return child;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown (float x, float y, int pointer) {
		isPressed = true;
		return true;
	}

	public void touchDragged (float x, float y, int pointer) {
		isPressed = hit(x, y) != null;
	}

	public void touchUp (float x, float y, int pointer) {
		isPressed = false;
		if (listener != null && hit(x, y) != null) listener.click(this, x, y);
	}
}
