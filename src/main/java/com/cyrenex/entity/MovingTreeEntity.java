/*
 * A non-colliding entity whose bounds corner follows its position and whose state time grows by
 * each update's delta. The sized constructors pass either a 16 by 16 default or a given size to
 * Entity. The no-argument constructor only allocates an empty position and bounds.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melmevia.entity.Entity;
import com.melmevia.entity.GameSprite;
import com.melmevia.screen.Screen;

public class MovingTreeEntity extends Entity {

	public static final float BUBBLE_HEIGHT = 16;

	public static final float BUBBLE_WIDTH = 16;

	public MovingTreeEntity() {
		position = new Vector2();
		bounds = new Rectangle();
	}

	public MovingTreeEntity(float x, float y, int type) {
		super(x, y, BUBBLE_WIDTH, BUBBLE_HEIGHT);

	}

	public MovingTreeEntity(float x, float y, int type, float width, float height) {
		super(x, y, width, height);

	}

	@Override
	protected void createSprites(Screen screen) {
		// Keeps any sprite already set, so calling createSprites again does not replace it.
		if (this.getSprite() == null) {
			this.setSprite(new GameSprite());
		}
	}

	@Override
	public void update(float deltaTime) {
		this.setStateTime(this.getStateTime() + deltaTime);
	}

	@Override
	protected void onSetLocation() {
		// Only the corner is copied; the bounds size stays whatever the constructor gave it.
		bounds.x = position.x;
		bounds.y = position.y;
	}
	
	@Override
	public boolean canCollide() {
		return false;
	}

	@Override
	public void onCollision(Entity entity) {
	}

	@Override
	public float getRadius() {
		return 10;
	}

	@Override
	public boolean isRound() {
		return false;
	}
}
