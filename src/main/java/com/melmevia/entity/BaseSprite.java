/*
 * Base for an animation built from a fixed array of libGDX Sprite frames. Each transform setter
 * loops over every frame, so all frames share rotation, origin, position and alpha whichever one
 * is drawn. getKeyFrame always returns the first frame and ignores its arguments, and an empty
 * array makes it throw.
 */
package com.melmevia.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class BaseSprite {
	final float frameDuration;
	final Sprite[] keyFrames;

	public BaseSprite(float frameDuration, Sprite... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}
	
	public abstract void createResource();

	public Sprite getKeyFrame(float stateTime, int playMode) {
		return keyFrames[0];
	}

	public void setRotation(float angle) {
		for (int i = 0; i < keyFrames.length; i++) {
			keyFrames[i].setRotation(angle);
		}
	}

	public void setOrigin(float x, float y) {
		for (int i = 0; i < keyFrames.length; i++) {
			keyFrames[i].setOrigin(x, y);
		}
	}

	/**
	 * Frames that are null or lack a colour are skipped here and in removeAlpha and dispose, while
	 * the rotation, origin and location loops expect every frame to be non-null.
	 */
	public void setAlpha(float alpha) {
		for (int i = 0; i < keyFrames.length; i++) {
			if (keyFrames[i] != null && keyFrames[i].getColor() != null) {
				// getColor may be a copy, so the changed colour is set back on the frame.
				Color color = keyFrames[i].getColor();
				color.a = alpha;
				keyFrames[i].setColor(color);
			}
		}
	}

	public void removeAlpha() {
		for (int i = 0; i < keyFrames.length; i++) {
			if (keyFrames[i] != null && keyFrames[i].getColor() != null) {
				Color color = keyFrames[i].getColor();
				color.a = 1;
				keyFrames[i].setColor(color);
			}
		}
	}

	public float getAlpha() {
		// A null first frame reports full opacity, 1.
		return keyFrames[0] != null ? keyFrames[0].getColor().a : 1;
	}

	public void setLocation(float x, float y) {
		for (int i = 0; i < keyFrames.length; i++) {
			keyFrames[i].setPosition(x, y);
		}
	}

	/**
	 * Offsets each frame from its own position: a frame at (10, 5) moved by (2, -1) ends at (12,
	 * 4).
	 */
	public void moveLocation(float x, float y) {
		for (int i = 0; i < keyFrames.length; i++) {
			float newX = keyFrames[i].getX() + x;
			float newY = keyFrames[i].getY() + y;
			keyFrames[i].setPosition(newX, newY);
		}
	}

	public float getAngle() {
		return keyFrames[0].getRotation();
	}

	public void dispose() {
		for (int i = 0; i < keyFrames.length; i++) {
			if (keyFrames[i] != null && keyFrames[i].getTexture() != null) {
				keyFrames[i].getTexture().dispose();
			}
		}
	}
}
