// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.Actor: the old scene2d node with public fields
// (position, size, scale, colour, visibility) and touch callbacks in its own coordinates (origin bottom-left, y up).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Actor {
	public Group parent;
	public final String name;
	public float x, y, width, height;
	public float scaleX = 1, scaleY = 1;
	public boolean visible = true;
	public final Color color = new Color(1, 1, 1, 1);

	public Actor () {
		this(null);
	}

	public Actor (String name) {
		this.name = name;
	}

	/** Draws in the parent's coordinates; parentAlpha multiplies the colour's alpha. */
	public abstract void draw (SpriteBatch batch, float parentAlpha);

	public void act (float delta) {
	}

	/** This actor if the point (in its own coordinates) lies inside its bounds, else null. */
	public Actor hit (float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Returning true makes this actor receive the touchDragged and touchUp that follow. */
	public boolean touchDown (float x, float y, int pointer) {
		return false;
	}

	public void touchUp (float x, float y, int pointer) {
	}

	public void touchDragged (float x, float y, int pointer) {
	}
}
