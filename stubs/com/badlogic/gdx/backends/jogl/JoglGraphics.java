// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's Graphics: window size, frame time, frames per second.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

class JoglGraphics implements Graphics {
	private final int width;
	private final int height;
	private final GL10 gl;
	private float deltaTime;
	private int fps;
	private int frames;
	private float frameTime;

	JoglGraphics(int width, int height, GL10 gl) {
		this.width = width;
		this.height = height;
		this.gl = gl;
	}

	/** Called by the backend at the start of each frame. */
	void frame(float delta) {
		deltaTime = delta;
		frames++;
		frameTime += delta;
		if (frameTime >= 1) {
			fps = frames;
			frames = 0;
			frameTime = 0;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return fps;
	}

	public GL10 getGL10() {
		return gl;
	}
}
