// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.Color: an RGBA colour with components clamped to 0..1.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color ORANGE = new Color(1, 0.8f, 0, 1);
	public static final Color PINK = new Color(1, 0.68f, 0.68f, 1);
	public static final Color DARK_GRAY = new Color(0.25f, 0.25f, 0.25f, 1);

	public float r, g, b, a;

	public Color () {
	}

	public Color (float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set (Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	/** Sets and clamps the components to 0..1 (so 0..255 values become 1). */
	public Color set (float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return clamp();
	}

	public Color clamp () {
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		a = Math.max(0, Math.min(1, a));
		return this;
	}
}
