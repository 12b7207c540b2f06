// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane: shows one widget (at least
// as big as the pane, else its preferred size) through the pane's bounds; dragging scrolls it and a fling keeps it
// going; a touch that does not become a drag reaches the widget's buttons and images as usual.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Layout;

public class FlickScrollPane extends Group {
	private static final float TAP_SQUARE = 10, DECELERATION = 4;

	private final Actor widget;
	// how far the widget is scrolled: right (x) and up (y) from its top-left corner showing
	private float amountX, amountY, velocityX, velocityY;
	private boolean touched, dragging;
	private float startX, startY, lastX, lastY, movedX, movedY;

	public FlickScrollPane (Actor widget, String name) {
		super(name);
		this.widget = widget;
		addActor(widget);
	}

	/** Sizes the widget and places it for the current scroll amounts (kept within the widget). */
	private void layoutWidget () {
		float prefWidth = widget instanceof Layout ? ((Layout)widget).getPrefWidth() : widget.width;
		widget.width = Math.max(width, prefWidth);
		float prefHeight = widget instanceof Layout ? ((Layout)widget).getPrefHeight() : widget.height;
		widget.height = Math.max(height, prefHeight);
		float maxX = widget.width - width, maxY = widget.height - height;
		// At an edge the fling stops dead and the amount is held inside the widget, whereas
		// libGDX's FlickScrollPane lets the widget go past the edge and bounces it back.
		if (amountX < 0 || amountX > maxX) velocityX = 0;
		if (amountY < 0 || amountY > maxY) velocityY = 0;
		amountX = Math.max(0, Math.min(maxX, amountX));
		amountY = Math.max(0, Math.min(maxY, amountY));
		widget.x = -amountX;
		widget.y = height - widget.height + amountY;
	}

	/** While touched, measures the drag speed; afterwards lets the fling run out. */
	public void act (float delta) {
		super.act(delta);
		if (touched) {
			if (delta > 0) {
				velocityX = -movedX / delta;
				velocityY = movedY / delta;
			}
			movedX = movedY = 0;
		} else if (velocityX != 0 || velocityY != 0) {
			amountX += velocityX * delta;
			amountY += velocityY * delta;
			float keep = Math.max(0, 1 - DECELERATION * delta);
			velocityX *= keep;
			velocityY *= keep;
			if (Math.abs(velocityX) < 5) velocityX = 0;
			if (Math.abs(velocityY) < 5) velocityY = 0;
		}
	}

	/** Draws the children, then puts back the window pixels outside the pane's bounds (the batch draws at once). */
	public void draw (SpriteBatch batch, float parentAlpha) {
		layoutWidget();
		BufferedImage canvas = JoglApplication.canvas;
		// With no canvas the widget is drawn unclipped and can show outside the pane, whereas
		// libGDX's FlickScrollPane clips its children to its bounds with a scissor.
		if (canvas == null) {
			super.draw(batch, parentAlpha);
			return;
		}
		Matrix4 toWorld = batch.getProjectionMatrix().cpy().mul(batch.getTransformMatrix());
		Vector3 a = new Vector3().set(x, y, 0).prj(toWorld);
		Vector3 b = new Vector3().set(x + width * scaleX, y + height * scaleY, 0).prj(toWorld);
		int w = canvas.getWidth(), h = canvas.getHeight();
		int x0 = clamp((Math.min(a.x, b.x) + 1) / 2 * w, w), x1 = clamp((Math.max(a.x, b.x) + 1) / 2 * w, w);
		int y0 = clamp((1 - Math.max(a.y, b.y)) / 2 * h, h), y1 = clamp((1 - Math.min(a.y, b.y)) / 2 * h, h);
		int[][] strips = {{0, 0, w, y0}, {0, y1, w, h - y1}, {0, y0, x0, y1 - y0}, {x1, y0, w - x1, y1 - y0}};
		WritableRaster raster = canvas.getRaster();
		Object[] saved = new Object[4];
		for (int i = 0; i < 4; i++)
			if (strips[i][2] > 0 && strips[i][3] > 0)
				saved[i] = raster.getDataElements(strips[i][0], strips[i][1], strips[i][2], strips[i][3], null);
		super.draw(batch, parentAlpha);
		for (int i = 0; i < 4; i++)
			if (saved[i] != null) raster.setDataElements(strips[i][0], strips[i][1], strips[i][2], strips[i][3], saved[i]);
	}

	private static int clamp (float value, int max) {
		return Math.max(0, Math.min(max, Math.round(value)));
	}

	/** Inside its bounds the pane is hit (so it can be dragged) unless something in the widget is. */
	public Actor hit (float x, float y) {
		if (x < 0 || x >= width || y < 0 || y >= height) return null;
		layoutWidget();
		Actor hit = super.hit(x, y);
		return hit != null ? hit : this;
	}

	public boolean touchDown (float x, float y, int pointer) {
		layoutWidget();
		touched = true;
		dragging = false;
		velocityX = velocityY = movedX = movedY = 0;
		startX = lastX = x;
		startY = lastY = y;
		super.touchDown(x, y, pointer);
		return true;
	}

	/** Beyond a small distance the touch becomes a scroll: the widget's actor holding it is released outside itself. */
	public void touchDragged (float x, float y, int pointer) {
		if (!dragging && Math.abs(x - startX) + Math.abs(y - startY) > TAP_SQUARE) {
			dragging = true;
			super.touchUp(-Float.MAX_VALUE, -Float.MAX_VALUE, pointer);
		}
		if (dragging) {
			amountX -= x - lastX;
			amountY += y - lastY;
			movedX += x - lastX;
			movedY += y - lastY;
			layoutWidget();
		} else
			super.touchDragged(x, y, pointer);
		lastX = x;
		lastY = y;
	}

	public void touchUp (float x, float y, int pointer) {
		touched = false;
		if (!dragging) super.touchUp(x, y, pointer);
		dragging = false;
	}
}
