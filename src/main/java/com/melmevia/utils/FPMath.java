/*
 * Fixed-point arithmetic with 16 fraction bits. mul widens to long before shifting back, and sin
 * and cos convert to radians, use FastTrig and scale the result back.
 */
package com.melmevia.utils;

/**
 * 16.16 fixed-point helpers. Angles use the same scale as values: ONE is a full turn, so ONE / 4
 * is 90 degrees.
 */
public class FPMath {

	public static final int ONE = 1 << 16;

	/**
	 * Product of two fixed-point values, rounded to the nearest step: mul(ONE / 2, 3 * ONE) gives
	 * 3 * ONE / 2.
	 */
	public static int mul(int a, int b) {
		// The long product avoids int overflow: 3 * ONE times ONE / 2 is about 6.4e9. Adding half
		// a step before the shift rounds to the nearest step instead of down.
		return (int)(((long)a * b + (ONE >> 1)) >> 16);
	}

	/**
	 * sin(ONE / 4) is ONE and sin(0) is 0.
	 */
	public static int sin(int angle) {
		return toFixed(FastTrig.sin(toRadians(angle)));
	}

	/**
	 * cos(0) is ONE and cos(ONE / 4) is 0.
	 */
	public static int cos(int angle) {
		return toFixed(FastTrig.cos(toRadians(angle)));
	}

	/**
	 * A fixed-point angle in degrees: ONE / 4 gives 90. It takes a float, as Util.angleFromDirection
	 * returns one.
	 */
	public static float fpToDegrees(float angle) {
		return angle * 360f / ONE;
	}

	private static double toRadians(int angle) {
		// ONE / 2 becomes pi.
		return angle * (2 * Math.PI) / ONE;
	}

	private static int toFixed(double value) {
		// Rounds to the nearest step, so 0.5 gives 32768.
		return (int)Math.round(value * ONE);
	}
}
