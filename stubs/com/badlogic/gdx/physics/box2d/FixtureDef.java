// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.FixtureDef: the settings Body.createFixture copies (the shape included).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float friction = 0.2f;
	public float restitution = 0;
	public float density = 0;
}
