/*
 * Wraps the current BaseSprite animation plus an optional child GameSprite, and children can form
 * a chain. Position, alpha and origin go to the current animation only, while angle and the child
 * offset and scale settings pass down the chain recursively so every descendant matches.
 * moveLocation and the alpha methods need an animation set through setAnimation first;
 * setLocation, setAngle, setCenter and getAngle tolerate its absence. The empty update, tick and
 * event methods are hooks for subclasses.
 */
package com.melmevia.entity;

import com.melmevia.utils.FPMath;
import com.melmevia.utils.Util;

public class GameSprite {	
	private GameSprite childSprite;
	protected BaseSprite currentAnimation;
	
	private boolean doChildOffset;
	private float childXOffset = 0, childYOffset = 0, childScale = 1, childXScale = 1, childYScale = 1;

	public GameSprite() {		
	}

	public void update(float delta, Object objectData) {

	}

	public BaseSprite getCurrentSprite() {
		return currentAnimation;
	}

	public void setLocation(float x, float y) {
		BaseSprite sprite = getCurrentSprite();
		if (sprite != null) {
			getCurrentSprite().setLocation(x, y);			
		}
	}

	/**
	 * The dz argument is ignored, so the move matches the two-argument version.
	 */
	public void moveLocation(float dx, float dy, float dz) {
		getCurrentSprite().moveLocation(dx, dy);
	}

	public void tick(int delta) {
		
	}

	public float getAlpha() {
		return getCurrentSprite().getAlpha();
	}

	public void setAlpha(float a) {
		currentAnimation.setAlpha(a);
	}

	public void removeAlpha() {
		currentAnimation.removeAlpha();

	}

	public void adjustAlpha(int a) {
		float alpha = getCurrentSprite().getAlpha();
		// The sum is clamped to the range 0 to 255 before it is applied.
		alpha = Math.max(0, Math.min(255, a + alpha));
		setAlpha(alpha);
	}

	/**
	 * A missing animation skips only this level; the child still rotates, and so on down the
	 * chain.
	 */
	public void setAngle(float a) {		
		BaseSprite sprite = getCurrentSprite();
		if (sprite != null) 
			sprite.setRotation(a);		
		if(childSprite != null)
			childSprite.setAngle(a);
	}
	
	public void setCenter(float x, float y) {		
		BaseSprite sprite = getCurrentSprite();
		if (sprite != null) 
			sprite.setOrigin(x, y);		
	}
	
	/**
	 * Reaches only the direct child's animation; deeper descendants keep their origin.
	 */
	public void setChildCenter(float x, float y) {
		if(childSprite != null)
			childSprite.setCenter(x, y);
	}

	/**
	 * Reports 0 when no animation is set.
	 */
	public float getAngle() {
		float angle = 0;
		BaseSprite sprite = getCurrentSprite();
		
		if(sprite != null) 
			angle = sprite.getAngle();
		
		return angle;
	}

	public void adjustAngle(int a) {
		float cAngle = getAngle();
		// The float remainder keeps the sign of the sum: 65530 plus 10 gives 5, while -10 stays
		// -10.
		cAngle = (a + cAngle) % 65535.0f;
		setAngle(cAngle);
	}

	public void moveLocation(float dx, float dy) {
		getCurrentSprite().moveLocation(dx, dy);
	}

	@Override
	public String toString() {
		return "Image sprite ";
	}

	public void setAnimation(BaseSprite srcAnim) {
		// The new animation keeps its own frame positions and alpha; nothing is copied from the
		// previous one before onAnimationChanged runs.
		currentAnimation = srcAnim;
		onAnimationChanged();
	}
	
	public void onAnimationChanged() {
		
	}
	
	public boolean isDoChildOffset() {
		return doChildOffset;
	}

	public void setDoChildOffset(boolean doChildOffset) {
		this.doChildOffset = doChildOffset;
	}

	/**
	 * The angle from Util.angleFromDirection passes through FPMath.fpToDegrees. Then setAngle
	 * applies it to this sprite and its children.
	 */
	public void rotateToTarget(float targetX, float targetY) {
		setAngle(FPMath.fpToDegrees(Util.angleFromDirection(targetX, targetY)));
	}	
	
	
	public void onCollisionWith(GameSprite dest) {
	}
	
	public void onDetach() {
		
	}
	/**
	 * Descendants reset first. Then this level's child scales return to 1 and its offsets to 0,
	 * while doChildOffset and the animation stay as they are.
	 */
	public void reset(){
		if(childSprite != null)
			childSprite.reset();
		
		childScale = 1;
		childXScale = 1;
		childYScale = 1;
		childXOffset = 0;
		childYOffset = 0;
	}

	public GameSprite getChildSprite() {
		return childSprite;
	}

	public void setChildSprite(GameSprite childSprite) {
		this.childSprite = childSprite;
	}

	public float getChildXOffset() {
		return childXOffset;
	}

	public void setChildXOffset(float childXOffset) {
		// The same value is stored at every level below, so the whole chain ends with one offset;
		// the other child offset and scale setters work the same way.
		this.childXOffset = childXOffset;
		if(childSprite != null)
			childSprite.setChildXOffset(childXOffset);
	}

	public float getChildYOffset() {
		return childYOffset;
	}

	public void setChildYOffset(float childYOffset) {
		this.childYOffset = childYOffset;
		if(childSprite != null)
			childSprite.setChildYOffset(childYOffset);
	}

	public float getChildScale() {
		return childScale;
	}

	public float getChildXScale() {
		return childXScale;
	}

	public float getChildYScale() {
		return childYScale;
	}

	public void setChildScale(float childScale) {
		this.childScale = childScale;
		if(childSprite != null)
			childSprite.setChildScale(childScale);
	}
	public void setChildXScale(float childScale) {
		this.childXScale = childScale;
		if(childSprite != null)
			childSprite.setChildXScale(childScale);
	}
	public void setChildYScale(float childScale) {
		this.childYScale = childScale;
		if(childSprite != null)
			childSprite.setChildYScale(childScale);
	}
}
