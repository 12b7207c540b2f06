// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.BitmapFontCache: only used as a holder of its font here.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFontCache {
	private final BitmapFont font;

	/**
	 * Only keeps the font; libGDX's cache also stores glyph vertices for its text and draws them.
	 */
	public BitmapFontCache (BitmapFont font) {
		this.font = font;
	}

	public BitmapFont getFont () {
		return font;
	}
}
