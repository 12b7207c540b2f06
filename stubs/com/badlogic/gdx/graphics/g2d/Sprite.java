// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.Sprite: a region with position, size, origin, scale,
// rotation and colour; bounds and drawing transform about the origin.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

public class Sprite extends TextureRegion {
	private float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
	private final Color color = new Color(1, 1, 1, 1);
	private final Color colorCopy = new Color();
	private final float[] quad = new float[8];
	private final Rectangle bounds = new Rectangle();

	public Sprite (Texture texture) {
		this(new TextureRegion(texture));
	}

	public Sprite (Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
		this(new TextureRegion(texture, srcX, srcY, srcWidth, srcHeight));
	}

	/** Size of the region, origin at its centre. */
	public Sprite (TextureRegion region) {
		setRegion(region);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(width / 2, height / 2);
	}

	public void setBounds (float x, float y, float width, float height) {
		setPosition(x, y);
		setSize(width, height);
	}

	public void setSize (float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition (float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setX (float x) {
		this.x = x;
	}

	public void setY (float y) {
		this.y = y;
	}

	public void setOrigin (float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setRotation (float degrees) {
		rotation = degrees;
	}

	public void setScale (float scale) {
		setScale(scale, scale);
	}

	public void setScale (float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setColor (Color tint) {
		color.set(tint);
	}

	/** A copy, as the old Sprite decoded it from its vertices: writing to it does not change the sprite. */
	public Color getColor () {
		return colorCopy.set(color);
	}

	/** The axis-aligned bounds of the scaled and rotated quad. */
	public Rectangle getBoundingRectangle () {
		float[] q = SpriteBatch.corners(x, y, originX, originY, width, height, scaleX, scaleY, rotation, quad);
		float minX = q[0], maxX = q[0], minY = q[1], maxY = q[1];
		for (int i = 2; i < 8; i += 2) {
			minX = Math.min(minX, q[i]);
			maxX = Math.max(maxX, q[i]);
			minY = Math.min(minY, q[i + 1]);
			maxY = Math.max(maxY, q[i + 1]);
		}
		bounds.set(minX, minY, maxX - minX, maxY - minY);
		return bounds;
	}

	public void draw (SpriteBatch batch) {
		batch.drawQuad(this, SpriteBatch.corners(x, y, originX, originY, width, height, scaleX, scaleY, rotation, quad), color);
	}

	public float getX () {
		return x;
	}

	public float getY () {
		return y;
	}

	public float getWidth () {
		return width;
	}

	public float getHeight () {
		return height;
	}

	public float getOriginX () {
		return originX;
	}

	public float getOriginY () {
		return originY;
	}

	public float getRotation () {
		return rotation;
	}

	public float getScaleX () {
		return scaleX;
	}

	public float getScaleY () {
		return scaleY;
	}
}
