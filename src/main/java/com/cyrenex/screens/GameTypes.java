package com.cyrenex.screens;

/**
 * Game type codes passed to the screens. Both screens here use ENDLESS_MODE.
 */
public interface GameTypes {

	public static final int ENDLESS_MODE = 0;
	public static final int TYPE_TIMER = 1;
}
