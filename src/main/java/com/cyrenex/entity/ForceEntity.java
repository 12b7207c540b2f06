/*
 * An entity with an empty GameSprite that passes 10 and 60 to the Entity constructor, never
 * collides, reports radius 0 and does nothing per frame; ForcePhysicsEntityContainer builds its
 * physics.
 */
package com.cyrenex.entity;

import com.melmevia.entity.Entity;
import com.melmevia.entity.GameSprite;
import com.melmevia.screen.Screen;

public class ForceEntity extends Entity {

    public ForceEntity(float x, float y) {
	super(x, y, 10, 60);

	setStateTime(0);

    }

    public void update(float delta) {

    }

    @Override
    protected void createSprites(Screen screen) {

	setSprite(new GameSprite());

    }

    public boolean canCollide() {

	return false;
    }

    @Override
    public void onCollision(Entity entity) {

    }

    @Override
    public float getRadius() {
	return 0;
    }

    @Override
    public boolean isRound() {
	return false;
    }

}
