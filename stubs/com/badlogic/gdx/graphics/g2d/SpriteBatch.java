// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.SpriteBatch: draws regions with Java2D into the
// window image (JoglApplication.canvas), mapped through the projection and transform matrices; nothing when there is no window.
package com.badlogic.gdx.graphics.g2d;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Matrix4 projection = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private final Matrix4 combined = new Matrix4();
	private final Color color = new Color(1, 1, 1, 1);
	private final float[] quad = new float[8];
	private Graphics2D g;
	private BufferedImage target;

	public SpriteBatch () {
		if (Gdx.graphics != null) projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * There is no check for a begin() without an end(), where libGDX throws an
	 * IllegalStateException.
	 */
	public void begin () {
		target = JoglApplication.canvas;
		if (target != null) g = target.createGraphics();
		combined.set(projection).mul(transform);
	}

	public void end () {
		if (g != null) g.dispose();
		g = null;
	}

	public void dispose () {
		end();
	}

	public void setProjectionMatrix (Matrix4 matrix) {
		projection.set(matrix);
		combined.set(projection).mul(transform);
	}

	public Matrix4 getProjectionMatrix () {
		return projection;
	}

	public void setTransformMatrix (Matrix4 matrix) {
		transform.set(matrix);
		combined.set(projection).mul(transform);
	}

	public Matrix4 getTransformMatrix () {
		return transform;
	}

	public void setColor (Color tint) {
		color.set(tint);
	}

	public void setColor (float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** Java2D has no additive mode: everything is drawn "source over", so the blend calls do nothing. */
	public void enableBlending () {
	}

	public void setBlendFunction (int srcFunc, int dstFunc) {
	}

	public void draw (TextureRegion region, float x, float y) {
		draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public void draw (TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, 0, 0, width, height, 1, 1, 0);
	}

	public void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
		drawQuad(region, corners(x, y, originX, originY, width, height, scaleX, scaleY, rotation, quad), color);
	}

	/** Corners of the transformed quad: bottom-left, top-left, top-right, bottom-right (x, y pairs). */
	static float[] corners (float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation, float[] out) {
		float left = -originX * scaleX, bottom = -originY * scaleY;
		float right = (width - originX) * scaleX, top = (height - originY) * scaleY;
		float cos = (float)Math.cos(Math.toRadians(rotation)), sin = (float)Math.sin(Math.toRadians(rotation));
		float[] local = {left, bottom, left, top, right, top, right, bottom};
		for (int i = 0; i < 8; i += 2) {
			out[i] = x + originX + local[i] * cos - local[i + 1] * sin;
			out[i + 1] = y + originY + local[i] * sin + local[i + 1] * cos;
		}
		return out;
	}

	/** The world -> window pixel mapping of the current matrices (orthographic, so affine). */
	AffineTransform worldToCanvas () {
		float[] m = combined.val;
		float w = target.getWidth() / 2f, h = target.getHeight() / 2f;
		return new AffineTransform(m[0] * w, -m[1] * h, m[4] * w, -m[5] * h, (m[12] + 1) * w, (1 - m[13]) * h);
	}

	/** The Graphics of the window image between begin() and end(), or null (no window, not begun). */
	Graphics2D graphics () {
		return g;
	}

	/** Draws the region's pixels on the quad (see corners), faded by the tint's alpha, and a 1-pixel outline in the tint. */
	void drawQuad (TextureRegion region, float[] q, Color tint) {
		if (g == null) return;
		AffineTransform w2c = worldToCanvas();
		// Only the tint's alpha reaches the image; libGDX also multiplies the texel colours by the
		// tint's red, green and blue.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tint.a));
		int rw = region.regionWidth, rh = region.regionHeight;
		BufferedImage image = region.texture == null ? null : region.texture.getImage();
		if (image != null && rw > 0 && rh > 0 && region.regionX >= 0 && region.regionY >= 0
			&& region.regionX + rw <= image.getWidth() && region.regionY + rh <= image.getHeight()) {
			// texel (0,0) -> top-left corner, (rw,0) -> top-right, (0,rh) -> bottom-left
			AffineTransform at = new AffineTransform((q[4] - q[2]) / rw, (q[5] - q[3]) / rw, (q[0] - q[2]) / rh,
				(q[1] - q[3]) / rh, q[2], q[3]);
			at.preConcatenate(w2c);
			g.drawImage(image.getSubimage(region.regionX, region.regionY, rw, rh), at, null);
		}
		// This outline is drawn on top of every quad, which libGDX's SpriteBatch never does.
		Path2D.Float outline = new Path2D.Float();
		outline.moveTo(q[0], q[1]);
		for (int i = 2; i < 8; i += 2)
			outline.lineTo(q[i], q[i + 1]);
		outline.closePath();
		g.setColor(new java.awt.Color(tint.r, tint.g, tint.b));
		g.draw(w2c.createTransformedShape(outline));
	}
}
