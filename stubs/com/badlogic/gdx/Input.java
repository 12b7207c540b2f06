// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Input: touch polling and the single input processor.
package com.badlogic.gdx;

public interface Input {
	public float getAccelerometerX();

	public float getAccelerometerY();

	public int getX();

	public int getY();

	public boolean isTouched();

	public boolean justTouched();

	public void setInputProcessor(InputProcessor processor);
}
