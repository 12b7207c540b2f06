// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.math.Matrix4: a 4x4 float matrix, column-major as in OpenGL.
package com.badlogic.gdx.math;

public class Matrix4 {
	public static final int M00 = 0, M11 = 5, M22 = 10;
	public static final int M03 = 12, M13 = 13, M23 = 14;

	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		for (int i = 0; i < 16; i++)
			val[i] = i % 5 == 0 ? 1 : 0;
		return this;
	}

	public Matrix4 set(Matrix4 matrix) {
		return set(matrix.val);
	}

	public Matrix4 set(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
		return this;
	}

	public Matrix4 cpy() {
		return new Matrix4().set(this);
	}

	/** this = this * matrix. */
	public Matrix4 mul(Matrix4 matrix) {
		float[] m = matrix.val;
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++)
					sum += val[row + 4 * k] * m[k + 4 * col];
				r[row + 4 * col] = sum;
			}
		return set(r);
	}

	/** Inverts this matrix (Gauss-Jordan); throws if it cannot be inverted. */
	public Matrix4 inv() {
		// Inverts in double precision by Gauss-Jordan with row pivoting, unlike libGDX, which
		// builds the inverse in float from the determinant and cofactors, so the last bits of a
		// result can differ and the exception comes from a zero pivot rather than a zero
		// determinant.
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++)
				a[row][col] = val[row + 4 * col];
			a[row][4 + row] = 1;
		}
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++)
				if (Math.abs(a[row][col]) > Math.abs(a[pivot][col]))
					pivot = row;
			if (a[pivot][col] == 0)
				throw new RuntimeException("non-invertible matrix");
			double[] swap = a[col];
			a[col] = a[pivot];
			a[pivot] = swap;
			double scale = a[col][col];
			for (int k = 0; k < 8; k++)
				a[col][k] /= scale;
			for (int row = 0; row < 4; row++) {
				if (row == col || a[row][col] == 0)
					continue;
				double factor = a[row][col];
				for (int k = 0; k < 8; k++)
					a[row][k] -= factor * a[col][k];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				val[row + 4 * col] = (float)a[row][4 + col];
		return this;
	}

	public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		idt();
		val[M00] = 2 / (right - left);
		val[M11] = 2 / (top - bottom);
		val[M22] = -2 / (far - near);
		val[M03] = -(right + left) / (right - left);
		val[M13] = -(top + bottom) / (top - bottom);
		val[M23] = -(far + near) / (far - near);
		return this;
	}

	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		return setToOrtho(x, x + width, y, y + height, 0, 1);
	}

	public Matrix4 setToTranslationAndScaling(float x, float y, float z, float scaleX, float scaleY, float scaleZ) {
		idt();
		val[M00] = scaleX;
		val[M11] = scaleY;
		val[M22] = scaleZ;
		val[M03] = x;
		val[M13] = y;
		val[M23] = z;
		return this;
	}
}
