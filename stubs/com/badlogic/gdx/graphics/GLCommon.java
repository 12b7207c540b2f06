// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.GLCommon: the GL calls shared by GL10 and GL20 (type of Gdx.gl).
package com.badlogic.gdx.graphics;

public interface GLCommon {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
	public static final int GL_TEXTURE_2D = 0x0DE1;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_ONE = 1;
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_LINES = 1;
	public static final int GL_LINE_LOOP = 2;
	public static final int GL_TRIANGLES = 4;

	public void glClearColor (float red, float green, float blue, float alpha);

	public void glClear (int mask);

	public void glEnable (int cap);

	public void glDisable (int cap);

	public void glBlendFunc (int sfactor, int dfactor);

	public void glLineWidth (float width);
}
