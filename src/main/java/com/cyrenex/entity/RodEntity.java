/*
 * An 84 by 82 entity that can be popped for a score unless it is marked static, with hit and area
 * tests sized by a radius taken from its width and x scale. A successful pop sets the popped flag,
 * which switches removeBubble from an on-screen test to a fixed height limit. Touch handling
 * always claims the touch.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.melmevia.entity.Entity;
import com.melmevia.entity.GameSprite;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class RodEntity extends Entity {

	private boolean popped = false;

	public static final int COIN_SCORE = 10;

	private float size = 1;

	private float targetSize;

	private boolean staticEntity = false;

	public boolean endsGameOnTouch = false;

	public boolean growing = true;

	private int type;

	float stateTime;

	private float vy;

	private float angle;

	Vector3 calculations = new Vector3();

	/**
	 * Unlike the pin, no default scales are set here; the longer constructor sets both scales and
	 * the angle.
	 */
	public RodEntity(float x, float y, float targetSize, int type) {
		super(x, y, 84, 82);
		this.targetSize = targetSize;
		this.type = type;
		this.setStateTime(0);
	}

	public RodEntity(float x, float y, float targetSize, int type, float xScale, float yScale, float angle) {
		this(x, y, targetSize, type);
		this.setXScale(xScale);
		this.setYScale(yScale);
		this.angle = angle;
	}

	public void setStaticEntity(boolean staticEntity) {
		this.staticEntity = staticEntity;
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
	 * This method returns if the rod thinks that it got the touch
	 */
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return true;
	}

	public int calculateWeight() {
		return ScreenManager.getInstance().getActiveScreen().getEntitiesCount();
	}

	public int pop(boolean isUserClick, int currentLevel) {
		int score;
		// A static rod cannot be popped: it returns -1, plays no sound and stays unpopped, so
		// callers can tell a refused pop from a score.
		if (staticEntity) {
			score = -1;
		} else {
			if (currentLevel == 0) {
				currentLevel = 1;
			}
			PopAssets.playSound(PopAssets.clickSound);
			// size is never changed here, so a pop scores 590 * level, and level 0 counts as 1.
			score = (600 - ((int) size * 10)) * currentLevel;
			onPop();
			popped = true;
			// vy is set on popping, but nothing shown reads it.
			vy = -.5f;
		}
		return score;
	}

	@Override
	public void doTick() {
	}

	public boolean removeBubble() {
		if (popped) {
			// A popped rod is kept until it is more than 550 units from y = 0; an unpopped one
			// goes once it leaves the screen.
			if (Math.abs(position.y) > 550)
				return true;
			else
				return false;
		} else {
			return !this.onScreen();
		}
	}

	public boolean onActiveArea() {
		// Fixed limits, not the screen size; at x scale 1 the radius is 42, so x must lie between
		// -12 and 652.
		if (position.x < -this.getRadius() + 30 || position.y < -this.getRadius() + 20
				|| position.x > 610 + this.getRadius() || position.y > 460 + this.getRadius()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Very simple check if this rod is on the screen at the moment.
	 * 
	 * @return A boolean if the rod is on the screen or not.
	 */
	private boolean onScreen() {
		// Allows one radius of margin beyond each screen edge.
		if (position.x < -this.getRadius() || position.y < -this.getRadius()
				|| position.x > Gdx.graphics.getWidth() + this.getRadius()
				|| position.y > Gdx.graphics.getHeight() + this.getRadius()) {
			return false;
		} else {
			return true;
		}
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
		return 84;
	}

	@Override
	public float getActualWidth() {
		return this.getWidth() * this.getXScale();
	}

	@Override
	public float getHeight() {
		return 82;
	}

	@Override
	public float getRadius() {
		// Only the width and x scale set the radius; the 82 height is ignored.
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
