package com.cyrenex.factory;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared mutable Color objects, so changing one in place changes it for every user. Each Light
 * variant has the same channels as its base color with alpha 0.5.
 */
public class ColorsConstants {
	public static final Color goldColor = new Color(255f, 215f, 0f, 1f);
	public static final Color goldColorLight = new Color(255f, 215f, 0f, 0.5f);

	public static final Color darkOrangeColor = new Color(255f, 140f, 0f, 1f);

	public static final Color tealColor = new Color(0f, 128f, 128f, 1f);
	public static final Color tealColorLight = new Color(0f, 128f, 128f, 0.5f);

	public static final Color pinkColor = new Color(255f, 0f, 51f, 1f);
	public static final Color pinkColorLight = new Color(255f, 0f, 51f, 0.5f);

	public static final Color littleRedColor = new Color(255f, 99f, 71f, 1f);

	public static final Color redColor = new Color(255f, 0f, 0f, 1f);

	public static final Color grayColor = new Color(255f, 153f, 18f, 1f);

	public static final Color greenColor = new Color(0f, 192f, 0f, 1f);
	public static final Color greenColorLight = new Color(0f, 192f, 0f, 0.5f);
}
