// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.TextureRegion: a rectangle of texels (origin top-left) of a Texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	Texture texture;
	int regionX, regionY, regionWidth, regionHeight;

	public TextureRegion () {
	}

	public TextureRegion (Texture texture) {
		setRegion(texture);
	}

	public TextureRegion (Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x, y, width, height);
	}

	/** The rectangle is relative to the given region. */
	public TextureRegion (TextureRegion region, int x, int y, int width, int height) {
		setRegion(region, x, y, width, height);
	}

	public void setRegion (Texture texture) {
		this.texture = texture;
		setRegion(0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Only the four ints are kept; libGDX also derives the u, v, u2, v2 texture coordinates here
	 * and flips the region for a negative width or height.
	 */
	public void setRegion (int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public void setRegion (TextureRegion region) {
		texture = region.texture;
		setRegion(region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	public void setRegion (TextureRegion region, int x, int y, int width, int height) {
		texture = region.texture;
		setRegion(region.regionX + x, region.regionY + y, width, height);
	}

	public Texture getTexture () {
		return texture;
	}

	public int getRegionX () {
		return regionX;
	}

	public int getRegionY () {
		return regionY;
	}

	public int getRegionWidth () {
		return regionWidth;
	}

	public int getRegionHeight () {
		return regionHeight;
	}
}
