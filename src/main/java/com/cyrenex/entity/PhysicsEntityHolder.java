package com.cyrenex.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.melmevia.entity.Entity;

public class PhysicsEntityHolder {

	protected Body body;
	protected Shape shape;

	protected final Vector2 tmp = new Vector2();

	public Entity entity;

	protected boolean isStaticBody;

	/**
	 * Both constructors call createBody, so a subclass override runs before the subclass's own
	 * field initializers and constructor body; entity is already set and can be read there.
	 */
	public PhysicsEntityHolder(Entity entity) {
		this.entity = entity;
		createBody();
	}

	public PhysicsEntityHolder(Entity entity, boolean isStaticBody) {
		this.entity = entity;
		// isStaticBody is assigned before createBody so an override can already read it.
		this.isStaticBody = isStaticBody;
		createBody();
	}

	public BodyDef getBodyStuff() {
		return null;
	}

	public boolean isStatic() {
		return false;
	}

	public void createBody() {
	}

	public void updateItem() {
	}

	public boolean canManage() {
		return true;
	}

	public Shape getShape() {
		return shape;
	}

	public Body getBody() {
		return body;
	}

	public void applyForceToObject(float xD, float yD, float xV, float yV) {
	}
}
