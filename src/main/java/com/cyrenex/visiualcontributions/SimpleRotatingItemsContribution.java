/*
 * Draws six small bubble sprites orbiting a bubble entity's centre at 100 degrees per second. Each
 * render spaces the sprites evenly around the circle starting from the current angle, then
 * advances that angle by the frame time; the lifecycle and pop hooks do nothing.
 */
package com.cyrenex.visiualcontributions;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class SimpleRotatingItemsContribution extends AbstractVisiualContribution {

	private Array<Sprite> sprites = new Array<>();

	private float currentAngle = 0;
	private float calculationAngle = 0;
	private Vector2 point = new Vector2();

	public SimpleRotatingItemsContribution(BubbleEntity entity) {
		super(entity);
		Sprite sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
		sprites.add(sprite);

		sprite = new Sprite(PopAssets.bubble);
		sprite.setScale(0.1f);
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
			// Subtracting half the scaled bounding box centres each sprite on its orbit point
			// instead of anchoring its corner there.
			point.set(entity.getCenterX() - sprite.getBoundingRectangle().width / 2, entity.getCenterY() - sprite.getBoundingRectangle().height / 2);
			// Integer division: with six sprites the spacing is 360 / 6 = 60 degrees.
			calculationAngle = currentAngle + (360 / sprites.size) * i;
			rotate(calculationAngle * MathUtils.degreesToRadians, entity.getRadius() / 4, point);
			// rotate writes into the shared rotation vector, so it must be read right after each
			// call.
			sprite.setPosition(rotation.x, rotation.y);
			sprite.draw(spriteBatch);
			i++;
		}
		// Grows without wrapping; at dt = 0.016 the ring turns 1.6 degrees per frame.
		currentAngle += 100 * dt;
	}

	private void rotate(float angle, float distance, Vector2 centre) {
		rotation.set(MathUtils.cos(angle) * distance, MathUtils.sin(angle) * distance).add(centre);
	}

	@Override
	public void onEntityPoped() {
		
	}
}
