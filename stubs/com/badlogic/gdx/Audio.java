// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Audio: makes (silent) sounds and music.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	public Sound newSound(FileHandle file);

	public Music newMusic(FileHandle file);
}
