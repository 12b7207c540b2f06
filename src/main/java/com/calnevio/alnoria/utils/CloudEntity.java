/*
 * Shows a bubble texture that waits a number of frames, pops up to double size, lingers, then
 * shrinks away and removes itself from the screen and its CloudsPowerUp. set configures and
 * re-arms an instance. render counts the delay down and draws the texture centred on position.
 * startAnimation sizes bounds from the texture and queues the scale sequence on the shared tween
 * manager, which writes palteeScale through onTweenUpdated for render to use as the draw scale.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.calnevio.alnoria.powerups.CloudsPowerUp;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class CloudEntity implements Tweenable {
    static final float MAX_VELOCITY = 4f;

    public static final int OPACITY = 4;
    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;
    private Screen screen;
    private CloudsPowerUp containerPowerUp;
    /**
     * Centre of the cloud; both bounds and drawing are placed around it.
     */
    public final Vector2 position = new Vector2();
    private TextureRegion texture;
    public Rectangle bounds = new Rectangle();
    /**
     * delay is counted in render calls, not time; angle is the draw rotation.
     */
    private float delay = 0, scoreIncrease = 0, angle = 0;

    private boolean showing = false;

    public Vector2 palteeScale = new Vector2(1, 1);

    public boolean tweenStarted = false;

    public void set(float x, float y, Screen screen, float delay, float scoreIncrease, CloudsPowerUp containerPowerUp) {
        this.screen = screen;

        position.set(x, y);
        this.delay = delay;

        this.scoreIncrease = scoreIncrease;

        tweenStarted = false;
        // Scale is reset to 1 so a reused instance does not keep the 0 it shrank to.
        palteeScale.set(1, 1);
        texture = PopAssets.bubble;
        this.containerPowerUp = containerPowerUp;

        // With no delay, the animation starts at once instead of on a later render.
        if (delay == 0)
            startAnimation();

    }

    /**
     * Draws the cloud; the delay counts down one step per call and the
     * animation starts once it reaches zero.
     */

    public void render(SpriteBatch batcher) {


        // delay is compared with exactly 0, so it must be a whole non-negative count; e.g. delay 3
        // is decremented on the first three renders and the animation starts on the fourth, after
        // which startAnimation returns early.
        if (delay == 0)
            startAnimation();
        else delay -= 1;


        // The origin is the bounds centre, so scale grows and shrinks around position. Bounds size
        // is zero on a fresh instance until startAnimation sets it, so nothing visible is drawn
        // before then.
        if (texture != null)
            batcher.draw(texture, position.x - bounds.width / 2, position.y - bounds.height / 2, bounds.width / 2, bounds.height / 2, bounds.width, bounds.height, palteeScale.x, palteeScale.y, angle);


    }

    public void resetBounds() {


        // Turns bounds into a box centred on position using the current width and height, so those
        // must be set first.
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;

    }

    public float getScoreIncrease() {
        return scoreIncrease;
    }

    public void setScoreIncrease(float scoreIncrease) {
        this.scoreIncrease = scoreIncrease;
    }

    @Override
    public int getTweenValues(int tweenType, float[] returnValues) {
        int valueCount = 2;

        switch (tweenType) {

            case POSITION_XY:
                returnValues[0] = position.x;
                returnValues[1] = position.y;
                break;
            case SCALE_XY:
                returnValues[0] = palteeScale.x;
                returnValues[1] = palteeScale.y;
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
                position.set(newValues[0], newValues[1]);
                break;

            case SCALE_XY:
                palteeScale.set(newValues[0], newValues[1]);
                break;
            default:
                assert false;
        }
    }

    /**
     * Grows elastically to scale 2 over 600, holds for 4000, then shrinks to 0 over 800, 5400 in
     * all with delay1 of 0.
     */
    private TweenGroup buildWaveAnimation(Tweenable target, int delay1, int delay2) {

        return TweenGroup.sequence(
                TweenGroup.tempo(delay1),
                Tween.to(target, CloudEntity.SCALE_XY, 600, Elastic.OUT).target(2, 2),
                TweenGroup.tempo(4000),
                Tween.to(target, CloudEntity.SCALE_XY, 800, Quad.OUT).target(0, 0));

    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }


    public void startAnimation() {


        if (!tweenStarted && texture != null) {
            bounds.x = position.x;
            bounds.y = position.y;
            // This is integer halving of the region size, e.g. a 129 by 100 region gives 64 by 50.
            bounds.width = texture.getRegionWidth() / 2;
            bounds.height = texture.getRegionHeight() / 2;

            resetBounds();
            tweenStarted = true;
            Groupable[] groupables = new Groupable[2];
            groupables[0] = TweenGroup.parallel(buildWaveAnimation(this, 0, 1400));
            Tween endMark = Tween.mark();
            groupables[1] = endMark;
            TweenGroup.sequence(groupables)
                    .repeat(0, 0)
                    .addToManager(TweenHandler.getInstance().getTweenManager());

            endMark.addCompleteCallback(new TweenCallback() {
                @Override
                public void tweenEventOccured(Types type, Tween tween) {
                    showing = false;
                    // screen comes from set and is used here without a null check; the power-up is
                    // only told when one was given.
                    screen.removeCloudEntity(CloudEntity.this);
                    if (containerPowerUp != null) {
                        containerPowerUp.removeCloudEntity(CloudEntity.this);
                    }
                }
            });

        }
    }


}
