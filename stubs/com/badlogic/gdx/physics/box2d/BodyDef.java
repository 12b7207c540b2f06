// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.BodyDef: the settings World.createBody copies into a new body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public final Vector2 linearVelocity = new Vector2();
	public boolean active = true;
}
