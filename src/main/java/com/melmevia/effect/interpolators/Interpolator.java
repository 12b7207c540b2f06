package com.melmevia.effect.interpolators;

import com.melmevia.utils.Decodeable;

import java.io.Serializable;

/**
 * Both overloads take the same factor, as a float in [0,1] or fixed point in [0,FPMath.ONE]. The
 * shown implementations are singletons.
 */
public interface Interpolator extends Serializable, Decodeable
{
	/**
	 * Interpolates between a given source value and an destination value.
	 * 
	 * @param src The source value.
	 * @param dest The destination value.
	 * @param alpha The linear interpolation factor, in the range [0,1].
	 * @return the interpolated value.
	 */
	public abstract float interpolate(final float src, final float dest, final float alpha);
	
	/**
	 * Interpolates between a given source value and an destination value.
	 * 
	 * @param src The source value.
	 * @param dest The destination value.
	 * @param alpha The linear interpolation factor, in the range [0,FPMath.ONE].
	 * @return the interpolated value.
	 */
	public abstract int interpolate(final int src, final int dest, final int alpha);
}
