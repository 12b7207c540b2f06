/*
 * Animates a small entity tied to another bubble. Once started, it swaps its image for a splat,
 * pops up with an elastic scale, holds, and shrinks away. setEntityAttr sizes it from the owner
 * bubble's sprite, and startAnimation queues the scale sequence on the shared tween manager, which
 * drives the sprite scale through getTweenValues and onTweenUpdated. The end callback only clears
 * showing; it removes the entity from no list.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class ChokoEntity implements Tweenable {
    static final float MAX_VELOCITY = 4f;

    public static final int OPACITY = 4;
    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;
    private Screen screen;

    private boolean showing = false;

    /**
     * This region is read from PopAssets at construction, so the assets must already be loaded;
     * startAnimation switches the sprite to it.
     */
    private TextureRegion splat = PopAssets.powerUpsRegions[0];

    public boolean tweenStarted = false;

    private int type;
    private Sprite sprite;
    private com.cyrenex.entity.BubbleEntity ownerEntity;

    public ChokoEntity(int type) {
        this.type = type;
        // type indexes PopAssets.types, so it must be a valid index into that array.
        sprite = new Sprite(PopAssets.types[type]);
    }

    public ChokoEntity(com.cyrenex.entity.BubbleEntity ownerEntity, int type) {
        this.ownerEntity = ownerEntity;
        this.type = type;
        sprite = new Sprite(PopAssets.types[type]);
    }

    public void set(float x, float y, Screen screen, float delay) {
        this.screen = screen;

        sprite.setPosition(x, y);

        tweenStarted = false;
        sprite.setScale(0.5f, 0.5f);

    }

    public void setEntityAttr(float x, float y, Screen screen, float delay) {
        this.screen = screen;
        sprite.setPosition(x, y);
        tweenStarted = false;
        // Scale follows the owner's sprite size times 0.015, e.g. an owner 100 by 80 gives scale
        // 1.5 by 1.2. This needs the constructor that takes an owner, since ownerEntity is
        // otherwise null.
        sprite.setScale(ownerEntity.sprite.getWidth() * 0.015f, ownerEntity.sprite.getHeight() * 0.015f);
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

    /**
     * Only position and scale are supported; any other type returns -1 when assertions are off.
     */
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
            default:
                assert false;
        }
    }

    /**
     * After a pause of delay1 (0 from startAnimation), the entity grows elastically to scale 1
     * over 600, holds for 600, then shrinks to 0 over 200, 1400 in all, after which the end marker
     * fires.
     */
    private TweenGroup buildWaveAnimation(Tweenable target, int delay1, int delay2) {

        return TweenGroup.sequence(
                TweenGroup.tempo(delay1),
                Tween.to(target, ChokoEntity.SCALE_XY, 600, Elastic.OUT).target(1, 1),
                TweenGroup.tempo(600),
                Tween.to(target, ChokoEntity.SCALE_XY, 200, Quad.OUT).target(0, 0));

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

        // Guarded by tweenStarted, so the region swap and the animation happen once per set or
        // setEntityAttr.
        if (!tweenStarted && sprite != null) {

            sprite.setRegion(splat);
            tweenStarted = true;
            Groupable[] groupables = new Groupable[2];
            groupables[0] = TweenGroup.parallel(buildWaveAnimation(this, 0, 1400));
            Tween endMark = Tween.mark();
            groupables[1] = endMark;
            // Played once; the marker's callback follows the scale sequence.
            TweenGroup.sequence(groupables)
                    .repeat(0, 0)
                    .addToManager(TweenHandler.getInstance().getTweenManager());

            endMark.addCompleteCallback(new TweenCallback() {
                                            @Override
                                            public void tweenEventOccured(Types type, Tween tween) {
                                                // Only isShowing changes; the entity stays in
                                                // whatever collection holds it.
                                                showing = false;
                                            }
                                        }

            );

        }
    }

}
