// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.ApplicationListener: the lifecycle callbacks the backend calls.
package com.badlogic.gdx;

public interface ApplicationListener {
	public void create();

	public void resize(int width, int height);

	public void render();

	public void pause();

	public void resume();

	public void dispose();
}
