/*
 * Draws three small bomb sprites at fixed spots around a bubble entity. The start angle is never
 * advanced, so every frame places them at -180, -90 and 0 degrees, left of, below and right of an
 * offset centre, at a third of the entity's radius; the lifecycle and pop hooks do nothing.
 */
package com.cyrenex.visiualcontributions;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class ThreeBombsContribution extends AbstractVisiualContribution {

	private Array<Sprite> sprites = new Array<>();

	private float currentAngle = -180;
	private float calculationAngle = 0;
	private Vector2 point = new Vector2();

	public ThreeBombsContribution(BubbleEntity entity) {
		super(entity);
		Sprite sprite = new Sprite(PopAssets.smallBomb);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.smallBomb);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.smallBomb);
		sprites.add(sprite);

	}

	@Override
	public void add() {
	}

	@Override
	public void remove() {

	}

	Vector2 rotation = new Vector2();

	@Override
	public void render(SpriteBatch spriteBatch, float dt) {
		int i = 0;
		for (Sprite sprite : sprites) {
			// Adding half the bounding box shifts the whole arrangement up and right of the entity
			// centre.
			point.set(entity.getCenterX() + sprite.getBoundingRectangle().width / 2, entity.getCenterY() + sprite.getBoundingRectangle().height / 2);
			calculationAngle = currentAngle + (90) * i;
			// For a radius of 60, each sprite position lies 20 units from the offset point.
			rotate(calculationAngle * MathUtils.degreesToRadians, entity.getRadius() / 3, point);
			sprite.setPosition(rotation.x, rotation.y);
			sprite.draw(spriteBatch);
			i++;
		}
	}

	private void rotate(float angle, float distance, Vector2 centre) {
		rotation.set(MathUtils.cos(angle) * distance, MathUtils.sin(angle) * distance).add(centre);
	}

	@Override
	public void onEntityPoped() {
		
	}
}
