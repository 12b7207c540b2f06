/*
 * Shows a power-up sprite that appears at half size, grows to full size, stays a while and shrinks
 * away, then removes itself from its PortalPowerUp. set places the sprite and startAnimation
 * queues the scale sequence on the shared tween manager. The manager drives the sprite through
 * getTweenValues and onTweenUpdated, which here also handle rotation.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.calnevio.alnoria.powerups.PortalPowerUp;
import com.cyrenex.PopAssets;

public class PortalEntity implements Tweenable {

    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;

    private boolean showing = false;
    private PortalPowerUp portalPowerUp;


    private Sprite sprite;

    public PortalEntity(PortalPowerUp portalPowerUp) {
        this.portalPowerUp = portalPowerUp;
        // The power-up is kept for the end callback, which calls it without a null check.
        sprite = new Sprite(PopAssets.powerUpsRegions[0]);
    }

    public void set(float x, float y, float delay) {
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
        int valueCount = 2;

        switch (tweenType) {

            case POSITION_XY:
                returnValues[0] = sprite.getX();
                returnValues[1] = sprite.getY();
                break;
            case SCALE_XY:
                returnValues[0] = sprite.getScaleX();
                returnValues[1] = sprite.getScaleY();
                break;
            // Rotation is a single value, so the count returned is 1.
            case ROTATION:
                returnValues[0] = sprite.getRotation();
                valueCount = 1;
                break;

            default:
                assert false;
                valueCount = -1;
        }
        return valueCount;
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
        }
    }

    /**
     * The sprite snaps to 0.5, and a 100-long tween to the same 0.5 then acts as a pause. It grows
     * to 1 over 600, holds for delay1 and shrinks to 0 over 600; with delay1 of 5000 that is 6300
     * before the end marker fires.
     */
    private TweenGroup scaleIt(Tweenable target, int delay1, int delay2) {

        return TweenGroup.sequence(

                Tween.set(target, SCALE_XY).target(0.5f, 0.5f),

                Tween.to(target, SCALE_XY, 100, Linear.INOUT).target(0.5f, 0.5f),

                Tween.to(target, SCALE_XY, 600, Linear.INOUT).target(1, 1),
                TweenGroup.tempo(delay1),
                Tween.to(target, SCALE_XY, 600, Linear.INOUT).target(0, 0));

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

    /**
     * There is no guard against repeated calls: each call queues another sequence and registers
     * another removal callback.
     */
    public void startAnimation() {

        Groupable[] groupables = new Groupable[2];
        groupables[0] = TweenGroup.parallel(scaleIt(this, 5000, 6000));
        Tween endMark = Tween.mark();
        groupables[1] = endMark;
        TweenGroup.sequence(groupables)
                .repeat(0, 0)
                .addToManager(TweenHandler.getInstance().getTweenManager());

        endMark.addCompleteCallback(new TweenCallback() {
                                        @Override
                                        public void tweenEventOccured(Types type, Tween tween) {
                                            showing = false;
                                            // showing is cleared before the entity is handed back
                                            // for removal.
                                            portalPowerUp.removeFromEntities(PortalEntity.this);
                                        }
                                    }

        );

    }
}
