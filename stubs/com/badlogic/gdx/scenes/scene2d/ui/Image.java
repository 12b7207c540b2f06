// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.Image: a texture region stretched to the
// actor's size (which starts as the region's size); clickable when given a ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Image extends Widget {
	private TextureRegion region;
	private ClickListener listener;

	public Image (TextureRegion region) {
		super(null);
		this.region = region;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/** Swaps the picture; the actor keeps its size. */
	public void setRegion (TextureRegion region) {
		this.region = region;
		invalidateHierarchy();
	}

	public void setClickListener (ClickListener listener) {
		this.listener = listener;
	}

	public float getPrefWidth () {
		return region == null ? 0 : region.getRegionWidth();
	}

	public float getPrefHeight () {
		return region == null ? 0 : region.getRegionHeight();
	}

	public void draw (SpriteBatch batch, float parentAlpha) {
		if (region == null) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The region is always drawn at origin 0, 0 and unrotated, unlike libGDX's Image, which
		// draws it with the actor's origin and rotation.
		batch.draw(region, x, y, 0, 0, width, height, scaleX, scaleY, 0);
		batch.setColor(Color.WHITE);
	}

	/** Takes the touch only when someone listens for clicks. */
	public boolean touchDown (float x, float y, int pointer) {
		return listener != null;
	}

	public void touchUp (float x, float y, int pointer) {
		if (listener != null && hit(x, y) != null) listener.click(this, x, y);
	}
}
