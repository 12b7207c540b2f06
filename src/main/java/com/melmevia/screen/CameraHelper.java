/*
 * Holds window-to-design scale factors, set once when the class is first used. It builds y-up
 * orthographic cameras sized to a design area times a zoom and centred on that area.
 */
package com.melmevia.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Relates the window to the game's 320x480 design size. xScale and yScale are window pixels per
 * design unit: a 480x800 window gives 1.5 and about 1.67.
 */
public class CameraHelper {

	public enum ViewportMode {
		/**
		 * The camera shows exactly the design area, its lower-left corner at (0, 0), over the whole
		 * window.
		 */
		PIXEL_PERFECT
	}

	private static final float DESIGN_WIDTH = 320;
	private static final float DESIGN_HEIGHT = 480;

	/**
	 * Read from the window size when the class is first used.
	 */
	public static float xScale = Gdx.graphics.getWidth() / DESIGN_WIDTH;
	public static float yScale = Gdx.graphics.getHeight() / DESIGN_HEIGHT;

	/**
	 * A y-up camera on the width x height area, stretched over the window. At zoom 1 (0, 0) is the
	 * window's lower-left corner: (PIXEL_PERFECT, 320, 480, 1) shows 0..320 by 0..480, and
	 * unproject turns window pixels into those units. A larger zoom shows more around the same
	 * centre. The caller calls update again after moving it.
	 */
	public static OrthographicCamera createCamera2(ViewportMode mode, float width, float height, float zoom) {
		OrthographicCamera camera = new OrthographicCamera();
		// setToOrtho sizes the view to width * zoom by height * zoom and centres the camera on
		// that larger area. Zoom 2 on 320x480 gives a 640x960 view centred at (320, 480).
		camera.setToOrtho(false, width * zoom, height * zoom);
		// Moving the camera back to the design centre, (160, 240) for 320x480, makes a zoom grow
		// the view evenly around the design area.
		camera.position.set(width / 2, height / 2, 0);
		// Rebuilds the matrices after the position change, so project and unproject see it.
		camera.update();
		return camera;
	}
}
