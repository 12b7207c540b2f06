// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.Fixture: a shape attached to a body, a thin wrapper over jbox2d's Fixture.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

public class Fixture {
	private final Body body;
	private final org.jbox2d.dynamics.Fixture fixture;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		// lets World.QueryAABB find the wrapper again
		fixture.setUserData(this);
	}

	public Body getBody() {
		return body;
	}

	// true if the world point lies inside the shape
	public boolean testPoint(float x, float y) {
		return fixture.testPoint(new Vec2(x, y));
	}
}
