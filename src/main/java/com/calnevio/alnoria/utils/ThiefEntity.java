/*
 * Moves a power-up sprite to the y of Screen.getMaxBounds() and pops the bubbles it overlaps.
 * update walks the active screen's gameEntities and tests each one with touchesSprite, a
 * circle-against-circle check. startAnimation queues the move on the shared tween manager. When
 * the move ends, the ThiefPowerUp is asked to create a new entity before this one is removed.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.powerups.ThiefPowerUp;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class ThiefEntity implements Tweenable {

    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;

    private boolean visible = false;

    /**
     * This collision radius is fixed and does not follow the sprite's scale.
     */
    private float radius = 32f;

    private Vector2 orgPosition = new Vector2();

    private ThiefPowerUp powerUp;
    private Sprite sprite;

    public ThiefEntity(ThiefPowerUp powerUp) {
        this.powerUp = powerUp;
        sprite = new Sprite(PopAssets.powerUpsRegions[0]);
    }

    public void set(float x, float y, float delay) {
        sprite.setPosition(x, y);
        orgPosition.set(x, y);
    }

    public boolean isVisible() {
        return visible;
    }

    public void render(SpriteBatch batcher) {
       sprite.draw(batcher);
    }

    /**
     * Scratch values for touchesSprite; because they are static, every instance shares them and
     * each call overwrites them.
     */
    private static float dx;
    private static float dy;
    private static float total;

    /**
     * Each bubble that overlaps the sprite at its current, tweened position is popped with
     * pop(false); already popped bubbles are skipped by touchesSprite.
     */
    public void update(float deltaTime) {
        Array<com.cyrenex.entity.BubbleEntity> managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
        for (com.cyrenex.entity.BubbleEntity entity : managedEntities) {
            if (touchesSprite(entity)) {
                entity.pop(false);
            }
        }
    }

    public boolean touchesSprite(com.cyrenex.entity.BubbleEntity destEntity) {
        boolean touches = false;
        // Null and already popped bubbles never count as touching.
        if (destEntity != null && !destEntity.isPopped()) {
            // getRadius() is the bubble's full bounding width, so half of it is its radius.
            total = destEntity.getRadius() / 2 + radius;
            // Both corners are offset by their origins, so the centres are compared.
            dx = destEntity.sprite.getX() + destEntity.sprite.getOriginX() - this.sprite.getX() - this.sprite.getOriginX();
            dy = destEntity.sprite.getY() + destEntity.sprite.getOriginY() - this.sprite.getY() - this.sprite.getOriginY();
            // Comparing squared distances avoids a square root. The test is strict: e.g. total 64
            // gives 4096, so centres 60 apart (3600) touch while centres 64 apart do not.
            if (total * total > (dx * dx + dy * dy))
                touches = true;
        }
        return touches;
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
     * x is read from the sprite when this is built, so the move runs straight along y to
     * Screen.getMaxBounds().y over 2000 at constant speed.
     */
    private TweenGroup moveDownToTheButton(Tweenable target, int delay1, int delay2) {

        ScreenManager.getInstance().getActiveScreen();
        return TweenGroup.sequence(

                TweenGroup.parallel(

                        Tween.to(target, POSITION_XY, 2000, Linear.INOUT).target(sprite.getX(), Screen.getMaxBounds().y)
                )
        );

    }

    public float getWidth() {
        return sprite.getWidth();
    }

    /**
     * Each call queues another move and another end callback, since there is no started flag here.
     */
    public void startAnimation() {

        Groupable[] groupables = new Groupable[2];
        groupables[0] = TweenGroup.parallel(moveDownToTheButton(this, 0, 1400));
        Tween endMark = Tween.mark();
        groupables[1] = endMark;
        TweenGroup.sequence(groupables)
                .repeat(0, 0)
                .addToManager(TweenHandler.getInstance().getTweenManager());

        endMark.addCompleteCallback(new TweenCallback() {
            @Override
            public void tweenEventOccured(Types type, Tween tween) {
                // The replacement is created before this entity is removed from the power-up.
                powerUp.createEntity();
                powerUp.removeEntity(ThiefEntity.this);
            }
        });
    }


}
