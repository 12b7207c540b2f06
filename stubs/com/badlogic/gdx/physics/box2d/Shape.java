// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.Shape: base of the collision shapes, holding the jbox2d shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}

	// Fixtures keep their own copy of the shape and jbox2d is garbage collected: nothing to free.
	public void dispose() {
	}
}
