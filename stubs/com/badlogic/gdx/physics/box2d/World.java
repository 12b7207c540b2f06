// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.World: the physics world, a thin wrapper over jbox2d's World.
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.Iterator;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class World {
	final org.jbox2d.dynamics.World world;
	// one Contact handed to every listener call, as the old API did
	private final Contact contact = new Contact();

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.type = def.type == BodyDef.BodyType.DynamicBody ? org.jbox2d.dynamics.BodyType.DYNAMIC
				: org.jbox2d.dynamics.BodyType.STATIC;
		d.position.set(def.position.x, def.position.y);
		d.linearVelocity.set(def.linearVelocity.x, def.linearVelocity.y);
		d.active = def.active;
		return new Body(world.createBody(d));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	// Iterates over a copy, so destroyBody may be called while walking it.
	public Iterator<Body> getBodies() {
		ArrayList<Body> bodies = new ArrayList<Body>();
		for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext())
			bodies.add((Body)b.getUserData());
		return bodies.iterator();
	}

	// Reports every fixture whose bounding box overlaps the given box; the callback returns false to stop.
	public void QueryAABB(final QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		world.queryAABB(new org.jbox2d.callbacks.QueryCallback() {
			public boolean reportFixture(org.jbox2d.dynamics.Fixture fixture) {
				return callback.reportFixture((Fixture)fixture.getUserData());
			}
		}, new AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}

	public void setContactListener(final ContactListener listener) {
		if (listener == null) {
			world.setContactListener(null);
			return;
		}
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				// The same empty Contact is passed every time, so listeners cannot learn which
				// fixtures touch, as getFixtureA and getFixtureB would tell them in libGDX.
				listener.beginContact(contact);
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.endContact(contact);
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold oldManifold) {
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse impulse) {
			}
		});
	}

	// jbox2d is garbage collected: nothing to free.
	public void dispose() {
	}
}
