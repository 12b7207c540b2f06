// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.math.Vector3: a 3D point with matrix projection.
package com.badlogic.gdx.math;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/** this = m * (x, y, z, 1), divided by w. */
	public Vector3 prj(Matrix4 matrix) {
		float[] m = matrix.val;
		float w = 1f / (m[3] * x + m[7] * y + m[11] * z + m[15]);
		return set((m[0] * x + m[4] * y + m[8] * z + m[12]) * w,
			(m[1] * x + m[5] * y + m[9] * z + m[13]) * w,
			(m[2] * x + m[6] * y + m[10] * z + m[14]) * w);
	}
}
