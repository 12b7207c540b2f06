/*
 * Sends the rectangle point test to one shared SpriteCollisionManager, so callers need no instance
 * of their own.
 */
package com.melmevia.utils;

import com.badlogic.gdx.math.Rectangle;
import com.melmevia.managers.SpriteCollisionManager;

/**
 * Static form of the point test that SpriteCollisionManager already has.
 */
public class OverlapTester {

	/**
	 * Created once when the class loads and shared by every caller.
	 */
	private static final SpriteCollisionManager collisionManager = new SpriteCollisionManager();

	/**
	 * Edges count as inside, as in SpriteCollisionManager.pointInRectangle.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return collisionManager.pointInRectangle(r, x, y);
	}
}
