/*
 * Shared, stateless cosine easing in which progress starts slowly and speeds up toward the
 * destination, for float factors in [0,1] and fixed-point factors in [0, FPMath.ONE].
 */
package com.melmevia.effect.interpolators;

import com.melmevia.utils.FPMath;

import java.io.ObjectStreamException;

public final class CosineInterpolator extends InterpolatorBase
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Singleton instance.
	 */
	public static final CosineInterpolator instance = new CosineInterpolator();
	
	/**
	 * Hide constructor.
	 */
	private CosineInterpolator()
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
		
		// The clamped a maps to f = 1 - cos(a*pi/2): a 0.5 gives f of about 0.293, so src 0 to
		// dest 10 yields about 2.93, while a 1 gives exactly dest.
		final double f = (1 - Math.cos(a * Math.PI / 2));
		return (float)(src * (1 - f) + dest * f);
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
		
		// The clamped factor is shifted right by two before FPMath.cos, and the eased weight is
		// handed to the linear interpolator for the final fixed-point mix.
		final int f = FPMath.ONE - FPMath.cos(a >> 2);
		return LinearInterpolator.instance.interpolate(src, dest, f);
	}

	/**
	 * Called when deserializing.
	 * 
	 * @return The single shared instance once more.
	 * @throws ObjectStreamException Thrown upon failure. 
	 */
	private Object readResolve() throws ObjectStreamException
	{
		return instance;
	}
}
