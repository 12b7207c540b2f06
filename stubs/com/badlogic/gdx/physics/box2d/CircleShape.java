// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.CircleShape: a circle centred on the body origin (radius via setRadius).
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}
}
