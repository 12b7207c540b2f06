// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.math.MathUtils: float trigonometry and random ranges.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	public static final float PI = 3.1415927f;
	public static final float degreesToRadians = PI / 180;

	private static final Random random = new Random();

	/**
	 * This is the exact Math.sin; libGDX reads sin and cos from a lookup table, so its values are
	 * coarser.
	 */
	public static float sin(float radians) {
		return (float)Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float)Math.cos(radians);
	}

	public static float atan2(float y, float x) {
		return (float)Math.atan2(y, x);
	}

	/** A random int from start to end, both included. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	/** A random float from start (included) to end (excluded). */
	public static float random(float start, float end) {
		return start + random.nextFloat() * (end - start);
	}
}
