/*
 * Places a bubble's Box2D body at the bubble's centre and gives it a vertical velocity scaled by
 * the active screen's spawn rate. It reuses the entity's existing body if it has one, and
 * otherwise builds a dynamic circle body and stores it on the entity. The constructor only calls
 * createBody, and the instance holds no state.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.screen.ScreenManager;

public class BubblePhysicsEntityContainer {

    public BubblePhysicsEntityContainer(BubbleEntity entity) {

	createBody(entity);

    }

    public static void createBody(BubbleEntity entity) {

	// reuse the existing body if there is one
	if (entity.getPhysicsBody() != null) {

	    // The radius is added to the sprite's corner to reach its centre, e.g. a sprite at (100,
	    // 200) with radius 20 puts the body at (120, 220).
	    entity.getPhysicsBody().setTransform(
		    entity.getSprite().getX() + entity.getEndResultRadius(),
		    entity.getSprite().getY() + entity.getEndResultRadius(), 0);

	    entity.getPhysicsBody().setActive(true);
	    // A reused body gets spawnRate times 100, half the speed of a new one: a spawn rate of 4
	    // gives 400 here against 800 below.
	    entity.getPhysicsBody().setLinearVelocity(
		    0,
		    ScreenManager.getInstance().getActiveScreen()
			    .getDifficultyManager().getSpawnRate()
			    * 100f);
	}

	else {

	    PhysicsSimulator physicsSimulator = ScreenManager.getInstance()
		    .getActiveScreen().getPhysicsSimulator();

	    CircleShape shape = new CircleShape();
	    // The radius is scaled by the target size, e.g. 20 times 1.1 gives 22, while the placement
	    // offset uses the unscaled radius.
	    shape.setRadius(entity.getEndResultRadius() * entity.getTargetSize());

	    BodyDef bd = new BodyDef();
	    bd.type = BodyDef.BodyType.DynamicBody;
	    bd.active = true;
	    bd.position
		    .set(entity.getSprite().getX() + entity.getEndResultRadius(),
			    entity.getSprite().getY() + entity.getEndResultRadius());
	    bd.linearVelocity.set(
		    0,
		    ScreenManager.getInstance().getActiveScreen()
			    .getDifficultyManager().getSpawnRate()
			    * 200f);

	    Body body = physicsSimulator.getWorld().createBody(bd);
	    body.setUserData(entity);
	    FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.shape = shape;
	    fixtureDef.density = 0.1f;
	    fixtureDef.friction = 0.1f;
	    fixtureDef.restitution = 0.1f;
	    body.createFixture(fixtureDef);

	    // Sets the same velocity again on the body that now exists.
	    body.setLinearVelocity(
		    0,
		    ScreenManager.getInstance().getActiveScreen()
			    .getDifficultyManager().getSpawnRate()
			    * 200f);
	    entity.setPhysicsBody(body);

	    // Box2D copies the shape into the fixture, so the shape can be freed once createFixture
	    // has run.
	    shape.dispose();

	}

    }

}
