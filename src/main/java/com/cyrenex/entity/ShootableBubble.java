/*
 * A fired bubble flies along a fixed angle, reverses its x velocity at the screen's horizontal
 * bounds, and stops at the first other bubble it touches in the screen's gameEntities. It then
 * snaps beside that bubble by quadrant and searches for connected bubbles of its own type.
 * Depending on the cluster size, it either asks the screen to place it or flags the screen for
 * removal, then calls readyToSpawn. The search uses static scratch collections shared by every
 * instance, cleared at the start of each search.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.cyrenex.screens.BubbleShooterScreen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Stack;

public class ShootableBubble extends BubbleEntity {

	/**
	 * Temporary List of Bubbles that contain Neighbourhood bubbles of a same color.
	 */
	private static final ArrayList<BubbleEntity> sameColorNeighbours = new ArrayList<BubbleEntity>();

	/**
	 * Temporary Stack of Bubbles that need to be checked for Neighbourhood bubbles of a same color (when a match is
	 * found).
	 */
	private static final Stack<BubbleEntity> uncheckedNeighbours = new Stack<BubbleEntity>();

	/**
	 * A Temporary Vector2 to store the location of Collision with a Bubble on our GameScreen.
	 */
	private static final Vector2 bubbleCollisionPosition = new Vector2();

	float xSteps;
	float ySteps;

	private float angle;

	private boolean fired = false;

	/**
	 * Each component scales the cos or sin of the firing angle, so both start at 500 units per
	 * second; a wall bounce flips only x.
	 */
	public final Vector2 velocity = new Vector2(500, 500);

	private BubbleShooterScreen shooterScreen;

	private boolean collisionHappened = false;

	private float cellSize = 64;

	/**
	 * Comparator that orders bubbles by their distance to the Temporary Vector2 BubbleCollisionPosition.
	 */
	public static class BubbleShootDistanceComparator implements Comparator<BubbleEntity> {
		@Override
		public int compare(BubbleEntity itemOne, BubbleEntity itemTwo) {
			float distance = itemOne.distanceToPoint(bubbleCollisionPosition.x, bubbleCollisionPosition.y);
			float distance2 = itemTwo.distanceToPoint(bubbleCollisionPosition.x, bubbleCollisionPosition.y);
			return distance > distance2 ? 1 : distance < distance2 ? -1 : 0;
		}
	}

	public ShootableBubble(BubbleShooterScreen bubbleShooterScreen) {
		this.shooterScreen = bubbleShooterScreen;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// collisionHappened is never cleared, so the cluster check and readyToSpawn run only in
		// the update where the collision is found.
		if (collisionHappened)
			return;

		if (fired) {
			// For an angle of pi/2, cos is 0 and sin is 1, so at 500 units per second and a 0.016
			// s frame the sprite rises 8 units.
			xSteps = MathUtils.cos(angle);
			ySteps = MathUtils.sin(angle);
			sprite.setX(sprite.getX() + xSteps * deltaTime * velocity.x);
			sprite.setY(sprite.getY() + ySteps * deltaTime * velocity.y);
			middleInTheChild();
		}

		if (shooterScreen != null && fired) {
			if (sprite.getBoundingRectangle().x + sprite.getBoundingRectangle().width > BubbleShooterScreen.getMaxBounds().x
					+ BubbleShooterScreen.getMaxBounds().width || sprite.getBoundingRectangle().x < BubbleShooterScreen
					.getMaxBounds().x) {
				velocity.x *= -1;
			}
			for (BubbleEntity bubble : shooterScreen.gameEntities) {
				// The screen's list may hold this bubble, so it is skipped by identity; only the
				// first touching bubble in list order is used.
				if (touches(bubble) && bubble != this) {
					velocity.y = 0;
					velocity.x = 0;
					adjustEntityLocation(bubble);
					collisionHappened = true;
					break;
				}
			}
		}

		if (collisionHappened) {
			checkForCollisionEntity();
			shooterScreen.readyToSpawn();
		}
	}

	/**
	 * Collects the cluster of same-colored bubbles connected to this one; a small cluster makes this bubble stay,
	 * a larger one marks the screen for removal.
	 */
	private void checkForCollisionEntity() {
		sameColorNeighbours.clear();
		uncheckedNeighbours.clear();
		uncheckedNeighbours.push(this);
		while (!uncheckedNeighbours.isEmpty()) {
			BubbleEntity checkBubble = uncheckedNeighbours.pop();
			for (BubbleEntity a : getNeighbours(checkBubble)) {
				if (a.getType() == this.getType()) {
					if (!uncheckedNeighbours.contains(a) && !sameColorNeighbours.contains(a)) {
						uncheckedNeighbours.push(a);
					}
				}
			}
			if (!sameColorNeighbours.contains(checkBubble)) {
				sameColorNeighbours.add(checkBubble);
			}
		}

		// This bubble plus one matching neighbour gives 2, so it is placed; a third matching
		// bubble sets the screen's removal flag instead.
		if (sameColorNeighbours.size() <= 2) {
			spawnAtTarget();
		} else {
			shooterScreen.checkForParentRemoval = true;
		}
		sameColorNeighbours.clear();
	}

	private Array<BubbleEntity> getNeighbours(BubbleEntity entity) {
		Array<BubbleEntity> array = new Array<BubbleEntity>();
		for (BubbleEntity item : shooterScreen.gameEntities) {
			// A bubble counts as a neighbour when its centre is within its own end-result radius,
			// so the checked bubble itself qualifies if it is in the list.
			if (item.distanceFromAccordingToCenters(entity) > item.getEndResultRadius()) {
				continue; // Definitely not neighbours
			}
			// contains with true compares by identity, not equals.
			if (array.contains(item, true)) {
				continue; // Already added to array.
			}
			array.add(item);// Has to be a neighbour.
		}
		return array;
	}

	private void adjustEntityLocation(BubbleEntity collisionEntity) {
		// Moves one full bounding height up or down and half a width sideways by quadrant; a 64 by
		// 64 bubble at (100, 200) hit on UPPER_RIGHT gives (132, 264). Any other quadrant leaves
		// the sprite where it stopped.
		if (collisionEntity.getCollisionType(this) == CirclePartsEnum.UPPER_RIGHT) {
			sprite.setY(collisionEntity.sprite.getY() + collisionEntity.sprite.getBoundingRectangle().height);
			sprite.setX(collisionEntity.sprite.getX() + collisionEntity.sprite.getBoundingRectangle().width / 2);
		} else if (collisionEntity.getCollisionType(this) == CirclePartsEnum.UPPPER_LEFT) {
			sprite.setY(collisionEntity.sprite.getY() + collisionEntity.sprite.getBoundingRectangle().height);
			sprite.setX(collisionEntity.sprite.getX() - collisionEntity.sprite.getBoundingRectangle().width / 2);

		} else if (collisionEntity.getCollisionType(this) == CirclePartsEnum.LOWER_RIGHT) {
			sprite.setY(collisionEntity.sprite.getY() - collisionEntity.sprite.getBoundingRectangle().height);
			sprite.setX(collisionEntity.sprite.getX() + collisionEntity.sprite.getBoundingRectangle().width / 2);

		} else if (collisionEntity.getCollisionType(this) == CirclePartsEnum.LOWER_LEFT) {
			sprite.setY(collisionEntity.sprite.getY() - collisionEntity.sprite.getBoundingRectangle().height);
			sprite.setX(collisionEntity.sprite.getX() - collisionEntity.sprite.getBoundingRectangle().width / 2);

		}
	}

	private Vector2 setOnValidLocation(Vector2 loc) {
		if ((int) loc.y % 2 == 0) {
			loc = setOnValidLocation(new Vector2(loc.x, loc.y + 1));
		} else if ((int) loc.y % 4 == 1 && (int) loc.x % 2 == 1) {
			// already on a valid cell
		} else if ((int) loc.y % 4 == 3 && (int) loc.x % 2 == 0) {
			// already on a valid cell
		} else {
			loc = fixX(loc, sprite.getX());
		}
		return loc;
	}

	private Vector2 fixX(Vector2 loc, double x) {
		int fix;
		if ((((x / cellSize) % 1) > 0.5)) {
			fix = 32;
		} else {
			fix = -32;
		}
		return new Vector2(loc.x + fix, loc.y);
	}

	public void spawnAtTarget() {
		shooterScreen.spawnAtTarget(this);
	}

	public void fire(float x, float y) {
		// Only the first call sets the angle; it runs from the sprite's centre to the target, so a
		// target straight above the centre gives pi/2.
		if (!fired) {
			fired = true;
			angle = MathUtils.atan2(y - (sprite.getY() + sprite.getHeight() / 2), x - (sprite.getX() + sprite.getWidth()
					/ 2));
		}
	}

	public void setXVelocity(float x) {
		// Keeps the current y component, unlike setVelocity.
		velocity.set(x, velocity.y);
	}

	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}
}
