/*
 * Holds no members; the private constructor blocks creating any instance.
 */
package com.melmevia.effect.interpolators;

public final class ColorInterpolator
{
	/**
	 * Hide constructor.
	 */
	private ColorInterpolator()
	{
		
	}
}
