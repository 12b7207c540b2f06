// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.Pixmap: only the Format enum is used (textures are always ARGB here).
package com.badlogic.gdx.graphics;

public class Pixmap {
	/**
	 * libGDX's Format also has Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444 and RGB888; only
	 * RGBA8888 is declared here.
	 */
	public enum Format {
		RGBA8888
	}
}
