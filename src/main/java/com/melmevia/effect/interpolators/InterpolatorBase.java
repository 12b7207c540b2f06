/*
 * Maps a text name to one of the shared interpolator singletons.
 */
package com.melmevia.effect.interpolators;

public abstract class InterpolatorBase implements Interpolator
{
	private static final long serialVersionUID = 7554446005926611812L;

	/**
	 * Decodes the string definition for a certain interpolator.
	 * 
	 * @param name The string definition.
	 */
	public static Interpolator decode(final String name)
	{
		Interpolator result;
		
		// Names match exactly and case-sensitively: "cosine", "sine" or "linear". Any other name
		// throws a RuntimeException, and a null name fails at the equals call.
		if (name.equals("cosine"))
		{
			result = CosineInterpolator.instance;
		}
		else if (name.equals("sine"))
		{
			result = SineInterpolator.instance;
		}
		else if (name.equals("linear"))
		{
			result = LinearInterpolator.instance;
		} 
		else
		{
			throw new RuntimeException("Interpolator '" + name + "' is not defined.");
		}
		
		return result;
	}
}
