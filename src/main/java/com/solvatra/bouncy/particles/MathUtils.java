/*
 * Provides float and int abs, sign, min and max; sgn returns 0 for zero, and ties in min or max
 * return b.
 */
package com.solvatra.bouncy.particles;

public class MathUtils {
	
	public static float abs(float a) {
		return (a >= 0) ? a : -a;
	}
	
	public static float sgn(float a) {
		return (a > 0) ? 1 : ((a < 0) ? -1 : 0);
	}
	
	public static float min(float a, float b) {
		return (a < b) ? a : b;
	}
	
	public static float max(float a, float b) {
		return (a > b) ? a : b;
	}
		
	public static int min(int a, int b) {
		return (a < b) ? a : b;
	}
	
	public static int max(int a, int b) {
		return (a > b) ? a : b;
	}
	
}
