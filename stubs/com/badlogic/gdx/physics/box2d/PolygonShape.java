// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.PolygonShape: a convex polygon, here only boxes (over jbox2d's PolygonShape).
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	// half width and half height, centred on the body origin
	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape)shape).setAsBox(hx, hy);
	}

	// half extents, centre in body coordinates, angle in radians
	public void setAsBox(float hx, float hy, Vector2 center, float angle) {
		((org.jbox2d.collision.shapes.PolygonShape)shape).setAsBox(hx, hy, new Vec2(center.x, center.y), angle);
	}
}
