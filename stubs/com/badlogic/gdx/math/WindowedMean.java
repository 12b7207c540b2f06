// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.math.WindowedMean: keeps the last n values added.
package com.badlogic.gdx.math;

public class WindowedMean {
	private final float[] values;
	private int last;

	public WindowedMean(int windowSize) {
		values = new float[windowSize];
	}

	public void addValue(float value) {
		values[last] = value;
		last = (last + 1) % values.length;
	}
}
