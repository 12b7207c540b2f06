// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.GL10: OpenGL ES 1.0 constants and the fixed-function calls the game names.
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
	public static final int GL_COLOR_ARRAY = 0x8076;

	public void glEnableClientState (int array);

	public void glPushMatrix ();

	public void glPopMatrix ();

	public void glTranslatef (float x, float y, float z);

	public void glRotatef (float angle, float x, float y, float z);
}
