// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Graphics: window size, frame time and the GL object.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	public int getWidth();

	public int getHeight();

	public float getDeltaTime();

	public int getFramesPerSecond();

	public GL10 getGL10();
}
