/*
 * A rectangle laid out by size-then-centre calls, drawn as a stretched texture with centred text.
 * A small touch state machine, fed once per frame through update, turns touches into a one-frame
 * pressed signal.
 */
package com.melmevia.simpleui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.melmevia.utils.OverlapTester;

/**
 * A text button drawn with the caller's batch, in the caller's camera units. The caller feeds it
 * the touch state every frame through update.
 */
public class SimpleButton {

	private final String text;
	private final BitmapFont font;
	private TextureRegion texture;
	/**
	 * In the caller's camera units, the same units the x and y given to update must use.
	 */
	private final Rectangle bounds = new Rectangle();

	/**
	 * down means the current touch began inside the button; pressed is the one-frame result.
	 */
	private boolean down = false;
	private boolean pressed = false;

	public SimpleButton(String text, BitmapFont font) {
		this.text = text;
		this.font = font;
	}

	public void setWidth(float width) {
		bounds.width = width;
	}

	public void setHeight(float height) {
		bounds.height = height;
	}

	/**
	 * Centres the button on this y, so set the height first: height 50 on 160 puts the bottom at
	 * 135.
	 */
	public void centerVerticallyOn(float y) {
		bounds.y = y - bounds.height / 2;
	}

	/**
	 * Centres the button on this x, so set the width first.
	 */
	public void centerHorizontallyOn(float x) {
		bounds.x = x - bounds.width / 2;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	/**
	 * A touch that starts on the button and is released on it is a press. wasPressed reports it
	 * until the next update, so it holds for one frame.
	 */
	public void update(float delta, boolean justTouched, boolean isTouched, boolean justReleased, float x, float y) {
		boolean inside = OverlapTester.pointInRectangle(bounds, x, y);
		// Reset on every call, so a press lasts exactly one update.
		pressed = false;
		if (justTouched && inside) {
			down = true;
		}
		if (justReleased) {
			// Only the start and end points are checked, so a touch that leaves the button and
			// comes back before release still counts.
			pressed = down && inside;
			down = false;
		}
		else if (!isTouched) {
			// If the touch ends without a release being reported, down is dropped, so a later
			// release cannot fire a press.
			down = false;
		}
	}

	/**
	 * Call between begin and end of the batch. The texture is stretched over the button; the text
	 * is centred on it.
	 */
	public void draw(SpriteBatch batch) {
		// With no texture, only the text is drawn.
		if (texture != null) {
			batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
		}
		// draw takes the top of the text, so half the cap height goes above the centre line.
		float textTop = bounds.y + bounds.height / 2 + font.getCapHeight() / 2;
		// drawWrapped centres each line within bounds.width. Text too long for the width wraps
		// onto further lines, which run below the first.
		font.drawWrapped(batch, text, bounds.x, textTop, bounds.width, BitmapFont.HAlignment.CENTER);
	}

	public boolean wasPressed() {
		return pressed;
	}
}
