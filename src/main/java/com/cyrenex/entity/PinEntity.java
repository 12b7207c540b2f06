/*
 * A 128 by 128 entity that can be popped for a score and offers several hit and area tests, all
 * sized by a radius taken from its width and x scale. Popping sets a flag that changes later
 * behaviour: contains, containsPoint and touches then always report false, and removeBubble
 * switches from an on-screen test to a fixed height limit. Touch handling always claims the touch.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.melmevia.entity.Entity;
import com.melmevia.entity.GameSprite;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

import org.lwjgl.util.vector.Vector2f;

public class PinEntity extends Entity {

	private boolean popped = false;

	public static final int COIN_SCORE = 10;

	private float size = 1;

	private float targetSize;

	public boolean growing = true;

	private int type;

	float stateTime;

	Vector3 calculations = new Vector3();

	private float angle;

	/**
	 * Starts squashed at x scale 0.8 and y scale 0.1, giving a radius of 64 * 0.8 = 51.2; the
	 * longer constructor replaces both scales and sets the angle.
	 */
	public PinEntity(float x, float y, float targetSize, int type) {
		super(x, y, 128, 128);
		this.targetSize = targetSize;
		this.type = type;
		this.setStateTime(0);
		this.setXScale(.8f);
		this.setYScale(0.1f);
	}

	public PinEntity(float x, float y, float targetSize, int type, float xScale, float yScale, float angle) {
		this(x, y, targetSize, type);
		this.setXScale(xScale);
		this.setYScale(yScale);
		this.angle = angle;
	}

	public int getType() {
		return type;
	}

	public void makeAlittleShift() {
		position.x += 1;
	}

	@Override
	public void update(float deltaTime) {
		this.setStateTime(this.getStateTime() + deltaTime);
	}

	/**
	 * This method returns if the pin thinks that it got the touch
	 */
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return true;
	}

	public int calculateWeight() {
		return ScreenManager.getInstance().getActiveScreen().getEntitiesCount();
	}

	/**
	 * size is never changed here, so the score is (600 - 10) * level = 590 * level; level 0 counts
	 * as 1, so level 0 gives 590 and level 3 gives 1770.
	 */
	public int pop(boolean isUserClick, int currentLevel) {
		if (currentLevel == 0) {
			currentLevel = 1;
		}
		PopAssets.playSound(PopAssets.clickSound);
		int score = (600 - ((int) size * 10)) * currentLevel;
		onPop();
		popped = true;
		return score;
	}

	@Override
	public void doTick() {
	}

	public boolean removeBubble() {
		if (popped) {
			// A popped pin is kept until it is more than 550 units from y = 0 in either direction;
			// an unpopped one is removed once it leaves the screen.
			if (Math.abs(position.y) > 550)
				return true;
			else
				return false;
		} else {
			return !this.onScreen();
		}
	}

	public boolean onActiveArea() {
		// Uses fixed limits instead of the screen size; with radius 51.2, x must lie between -21.2
		// and 661.2 and y between -31.2 and 511.2.
		if (position.x < -this.getRadius() + 30 || position.y < -this.getRadius() + 20
				|| position.x > 610 + this.getRadius() || position.y > 460 + this.getRadius()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Very simple check if this pin is on the screen at the moment.
	 * 
	 * @return A boolean if the pin is on the screen or not.
	 */
	private boolean onScreen() {
		// Allows a margin of one radius beyond each screen edge before counting the pin as off
		// screen.
		if (position.x < -this.getRadius() || position.y < -this.getRadius()
				|| position.x > Gdx.graphics.getWidth() + this.getRadius()
				|| position.y > Gdx.graphics.getHeight() + this.getRadius()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean contains(float x, float y) {
		if (popped)
			return false;
		else {
			// Takes y measured down from the top of the screen: height - y turns it into the
			// upward position system before comparing with the radius.
			double r = Math.sqrt(Math.pow(position.x - x, 2) + Math.pow(Gdx.graphics.getHeight() - position.y - y, 2));
			return r < this.getRadius();
		}
	}

	public boolean containsPoint(float x, float y) {
		if (popped)
			return false;
		else {
			// Unlike contains, the point is already in the same coordinate system as position.
			double r = Math.sqrt(Math.pow(position.x - x, 2) + Math.pow(position.y - y, 2));
			return r < this.getRadius();
		}
	}

	public float getDistanceTo(float x, float y) {
		Vector2f v1 = new Vector2f(x, y);
		// Here the pin's position is flipped into top-down screen coordinates instead, and two
		// vectors are allocated on each call.
		Vector2f v2 = new Vector2f(position.x, Gdx.graphics.getHeight() - position.y);
		return Vector2f.sub(v1, v2, null).length();
	}

	public boolean touches(BubbleEntity bubble) {
		if (popped || bubble == null) {
			return false;
		}

		// Compares squared distance with the squared sum of radii, avoiding a square root; the two
		// offsets together shift dx and dy by -4 each.
		float compareRadii = bubble.getRadius() + this.getRadius();

		float dx = bubble.sprite.getX() - 2;
		dx -= this.position.x + 2;

		float dy = bubble.sprite.getY() - 2;
		dy -= this.position.y + 2;

		if (compareRadii * compareRadii > dx * dx + dy * dy)
			return true;
		else
			return false;
	}

	@Override
	protected void createSprites(Screen screen) {
		this.setSprite(new GameSprite());
	}

	public void onPop() {
	}

	public boolean isGrowing() {
		return size < targetSize;
	}

	@Override
	public boolean canCollide() {
		return false;
	}

	@Override
	public void onCollision(Entity entity) {
	}

	public float getCorrectY() {
		return this.position.y;
	}

	@Override
	public boolean isRound() {
		return false;
	}

	@Override
	public float getWidth() {
		return 128;
	}

	@Override
	public float getActualWidth() {
		return this.getWidth() * this.getXScale();
	}

	@Override
	public float getHeight() {
		return 128;
	}

	@Override
	public float getRadius() {
		// The y scale does not affect the radius, so a squashed pin still tests as a circle of its
		// scaled width.
		return ((this.getWidth() / 2) * this.getXScale());
	}

	public boolean isPopped() {
		return popped;
	}

	@Override
	public float getAngle() {
		return angle;
	}
}
