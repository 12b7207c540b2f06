/*
 * Creates a rod's Box2D body in the active screen's world when the holder constructor calls
 * createBody. Its type is static or dynamic by the flag given, and its single density-1 box
 * fixture is half the rod's scaled width and height on each side, centred on its position and
 * rotated by its angle.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.screen.ScreenManager;

public class RodPhysicsEntityContainer extends PhysicsEntityHolder {

	private BodyDef bodyStuff;

	public RodPhysicsEntityContainer(RodEntity entity, boolean isStaticBody) {
		// The flag is stored before createBody runs, and bodyStuff has no initializer, so what
		// createBody assigns survives construction.
		super(entity, isStaticBody);
	}

	@Override
	public void createBody() {
		PhysicsSimulator physicsSimulator = ScreenManager.getInstance().getActiveScreen().getPhysicsSimulator();
		shape = new PolygonShape();
		bodyStuff = new BodyDef();

		if (isStaticBody) {
			bodyStuff.type = BodyDef.BodyType.StaticBody;
		} else {
			bodyStuff.type = BodyDef.BodyType.DynamicBody;
		}
		this.body = physicsSimulator.getWorld().createBody(bodyStuff);
		// Centred on the entity, turned by its angle in degrees, and as large as its scaled size.
		body.setTransform(entity.position.x, entity.position.y, entity.getAngle() * MathUtils.degreesToRadians);
		((PolygonShape) shape).setAsBox(entity.getActualWidth() / 2, entity.getActualHeight() / 2);
		body.createFixture(shape, 1.0f);
		// The fixture holds Box2D's own copy of the shape, so freeing the native shape here leaves
		// the body intact.
		shape.dispose();
	}

	@Override
	public boolean isStatic() {
		return isStaticBody;
	}

	@Override
	public BodyDef getBodyStuff() {
		return bodyStuff;
	}

	@Override
	public boolean canManage() {
		return true;
	}

	@Override
	public void updateItem() {
	}
}
