/*
 * Holds a mutable position and a matched flag; getPosition returns the internal Vector2, so
 * changing that vector moves the point.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.math.Vector2;

public class ConnectionPoint {

    private boolean matched;
    private Vector2 position = new Vector2();

    public void set(float x, float y) {

	position.set(x, y);
    }

    public boolean isMatched() {
	return matched;
    }

    public void setMatched(boolean matched) {
	this.matched = matched;
    }

    public Vector2 getPosition() {

	return position;
    }
}
