// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's Audio: silent sounds and music that keep their state.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

class JoglAudio implements Audio {
	public Sound newSound(FileHandle file) {
		check(file);
		return new Sound() {
			// Plays nothing in this stub, and the volume is ignored; libGDX's desktop backend
			// plays the sound at that volume.
			public void play(float volume) {
			}

			public void dispose() {
			}
		};
	}

	public Music newMusic(FileHandle file) {
		check(file);
		return new SilentMusic();
	}

	private static void check(FileHandle file) {
		if (!file.exists() || file.isDirectory())
			throw new GdxRuntimeException("Couldn't load audio file: " + file.path());
	}

	/** Plays forever once started (the track length is unknown); only the state is kept. */
	static class SilentMusic implements Music {
		private boolean playing;
		private boolean looping;
		private float volume = 1;

		public void play() {
			playing = true;
		}

		public void pause() {
			playing = false;
		}

		public void stop() {
			playing = false;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setLooping(boolean isLooping) {
			looping = isLooping;
		}

		public void setVolume(float volume) {
			this.volume = volume;
		}

		public void dispose() {
			playing = false;
		}
	}
}
