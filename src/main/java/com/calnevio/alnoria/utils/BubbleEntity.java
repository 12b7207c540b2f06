/*
 * Animates a tinted bubble sprite that puffs up to a random size, then rises while shrinking to
 * nothing, and finally removes itself from its owner. Callers place the bubble with set or
 * setEntityAttr, which also re-arm it, and then call startAnimation. The tween manager from
 * TweenHandler drives the sprite through getTweenValues and onTweenUpdated. When the sequence
 * ends, a completion callback clears showing and hands the bubble back to the UnityPowerUp if one
 * was given, otherwise to the Screen.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.calnevio.alnoria.powerups.UnityPowerUp;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class BubbleEntity implements Tweenable {
    static final float MAX_VELOCITY = 4f;

    public static final int OPACITY = 4;
    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;
    public static final Color BROWN = new Color(139 / 255f, 69 / 255f, 19 / 255f, 1f);
    private Screen screen;

    private boolean showing = false;
    private Color color = Color.BLUE;

    public boolean tweenStarted = false;

    private int type;
    private Sprite sprite;
    private UnityPowerUp unityPowerUp;

    /**
     * No tint is applied here, so the sprite keeps the Sprite default; the color field is only
     * applied by the other constructor.
     */
    public BubbleEntity(int type) {
        this.type = type;
        sprite = new Sprite(PopAssets.bubble);
    }

    public BubbleEntity(UnityPowerUp unityPowerUp, int type) {
        this.type = type;
        sprite = new Sprite(PopAssets.bubble);

        this.unityPowerUp = unityPowerUp;
        // Types 0 to 8 pick a tint, with 3 and 6 both orange and 5 and 8 both blue; any other type
        // falls through and keeps the field's default of blue.
        switch (type) {
            case 0:
                color = BROWN;
                break;
            case 1:
                color = Color.PINK;
                break;
            case 2:
                color = Color.DARK_GRAY;
                break;
            case 3:
                color = Color.ORANGE;
                break;
            case 4:
                color = Color.YELLOW;
                break;
            case 5:
                color = Color.BLUE;
                break;
            case 6:
                color = Color.ORANGE;
                break;
            case 7:
                color = Color.RED;
                break;
            case 8:
                color = Color.BLUE;
                break;
        }
        sprite.setColor(color);
    }

    public void set(float x, float y, Screen screen, float delay) {
        this.screen = screen;

        sprite.setPosition(x, y);

        // Clearing the flag re-arms startAnimation so a reused bubble can play again.
        tweenStarted = false;
        // The bubble starts at half size; the first animation step replaces this with a random
        // scale.
        sprite.setScale(0.5f, 0.5f);

    }

    public void setEntityAttr(float x, float y, Screen screen, float delay) {
        this.screen = screen;
        sprite.setPosition(x, y);
        // Unlike set, this leaves the current scale untouched.
        tweenStarted = false;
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
     * Only position and scale are readable; OPACITY and ROTATION fall to the default branch, which
     * returns -1 when assertions are off.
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
     * The rise target is read from the sprite's position when this is built, so the bubble moves
     * 100 to 150 units up from where it was when startAnimation ran; e.g. from y 200 with a draw
     * of 120 it ends at y 320 and scale 0 after 600. X and Y scale are drawn separately, so the
     * starting puff can be slightly oval.
     */
    private TweenGroup buildAnimation(Tweenable target, int delay1, int delay2) {

        return TweenGroup.sequence(
                Tween.set(target, BubbleEntity.SCALE_XY).target(MathUtils.random(1.9f, 2.3f), MathUtils.random(1.9f, 2.3f)),

                TweenGroup.parallel(

                        Tween.to(target, BubbleEntity.POSITION_XY, 600, Linear.INOUT).target(sprite.getX(), sprite.getY() + MathUtils.random(100f, 150f)),
                        Tween.to(target, BubbleEntity.SCALE_XY, 600, Linear.INOUT).target(0, 0)));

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

        // The flag makes repeated calls no-ops until set or setEntityAttr clears it.
        if (!tweenStarted && sprite != null) {

            tweenStarted = true;
            Groupable[] groupables = new Groupable[2];
            groupables[0] = TweenGroup.parallel(buildAnimation(this, 0, 1400));
            // An empty marker tween placed after the animation; its completion callback runs once
            // the animation group is done.
            Tween endMark = Tween.mark();
            groupables[1] = endMark;
            // repeat(0, 0) plays the sequence once.
            TweenGroup.sequence(groupables)
                    .repeat(0, 0)
                    .addToManager(TweenHandler.getInstance().getTweenManager());

            endMark.addCompleteCallback(new TweenCallback() {
                @Override
                public void tweenEventOccured(Types type, Tween tween) {
                    showing = false;
                    // A power-up owner takes precedence and the screen is used only when there is
                    // none; with neither, the bubble is only hidden.
                    if (unityPowerUp != null) {
                        unityPowerUp.removeBubble(BubbleEntity.this);
                    } else if (screen != null) {
                        screen.removeBubble(BubbleEntity.this);
                    }
                }
            });

        }
    }


}
