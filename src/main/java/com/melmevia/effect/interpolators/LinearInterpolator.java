/*
 * Shared, stateless straight-line blend between two values, also used by the sine and cosine
 * interpolators for their fixed-point results.
 */
package com.melmevia.effect.interpolators;

import com.melmevia.utils.FPMath;

import java.io.ObjectStreamException;

public final class LinearInterpolator extends InterpolatorBase
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Singleton instance.
	 */
	public static final LinearInterpolator instance = new LinearInterpolator();
	
	/**
	 * Hide constructor.
	 */
	private LinearInterpolator()
	{
		
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public float interpolate(final float src, final float dest, final float alpha)
	{
		if (src == dest)
		{
			return src;
		}
		
		float a;
		if (alpha < 0.0f)
		{
			a = 0.0f;
		}
		else if (alpha > 1.0f)
		{
			a = 1.0f;
		}
		else
		{
			a = alpha;
		}
		
		// Weighted sum of both ends: src 2, dest 6 and a 0.25 give 1.5 + 1.5 = 3; an alpha of 1.5
		// is clamped to 1 and returns 6.
		return dest * a + src * (1 - a);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int interpolate(final int src, final int dest, final int alpha)
	{
		if (src == dest)
		{
			return src;
		}
		
		int a;
		if (alpha < 0)
		{
			a = 0;
		}
		else if (alpha > FPMath.ONE)
		{
			a = FPMath.ONE;
		}
		else
		{
			a = alpha;
		}
		
		return (FPMath.mul(src, FPMath.ONE - a) + FPMath.mul(dest, a));
	}

	/**
	 * Called when deserializing.
	 * 
	 * @return The single shared instance once more.
	 * @throws ObjectStreamException Thrown upon failure. 
	 */
	private Object readResolve() throws ObjectStreamException
	{
		// Deserialization hands back the one shared instance, so no second copy appears.
		return instance;
	}
}
