/*
 * Listener callbacks that LevelLoader's notify methods send out, each passing a level number.
 */
package com.cyrenex.level;

public interface LevelEvent {
	void levelStarted(int level);

	void levelFinished(int level);
}
