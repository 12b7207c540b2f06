// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.Body: a rigid body, a thin wrapper over jbox2d's Body.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private final Vector2 position = new Vector2();
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		// lets World and Fixture find the wrapper again
		body.setUserData(this);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.shape;
		d.density = def.density;
		d.friction = def.friction;
		d.restitution = def.restitution;
		if (d.shape instanceof org.jbox2d.collision.shapes.PolygonShape
				&& ((org.jbox2d.collision.shapes.PolygonShape)d.shape).m_count == 0) {
			// A polygon never set has no vertices: jbox2d would give the body NaN mass and fail colliding
			// it, so it gets no mass and touches nothing.
			d.density = 0;
			d.filter.maskBits = 0;
		}
		return new Fixture(this, body.createFixture(d));
	}

	// friction and restitution keep the FixtureDef defaults
	public Fixture createFixture(Shape shape, float density) {
		FixtureDef def = new FixtureDef();
		def.shape = shape;
		def.density = density;
		return createFixture(def);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	// The body origin in world units, read from jbox2d on every call (the same Vector2 each time).
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		position.x = p.x;
		position.y = p.y;
		return position;
	}

	// radians
	public float getAngle() {
		return body.getAngle();
	}

	public void setLinearVelocity(float vx, float vy) {
		body.setLinearVelocity(new Vec2(vx, vy));
	}

	// An inactive body stays in the world but neither moves nor collides.
	public void setActive(boolean active) {
		body.setActive(active);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
