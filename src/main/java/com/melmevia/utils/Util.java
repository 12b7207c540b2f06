/*
 * One static helper that turns a direction vector into an angle on FPMath's fixed-point scale.
 */
package com.melmevia.utils;

/**
 * Small helpers shared by the sprites.
 */
public class Util {

	/**
	 * The direction's angle counter-clockwise from +x, on FPMath's scale (ONE is a full turn) and
	 * from 0 up to ONE: (0, 1) gives ONE / 4 and (-1, 0) gives ONE / 2. (0, 0) gives 0.
	 */
	public static float angleFromDirection(float dx, float dy) {
		float angle = (float)(Math.atan2(dy, dx) / (2 * Math.PI) * FPMath.ONE);
		// atan2 returns -pi to pi, so a negative angle is shifted by a full turn: (0, -1) gives
		// -ONE / 4, which becomes 3 * ONE / 4.
		return angle < 0 ? angle + FPMath.ONE : angle;
	}
}
