// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.OrthographicCamera: a 2D camera looking down -z, with zoom.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	public float zoom = 1;
	private boolean yDown;

	public OrthographicCamera () {
		near = 0;
	}

	/** Viewport width x height, zoom 1, position at its centre; yDown flips the y axis. */
	public void setToOrtho (boolean yDown, float viewportWidth, float viewportHeight) {
		this.yDown = yDown;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		zoom = 1;
		position.set(viewportWidth / 2, viewportHeight / 2, 0);
		update();
	}

	public void update () {
		float w = zoom * viewportWidth / 2, h = zoom * viewportHeight / 2, s = yDown ? -1 : 1;
		projection.setToOrtho(-w, w, -h, h, Math.abs(near), Math.abs(far));
		view.setToTranslationAndScaling(-position.x, -position.y * s, -position.z * s, 1, s, s);
		combined.set(projection).mul(view);
	}
}
