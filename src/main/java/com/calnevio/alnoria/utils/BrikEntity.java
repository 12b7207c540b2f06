/*
 * Animates one border brick for a HailPowerUp. render counts a per-frame delay down and then
 * starts the tweens once. The brick snaps to scale 1.3, then over 600 drifts up to 10 from its set
 * position, shrinks to 0.7 and spins to a random angle. When the sequence ends it triggers the
 * active screen's brick handling at its position, removes itself from the power-up, and ends the
 * power-up if flagged as the last entity.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.calnevio.alnoria.powerups.HailPowerUp;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class BrikEntity implements Tweenable {

    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;

    private boolean showing = false;
	private HailPowerUp powerUp;
	
	private Sprite sprite;
	/**
	 * Stored in set so the drift target in scaleIt is relative to the starting spot, not to the
	 * tweened position.
	 */
	private Vector2 orgPosition = new Vector2();
	/**
	 * Counted in frames, since render subtracts one per call; e.g. a delay of 3 starts the
	 * animation on the fourth render.
	 */
	private float delay = 0;
	/**
	 * Keeps the tween sequence from being queued again, since render keeps running after the delay
	 * reaches 0.
	 */
	private boolean animationStarted = false;
	private boolean lastEntity = false;
	private boolean visible = false;
	
	public BrikEntity(HailPowerUp powerUp) {
		this.powerUp = powerUp;
		sprite = new Sprite(PopAssets.borderSprite);
	}
	
	public void set(float x,float y,float delay) {
		sprite.setPosition(x, y);
		orgPosition.set(x, y);
		this.delay = delay;
	}
	public boolean isVisible() {
		return visible;
	}
	
	// Counts the delay down once per frame, then starts the animation once.
	public void render(SpriteBatch batcher) {
		// An exact comparison, so delay must be a whole, non-negative number for the countdown to
		// land on 0.
		if (delay == 0) {
			if (!animationStarted) {
				visible = true;
				startAnimation();
				animationStarted = true;
			}
		}  else {
			delay--;
		}
	}
	
	public Rectangle getBounds() {
		return sprite.getBoundingRectangle();
	}
	
	/**
	 * Set on the one brick whose completion should end the power-up.
	 */
	public void setLastEntity(boolean lastEntity) {
		this.lastEntity = lastEntity;
	}
	
	public Sprite getSprite() {
		return sprite;
	}

	@Override
	public int getTweenValues(int tweenType, float[] returnValues) {
		// Returns how many slots were filled: 2 for position or scale, 1 for rotation, -1 for an
		// unknown type.
		int values = 0;
		switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = sprite.getX();
                returnValues[1] = sprite.getY();
                values = 2;
                break;
            case SCALE_XY:
                returnValues[0] = sprite.getScaleX();
                returnValues[1] = sprite.getScaleY();
                values = 2;
                break;
            case ROTATION:
                returnValues[0] = sprite.getRotation();
                values = 1;
                break;
            default:
                assert false;
                values = -1;
                break;
        }
        
        return values;
	}

	@Override
	public void onTweenUpdated(int tweenType, float[] newValues) {
		switch (tweenType) {
        case POSITION_XY:
            sprite.setPosition(newValues[0], newValues[1]);
            break;
        case SCALE_XY:
            sprite.setScale(newValues[0], newValues[1]);
            break;
        case ROTATION:
            sprite.setRotation(newValues[0]);
            break;
        default:
            assert false;
            break;
		}
	}
	
	
	private TweenGroup scaleIt(Tweenable target, int onSteps, int offSteps) {
		// The drift offset is a random integer from -10 to 10 on each axis; e.g. origin (50, 80)
		// could end at (43, 89).
		return TweenGroup.sequence(
                Tween.set(target, SCALE_XY).target(1.3f, 1.3f),
                TweenGroup.parallel(
                		Tween.to(target, POSITION_XY, 600, Linear.INOUT).target(orgPosition.x + MathUtils.random(-10, 10),orgPosition.y + MathUtils.random(-10, 10)),
                		Tween.to(target, SCALE_XY, 600, Linear.INOUT).target(.7f,.7f),
                		Tween.to(target, ROTATION, 600, Linear.INOUT).target(MathUtils.random(-360, 360))));
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}
	
	public boolean isShowing() {
		return showing;
	}

	public float getWidth() {
		return sprite.getWidth();
	}
	
	public void startAnimation() {
		// The empty mark tween at the end of the sequence makes its complete callback fire after
		// every parallel tween finishes.
		Tween mark = Tween.mark();
		TweenGroup.sequence(
           TweenGroup.parallel(scaleIt(this, 0, 1400)),
           mark)
        .repeat(0, 0)
        .addToManager(TweenHandler.getInstance().getTweenManager());
		
		mark.addCompleteCallback(new TweenCallback() {
			
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
				showing = false;
				Screen screen = ScreenManager.getInstance().getActiveScreen();
				// The sprite's bottom-left corner is the point handed to the screen.
				screen.handleBrik(sprite.getX(),sprite.getY(),screen.gameEntities);
				// The brick is removed from the power-up before end runs, so the entity list no
				// longer holds it when the power-up ends.
				powerUp.removeFromEntities(BrikEntity.this);
				if (lastEntity) {
					powerUp.end();
				}
			}
		});
	}

}
