package com.cyrenex.screens;

/**
 * Game type codes passed to the screens. The BasicConnectScreen subclasses all pass ENDLESS_MODE.
 */
public interface GameTypes {

	public static final int ENDLESS_MODE = 0;
	public static final int TYPE_TIMER = 1;
}
