// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's GL implementation: glClearColor + glClear fill the window
// image (JoglApplication.canvas); every other call does nothing.
package com.badlogic.gdx.backends.jogl;

import java.awt.Graphics2D;

import com.badlogic.gdx.graphics.GL11;

public class JoglGL implements GL11 {
	private java.awt.Color clearColor = java.awt.Color.BLACK;

	public void glClearColor (float red, float green, float blue, float alpha) {
		clearColor = new java.awt.Color(clamp(red), clamp(green), clamp(blue), clamp(alpha));
	}

	public void glClear (int mask) {
		if ((mask & GL_COLOR_BUFFER_BIT) == 0 || JoglApplication.canvas == null) return;
		Graphics2D g = JoglApplication.canvas.createGraphics();
		g.setComposite(java.awt.AlphaComposite.Src);
		g.setColor(clearColor);
		g.fillRect(0, 0, JoglApplication.canvas.getWidth(), JoglApplication.canvas.getHeight());
		g.dispose();
	}

	private static float clamp (float value) {
		return Math.max(0, Math.min(1, value));
	}

	/**
	 * These calls change no state in this stub, unlike OpenGL, where they set capabilities,
	 * blending, line width, client arrays and the matrix stack.
	 */
	public void glEnable (int cap) {
	}

	public void glDisable (int cap) {
	}

	public void glBlendFunc (int sfactor, int dfactor) {
	}

	public void glLineWidth (float width) {
	}

	public void glEnableClientState (int array) {
	}

	public void glPushMatrix () {
	}

	public void glPopMatrix () {
	}

	public void glTranslatef (float x, float y, float z) {
	}

	public void glRotatef (float angle, float x, float y, float z) {
	}
}
