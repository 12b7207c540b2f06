// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.audio.Music: a streamed music track (silent here, state kept).
package com.badlogic.gdx.audio;

public interface Music {
	public void play();

	public void pause();

	public void stop();

	public boolean isPlaying();

	public void setLooping(boolean isLooping);

	public void setVolume(float volume);

	public void dispose();
}
