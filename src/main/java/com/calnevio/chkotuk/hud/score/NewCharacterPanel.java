package com.calnevio.chkotuk.hud.score;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.achievements.TweenableActor;
import com.cyrenex.PopAssets;

/**
 * Slides a character image in from beyond the right screen edge, holds it, then slides it back
 * out.
 */
public class NewCharacterPanel extends TweenableActor {

    private Group container = new Group();
    private Image image;
    private float y;
    private float offscreenX;
    private float onscreenX;

    public NewCharacterPanel(GameHude gameHude) {
        actor = container;
        image = new Image(PopAssets.types[0]);
        container.addActor(image);
        y = Gdx.graphics.getHeight() - image.height - gameHude.getTopMargine() - 10;
        // offscreenX is past the right edge and onscreenX is 10px inside it. With width 800 and
        // image width 64, they are 874 and 726.
        offscreenX = Gdx.graphics.getWidth() + image.width + 10;
        onscreenX = Gdx.graphics.getWidth() - image.width - 10;
        actor.y = y;
        actor.x = offscreenX;
    }

    /**
     * type indexes PopAssets.types directly, so it must be within that array's bounds.
     */
    public void showNewCharacterImage(int type) {
        image.setRegion(PopAssets.types[type]);
        showHude();

    }

    public Group getContainer() {
        return container;
    }

    /**
     * rows and cols are unused. Setting offscreenX first makes each show start offscreen, wherever
     * an earlier tween left the panel.
     */
    public TweenGroup buildShowHude(int rows, int cols) {
        return TweenGroup.sequence(
                Tween.set(this, POSITION_XY)
                        .target(offscreenX, y),
                Tween.to(this, POSITION_XY, 1000, Quad.INOUT)
                        .target(onscreenX, y)
        );
    }

    /**
     * Stays visible 2000 ms before a 1000 ms slide back to offscreenX.
     */
    public TweenGroup buildHideHude(int rows, int cols) {
        return TweenGroup.sequence(
                TweenGroup.tempo(2000),
                Tween.to(this, POSITION_XY, 1000, Linear.INOUT)
                        .target(offscreenX, y)
                    );
    }

    private void showHude() {
        // The mark's complete callback fires after the slide-in ends, which chains hideHude.
        Tween showHudeMark = Tween.mark();
        TweenGroup
                .sequence(
                        TweenGroup.parallel(buildShowHude(0, 10)),
                        showHudeMark
                ).repeat(0, 0).addToManager(TweenHandler
                                .getInstance()
                                .getHudeTweenHandler()
                );
        showHudeMark.addCompleteCallback(new TweenCallback() {
            @Override
            public void tweenEventOccured(Types types, Tween tween) {
                hideHude();
            }
        });
    }

    private void hideHude() {
        // Nothing follows the slide-out; the panel rests at offscreenX until the next show.
        Tween hideHudeMark = Tween.mark();
        TweenGroup
                .sequence(
                        TweenGroup.parallel(buildHideHude(0, 10)),
                        hideHudeMark
                ).repeat(0, 0).addToManager(TweenHandler
                                .getInstance()
                                .getHudeTweenHandler()
                );
        hideHudeMark.addCompleteCallback(new TweenCallback() {
            @Override
            public void tweenEventOccured(Types types, Tween tween) {

            }
        });
    }
}
