// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.NinePatch: 1 or 9 regions (row by row from the
// top-left); corners keep their size, the rest stretch to the size asked.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
	private final TextureRegion[] patches = new TextureRegion[9];
	private final float left, center, right, top, middle, bottom;

	/** One region (it fills the middle and stretches whole) or nine. */
	public NinePatch (TextureRegion... patches) {
		if (patches.length == 1)
			this.patches[4] = patches[0];
		else
			System.arraycopy(patches, 0, this.patches, 0, 9);
		left = width(0);
		center = width(1);
		right = width(2);
		top = height(0);
		middle = height(3);
		bottom = height(6);
	}

	/** The widest patch of a column (col = 0, 1, 2). */
	private float width (int col) {
		float w = 0;
		for (int i = col; i < 9; i += 3)
			if (patches[i] != null) w = Math.max(w, patches[i].getRegionWidth());
		return w;
	}

	/** The tallest patch of a row (first = 0, 3, 6). */
	private float height (int first) {
		float h = 0;
		for (int i = first; i < first + 3; i++)
			if (patches[i] != null) h = Math.max(h, patches[i].getRegionHeight());
		return h;
	}

	public void draw (SpriteBatch batch, float x, float y, float width, float height) {
		float[] xs = {x, x + left, x + width - right}, ws = {left, width - left - right, right};
		float[] ys = {y + height - top, y + bottom, y}, hs = {top, height - top - bottom, bottom};
		for (int i = 0; i < 9; i++)
			if (patches[i] != null) batch.draw(patches[i], xs[i % 3], ys[i / 3], ws[i % 3], hs[i / 3]);
	}

	public float getTotalWidth () {
		return left + center + right;
	}

	public float getTotalHeight () {
		return top + middle + bottom;
	}
}
