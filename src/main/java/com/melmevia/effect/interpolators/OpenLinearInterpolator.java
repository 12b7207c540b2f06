package com.melmevia.effect.interpolators;

import com.melmevia.utils.FPMath;

import java.io.ObjectStreamException;

/**
 * An "open" variant of the linear interpolator - i.e.values exceeding the interpolation range [0,1] / [0,FPMath.ONE] are interpolated linearly as well.
 *
 */
public final class OpenLinearInterpolator extends InterpolatorBase
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Singleton instance.
	 */
	public static final OpenLinearInterpolator instance = new OpenLinearInterpolator();
	
	/**
	 * Hide constructor.
	 */
	private OpenLinearInterpolator()
	{
		
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public float interpolate(final float src, final float dest, final float alpha)
	{
		// Equal endpoints return src for every alpha, including alpha outside [0,1].
		if (src == dest)
		{
			return src;
		}
		else
		{
			// There is no clamping, so the value extrapolates: src 0, dest 10, alpha 1.5 gives 15,
			// and alpha -0.5 gives -5.
			return dest * alpha + src * (1 - alpha);
		}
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
		else
		{
			// alpha is used as given, beyond both 0 and FPMath.ONE.
			return (FPMath.mul(src, FPMath.ONE - alpha) + FPMath.mul(dest, alpha));
		}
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
