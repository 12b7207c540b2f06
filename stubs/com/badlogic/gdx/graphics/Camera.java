// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.Camera: position, viewport and matrices; converts
// between window coordinates (y down, the whole window as viewport) and world coordinates.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public final Matrix4 projection = new Matrix4();
	public final Matrix4 view = new Matrix4();
	public final Matrix4 combined = new Matrix4();
	public float near = 1, far = 100;
	public float viewportWidth, viewportHeight;

	/** Recomputes projection, view and combined (= projection * view). */
	public abstract void update ();

	/** Window pixels (y down) to world coordinates, in place. */
	public void unproject (Vector3 vec) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		vec.set(2 * vec.x / w - 1, 2 * (h - vec.y - 1) / h - 1, 2 * vec.z - 1);
		vec.prj(combined.cpy().inv());
	}

	/** World coordinates to window pixels (y up, as libGDX), in place. */
	public void project (Vector3 vec) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		vec.prj(combined);
		vec.set(w * (vec.x + 1) / 2, h * (vec.y + 1) / 2, (vec.z + 1) / 2);
	}
}
