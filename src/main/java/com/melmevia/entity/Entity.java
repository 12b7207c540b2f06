/*
 * Abstract base for game objects, holding position, bounds, a GameSprite, scale, animation state
 * and active and visible flags. The final lifecycle methods spawn, remove, tick and update call
 * protected hooks (createSprites, doSpawn, doRemove, doTick, doUpdate) that subclasses override.
 * spawn must end with a sprite set, usually through setSprite in createSprites, or the entity
 * removes itself. Once the entity is inactive, tick does nothing.
 */
package com.melmevia.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melmevia.screen.Screen;

public abstract class Entity implements Tickable {

	private static final long serialVersionUID = 1L;
	
	private GameSprite sprite;
	protected float stateTime;
	int state;
	private Object updateObject;
	private final Vector2 scale = new Vector2(1, 1);

	/**
	 * Starts true, so an entity reports itself active and ticks even before spawn.
	 */
	private boolean active = true;
	private boolean visible = true;
	private boolean typeCollidable = false;
	private int direction = 1;

	int animationState = 1;
	
	private float xOffset = 0f;
	private float yOffset = 0f;

	public float xDisplacement = 0;
	public float yDisplacement  = 0;
	public Vector2 position;
	public Rectangle bounds;

	public Entity() {
	}

	public Entity(float x, float y) {
		this();
		this.position = new Vector2(x, y);
	}

	public Entity(float x, float y, float width, float height) {
		this(x, y);
		// Bounds are centred on the position: x 10 with width 4 gives a left edge of 8. Only this
		// constructor sets bounds, which getWidth and getHeight need; the no-argument constructor
		// also leaves position null.
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}

	public void set() {

	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public abstract boolean canCollide();
	public abstract boolean isRound();
	public abstract float getRadius();
	public abstract void onCollision(Entity dest);

	
	
	public final void respawn() {
		doRespawn();
	}

	protected void doRespawn() {
	}

	@Override
	public final void spawn(Screen screen) {
		createSprites(screen);
		// Without a sprite the entity is removed; because active starts true, doRemove then runs
		// even though doSpawn never did.
		if (sprite == null) {
			remove();
		}
		else {
			active = true;
			doSpawn();
			update();
		}
	}

	protected void createSprites(Screen screen) {
		
	}

	protected void doSpawn() {
		
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final void remove() {
		removeSprites();
		// The flag makes removal happen once: a second call skips doRemove.
		if (active) {
			active = false;
			doRemove();
		}
	}

	protected final void removeSprites() {
	}
	
	public final void setSprite(GameSprite newSprite) {
		removeSprites();
		sprite = newSprite;
		update();
	}

	protected void doRemove() {
		
	}

	@Override
	public void tick() {
		if (isActive()) {
			// Any Exception from doTick removes the entity instead of propagating; Errors still
			// propagate.
			try {
				doTick();
			} catch (Exception e) {
				remove();
			}
		}
	}

	protected void doTick() {
		
	}

	/**
	 * Separate from update(): this one advances the sprite with delta and the data set by
	 * setUpdateEntityData, and does nothing without a sprite.
	 */
	public void update(float delta) {
		if (sprite != null) {
			sprite.update(delta, getUpdateEntityData());
		}
	}
	
	public Object getUpdateEntityData() {
		return updateObject;
	}
	
	public void setUpdateEntityData(Object object) {
		updateObject = object;
	}

	@Override
	public final void update() {
		doUpdate();
	}

	protected void onOutOfBounds() {
		
	}

	protected void doUpdate() {
		// Do nothing, to be overridden.
	}

	/**
	 * Only position changes here, and bounds are not moved; onSetLocation is the hook for anything
	 * that must follow the position.
	 */
	public final void setLocation(float x, float y) {
		position.x = x;
		position.y = y;
		onSetLocation();
	}
	
	protected void onSetLocation() {
		
	}
	
	protected float getRoundCollisionY() {
		return 0;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final void setAnimation(SpriteAnimation animation) {
		sprite.setAnimation(animation);
	}

	public void setAlpha(float value) {
		if (sprite != null) {
			sprite.setAlpha(value);
		}
		// Alpha reaches the sprite and its direct child only, not deeper descendants.
		if (sprite != null && sprite.getChildSprite() != null) {
			sprite.getChildSprite().setAlpha(value);
		}
	}

	public final GameSprite getSprite() {
		return sprite;
	}
	
	public boolean isTypeCollidable() {
		return typeCollidable;
	}

	public void setTypeCollidable(boolean typeCollidable) {
		this.typeCollidable = typeCollidable;
	}

	public int getDirection() {
		return direction;
	}

	public float getStateTime() {
		return stateTime;
	}
	
	public int getState() {
		return state;
	}
	
	public void setStateTime(float time) {
		stateTime = time;
	}
	
	public void setState(int state) {
		this.state = state;
	}
		
	public float getSide() {
		// Override where needed
		return 1;
	}
	
	public float getWidth() {
		return bounds.width;
	}
	
	public float getHeight() {
		return bounds.height;
	}
	
	public int getAnimationState() {
		return animationState;
	}
	
	public void setAnimationState(int state) {
		animationState = state;
	}	
	
	public void incrementStateTime(float delta) {
		stateTime += delta;
	}
	
	public float getxOffset() {
		return xOffset;
	}
	
	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}
	public float getyOffset() {
		return yOffset;
	}
	
	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}
	
	public float getAngle() {
		return sprite.getAngle();
	}
	
	public void setAngle(float angle) {
		sprite.setAngle(angle);
	}	
	
	public float getXScale() {
		return scale.x;
	}
	
	public float getYScale() {
		return scale.y;
	}
	
	public void setXScale(float value) {
		scale.x = value;
	}
	
	public void setYScale(float value) {
		scale.y = value;
	}
	
	/**
	 * The integer overloads set or add whole-number scales; setXScale and setYScale accept
	 * fractions.
	 */
	public void setScale(int value) {
		scale.x = value;
		scale.y = value;
	}
	
	public void setScale(int x, int y) {
		scale.x = x;
		scale.y = y;
	}
	
	public void adjustScale(int x, int y) {
		scale.x += x;
		scale.y += y;
	}
	
	/**
	 * Bounds size times scale: width 4 with an x scale of 2 gives 8.
	 */
	public float getActualWidth() {
		return getWidth() * getXScale();
	}
	
	public float getActualHeight() {
		return getHeight() * getYScale();
	}
	
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return true;
	}
	
	/**
	 * Resets the sprite and the scale to 1 but leaves position, state and the active flag
	 * untouched.
	 */
	public void reset() {
		if (sprite != null) {
			sprite.reset();
		}
		scale.x = 1;
		scale.y = 1;
	}
}
