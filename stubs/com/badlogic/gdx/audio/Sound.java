// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.audio.Sound: a short sound effect (silent here).
package com.badlogic.gdx.audio;

public interface Sound {
	public void play(float volume);

	public void dispose();
}
