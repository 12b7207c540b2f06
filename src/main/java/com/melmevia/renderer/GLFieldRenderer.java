/*
 * Turns a chain segment between two circles into a thick band of two triangles. Each corner is
 * projected through the shared static camera, and the band is sent as one immediate-mode batch per
 * line.
 */
package com.melmevia.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Vector3;
import com.melmevia.screen.Screen;

/**
 * Draws the field primitives in world coordinates. Each point goes through the active screen's
 * camera (Screen.camera) to window pixels, which ImmediateModeRenderer10 takes. Call it outside
 * any SpriteBatch begin/end.
 */
public class GLFieldRenderer {

	private static final float LINE_WIDTH = 4f;

	private final ImmediateModeRenderer10 renderer = new ImmediateModeRenderer10();
	private final Vector3 point = new Vector3();

	/**
	 * The chain line between two bubbles, from the rim of the first (r1 from its centre) to the rim
	 * of the second (r2 from its centre). r2 = 0 ends it on (x2, y2), as for the finger. Nothing is
	 * drawn while the rims touch or overlap.
	 */
	public void drawLineOutter(float x1, float y1, float x2, float y2, float r1, float r2, Color color) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		// With centres 100 apart and r1 = r2 = 20, the band runs 60 units between the rims. At 40
		// apart, nothing is drawn.
		float length = (float)Math.sqrt(dx * dx + dy * dy);
		if (length <= r1 + r2) {
			return;
		}
		// After this division, dx and dy are the unit direction used to move both endpoints
		// inward.
		dx /= length;
		dy /= length;
		// Each call opens and ends its own batch, so every line is one separate flush.
		renderer.begin(GL10.GL_TRIANGLES);
		renderer.color(color.r, color.g, color.b, color.a);
		band(x1 + dx * r1, y1 + dy * r1, x2 - dx * r2, y2 - dy * r2);
		renderer.end();
	}

	/**
	 * Two triangles covering a LINE_WIDTH wide band from (x1, y1) to (x2, y2). The points must
	 * differ.
	 */
	private void band(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float length = (float)Math.sqrt(dx * dx + dy * dy);
		// Half the width, across the line.
		float nx = -dy / length * LINE_WIDTH / 2;
		float ny = dx / length * LINE_WIDTH / 2;
		// The six vertices form two triangles that share the diagonal from (x1 + n) to (x2 - n).
		// For a line along +x, n points along +y with length 2, half of LINE_WIDTH.
		vertex(x1 + nx, y1 + ny);
		vertex(x1 - nx, y1 - ny);
		vertex(x2 - nx, y2 - ny);
		vertex(x2 - nx, y2 - ny);
		vertex(x2 + nx, y2 + ny);
		vertex(x1 + nx, y1 + ny);
	}

	private void vertex(float x, float y) {
		// point is reused for every vertex. project writes the window pixel position into it in
		// place, and z is dropped.
		Screen.camera.project(point.set(x, y, 0));
		renderer.vertex(point.x, point.y, 0);
	}
}
