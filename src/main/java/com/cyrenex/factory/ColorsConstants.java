package com.cyrenex.factory;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared mutable Color objects, so changing one in place changes it for every user. Each Light
 * variant has the same channels as its base color with alpha 0.5. Channels are given as 0 to 255
 * and divided down to the 0 to 1 range that Color takes.
 */
public class ColorsConstants {
	public static final Color goldColor = new Color(255 / 255f, 215 / 255f, 0 / 255f, 1f);
	public static final Color goldColorLight = new Color(255 / 255f, 215 / 255f, 0 / 255f, 0.5f);

	public static final Color darkOrangeColor = new Color(255 / 255f, 140 / 255f, 0 / 255f, 1f);

	public static final Color tealColor = new Color(0 / 255f, 128 / 255f, 128 / 255f, 1f);
	public static final Color tealColorLight = new Color(0 / 255f, 128 / 255f, 128 / 255f, 0.5f);

	public static final Color pinkColor = new Color(255 / 255f, 0 / 255f, 51 / 255f, 1f);
	public static final Color pinkColorLight = new Color(255 / 255f, 0 / 255f, 51 / 255f, 0.5f);

	public static final Color littleRedColor = new Color(255 / 255f, 99 / 255f, 71 / 255f, 1f);

	public static final Color redColor = new Color(255 / 255f, 0 / 255f, 0 / 255f, 1f);

	public static final Color orangeColor = new Color(255 / 255f, 153 / 255f, 18 / 255f, 1f);

	public static final Color greenColor = new Color(0 / 255f, 192 / 255f, 0 / 255f, 1f);
	public static final Color greenColorLight = new Color(0 / 255f, 192 / 255f, 0 / 255f, 0.5f);
}
