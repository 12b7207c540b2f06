/*
 * Evaluates sine and cosine by folding the angle with a modulo of 2π and reflections, then calling
 * Math.sin or Math.cos; cosine reuses sine on the angle shifted by π/2.
 */
package com.melmevia.utils;

/**
 * 
 * Contains sin and cos implementations with angle reduction
 *
 */

public class FastTrig {

	
	private static double reduceSinAngle(double radians)
	{
		radians %= (2 * Math.PI);

		if (Math.abs(radians) > Math.PI)
		{
			radians = radians - (2 * Math.PI);
		}

		if (Math.abs(radians) > (Math.PI / 2))
		{
			// sin(π − x) equals sin(x), so reflecting keeps the value: for example 2.0 becomes
			// about 1.14.
			radians = Math.PI - radians;
		}

		return radians;
	}

	public static double sin(double radians)
	{
		radians = reduceSinAngle(radians);

		if (Math.abs(radians) <= Math.PI / 4)
		{
			return Math.sin(radians);
		}
		else
		{
			return Math.cos((Math.PI / 2) - radians);
		}
	}

	public static double cos(double radians)
	{
		radians += Math.PI / 2;
		
		return sin(radians);
	}
	
}
