/*
 * Animates one bomb sprite with the tween engine. startAnimation snaps the sprite to scale 2, then
 * over a 600 duration shrinks it to 0.7 while rotating it to a random angle. On completion it asks
 * the active screen to apply a boom at the sprite's position and hands itself to the owning
 * ManyBoomPowerUp to create the next boom. getTweenValues and onTweenUpdated map the three tween
 * type constants onto the sprite's position, scale and rotation.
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
import com.calnevio.alnoria.powerups.ManyBoomPowerUp;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class BoomEntity implements Tweenable {

    /**
     * Tween type IDs shared by getTweenValues and onTweenUpdated; a new type needs a case in both
     * switches.
     */
    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;

	private Sprite sprite;
	private boolean showing = false;
	private ManyBoomPowerUp powerUp;
	
	public BoomEntity(ManyBoomPowerUp powerUp) {
		this.powerUp = powerUp;
		sprite = new Sprite(PopAssets.powerUpsRegions[3]);
	}
	
	public void set(float x,float y,float delay) {
		// Sets the sprite's bottom-left corner, which is also the point later passed to
		// handleBoom.
		sprite.setPosition(x, y);
		
	}
	
	public void render(SpriteBatch batcher) {
		sprite.draw(batcher);
	}
	
	public Rectangle getBounds() {
		return sprite.getBoundingRectangle();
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
		// Tween.set snaps the scale to 2 first, so every run starts from the same size whatever
		// the current scale.
		return TweenGroup.sequence(
                Tween.set(target, SCALE_XY).target(2, 2),
                TweenGroup.parallel(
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
		// The mark is an empty tween at the end of the sequence, so its complete callback fires
		// only after the scale and rotation tweens finish.
		Tween mark = Tween.mark();
		TweenGroup.sequence(
           TweenGroup.parallel(scaleIt(this, 0, 1400)),
           mark)
        .repeat(0, 0)
        .addToManager(TweenHandler.getInstance().getTweenManager());
		
		// Attached after the group is queued; it runs when the mark completes.
		mark.addCompleteCallback(new TweenCallback() {
			
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
				// Hides the boom, applies its effect to the active screen's entities at the
				// sprite's corner, then hands itself to the power-up for the next spawn.
				showing = false;
				Screen screen = ScreenManager.getInstance().getActiveScreen();
				screen.handleBoom(sprite.getX(),sprite.getY(),screen.gameEntities);
				powerUp.createNewBoom(BoomEntity.this);
			}
		});
	}

}
