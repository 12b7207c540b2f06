/*
 * Earthquake power-up that shakes the screen and drops the bubbles it is given. start runs the
 * inner Shaker's repeating tween and the inherited animation. addEntity hides a bubble and pairs
 * it with a ChokoEntity copy in a BubbleEntityIndexMapping, which tweens the copy down while
 * spinning it. When that tween completes, the mapping passes the bubble to the screen's
 * handleItemChecked and removes itself from the shared entities list. end detaches the power-up
 * and clears that list.
 */
package com.calnevio.alnoria.powerups;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.ChokoEntity;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class EarthQuakPowerUp extends AbstractPowerUp {

    private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
    private Sprite powerUpSrite = new Sprite(PopAssets.powerUpsRegions[0]);
    /**
     * Average of the camera's vertical scale and 1, so the tile grows half as much as the screen:
     * a yScale of 1.5 gives 1.25.
     */
    private float tileScale = (CameraHelper.yScale + 1) / 2;
    private Shaker shaker = new Shaker();
    /**
     * One entry per bubble passed to addEntity; an entry leaves when its fall completes, and all
     * entries go when end runs.
     */
    private Array<BubbleEntityIndexMapping> entities = new Array<BubbleEntityIndexMapping>();

    public EarthQuakPowerUp(Screen screen, float x, float y) {
        super(screen, x, y);

        titles.add("Ohh my God, the ground is shaking !");
        titles.add("Ruuuuuuuuun for your life !");
        titles.add("Go for cover !");

        // Any of the three titles can be picked.
        int myNumber = rand.nextInt(titles.size);
        title = titles.get(myNumber);
    }

    @Override
    public void createInternalGui() {
        super.createInternalGui();
        powerUpImage = new Image(PopAssets.powerUpsRegions[0]);
    }

    @Override
    public void start() {
        super.start();
        // Without a screen no shake starts, but the inherited animation below still does.
        if (screen != null) {
            shaker.startShaking();
        }

        startAnimation();
    }

    @Override
    public void end() {
        super.end();
        screen.removePowerUp(this);
        entities.clear();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

    }

    private Screen getScreen() {
        return screen;
    }

    public void addEntity(BubbleEntity entity) {
        ChokoEntity movingEntity = new ChokoEntity(entity, entity.getType());
        // The copy starts two sprite widths left of the bubble and two sprite heights below it: a
        // 40x40 sprite at (200, 300) gives (120, 220).
        movingEntity.setEntityAttr(entity.sprite.getX() - entity.sprite.getWidth() * 2, entity.sprite.getY()
                - entity.sprite.getHeight() * 2, screen, 100);

        BubbleEntityIndexMapping indexedEntity = new BubbleEntityIndexMapping(this, movingEntity, entity);
        entities.add(indexedEntity);

        entity.setVisible(false);
        indexedEntity.startGravity();
    }

    /**
     * Compares by reference, so it returns true only for the exact instance given to addEntity,
     * and only while its mapping is still listed.
     */
    public boolean isControlEntityCreated(BubbleEntity entity) {
        for (BubbleEntityIndexMapping choko : entities) {
            if (choko.controlEntity == entity) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void draw(SpriteBatch batch) {

        for (BubbleEntityIndexMapping choko : entities) {
            choko.entity.render(batch);
        }

    }

    @Override
    public void drawHude(SpriteBatch batch) {
        tileSprite.setScale(tileScale);
        float h = tileSprite.getTexture().getHeight();
        // Centres the tile horizontally and sets y to the top bound minus the scaled tile height:
        // bounds (0, 0, 480, 800), a 200x100 tile and scale 1.25 give (140, 675).
        tileSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth() / 2,
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale));
        tileSprite.draw(batch);

        powerUpSrite.setScale(powerUpScale);
        // The icon's x is one full unscaled tile width left of centre and its y is 30 below the
        // tile's: with the numbers above, (40, 645).
        powerUpSrite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth(),
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale) - 30);
        powerUpSrite.draw(batch);

        drawTitle(batch);
    }

    @Override
    public void dispose() {}

    /**
     * Tween target whose single animated value is shakeAmount, read and written under tween type
     * SHAKE_XY.
     */
    class Shaker implements Tweenable {
        public static final int SHAKE_XY = 6;
        public int shakeAmount = 0;

        @Override
        public int getTweenValues(int tweenType, float[] returnValues) {
            switch (tweenType) {
                case SHAKE_XY:
                    returnValues[0] = shakeAmount;
                    return 2;
                default:
                    assert false;
                    return -1;
            }
        }

        @Override
        public void onTweenUpdated(int tweenType, float[] newValues) {
            switch (tweenType) {
                case SHAKE_XY:
                    shakeAmount = (int)newValues[0];
                    break;
                default:
                    assert false;
            }
        }

        public void startShaking() {
            Tween endMark = Tween.mark();
            // One cycle snaps shakeAmount to 1, rises to 100 over a duration of 300 and falls back
            // to 0 over another 300. The group is repeated with count 10 and no delay on the
            // shared tween manager.
            TweenGroup shake = TweenGroup.sequence(TweenGroup.parallel(shakeActual(this)), endMark);
            shake.repeat(10, 0).addToManager(TweenHandler.getInstance().getTweenManager());

            endMark.addCompleteCallback(new TweenCallback() {
                @Override
                public void tweenEventOccured(Types type, Tween source) {

                }

            });

        }

        private TweenGroup shakeActual(Tweenable target) {
            return TweenGroup.sequence(

            Tween.set(target, SHAKE_XY).target(1),

            Tween.to(target, SHAKE_XY, 300, Linear.INOUT).target(100),

            Tween.to(target, SHAKE_XY, 300, Linear.INOUT).target(0)

            );

        }

    }

    public void removeMappedEntity(BubbleEntityIndexMapping mappedEntity) {
        // Removes by reference; a mapping calls this through removeValue once its fall has
        // finished.
        entities.removeValue(mappedEntity, true);
    }

    /**
     * Links a falling ChokoEntity to the hidden bubble it replaces and to the owning power-up. It
     * is also the tween target for the copy sprite's position (two values) and rotation (one
     * value).
     */
    static final class BubbleEntityIndexMapping implements Tweenable {

        public static final int GRAVITY_ROTATE = 8;
        public static final int GRAVITY_XY = 7;
        public ChokoEntity entity;
        public BubbleEntity controlEntity;
        public EarthQuakPowerUp container;

        public BubbleEntityIndexMapping(EarthQuakPowerUp container, ChokoEntity entity, BubbleEntity controlEntity) {
            this.entity = entity;
            this.controlEntity = controlEntity;
            this.container = container;
        }

        public void removeValue(BubbleEntityIndexMapping indexed) {
            // The argument is not read; the mapping removes itself.
            container.removeMappedEntity(this);
        }

        @Override
        public int getTweenValues(int tweenType, float[] returnValues) {
            switch (tweenType) {
                case GRAVITY_XY:
                    returnValues[0] = entity.getSprite().getX();
                    returnValues[1] = entity.getSprite().getY();
                    return 2;
                case GRAVITY_ROTATE:
                    returnValues[0] = entity.getSprite().getRotation();
                    return 1;
                default:
                    assert false;
                    return -1;
            }
        }

        @Override
        public void onTweenUpdated(int tweenType, float[] newValues) {
            switch (tweenType) {
                case GRAVITY_XY:
                    entity.getSprite().setX(newValues[0]);
                    entity.getSprite().setY(newValues[1]);
                    break;
                case GRAVITY_ROTATE:
                    entity.getSprite().setRotation(newValues[0]);
                    break;
                default:
                    assert false;
            }
        }

        public void startGravity() {
            Tween endMark = Tween.mark();
            // The fall runs once (repeat count 0) on the shared tween manager. The end mark sits
            // after it, so the callback fires when both the drop and the spin have finished.
            TweenGroup gravity = TweenGroup.sequence(TweenGroup.parallel(gravityIn(this)), endMark);
            gravity.repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());

            endMark.addCompleteCallback(new TweenCallback() {
                @Override
                public void tweenEventOccured(Types type, Tween source) {
                    // With a null control bubble, neither the screen check nor the removal
                    // happens, so the mapping stays listed and its copy keeps being drawn.
                    if (controlEntity != null) {
                        BubbleEntityIndexMapping.this.container.screen.handleItemChecked(
                                controlEntity,
                                entity.getSprite().getX(), entity.getSprite().getY(), true, true);
                        removeValue(BubbleEntityIndexMapping.this);
                    }
                }

            });

        }

        private TweenGroup gravityIn(Tweenable target) {
            Screen screen = ScreenManager.getInstance().getActiveScreen();
            // X keeps its current value, so the copy falls straight down to 30 above the bottom
            // bound while it turns to 720 degrees over a duration of 1000: a copy at x 120 with
            // the bottom bound at 0 ends at (120, 30).
            return TweenGroup.sequence(TweenGroup.parallel(Tween.to(target, GRAVITY_XY, 1000, Linear.INOUT)
                    .target(entity.getSprite().getX(), Screen.getMaxBounds().y + 30),

            Tween.to(target, GRAVITY_ROTATE, 1000, Linear.INOUT).target(720)));
        }
    }

}
