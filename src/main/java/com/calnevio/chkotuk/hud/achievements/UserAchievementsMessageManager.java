/*
 * Plays queued achievement notices one at a time on its own full-screen stage, which renderStage
 * creates on its first call and then acts and draws each frame. bufferNewMessage wraps a card in a
 * tweenable item and appends it to the queue. startPlayingSequence shows the head of the queue;
 * the end marker of its show animation starts the hide animation, and the hide's marker removes
 * the item from the stage and the queue and then shows the next item. startTween and endTween keep
 * those markers so dispose can drop them, stop the current notice and empty the queue.
 */
package com.calnevio.chkotuk.hud.achievements;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.TweenHandler;

/*============================================================================================================
 * This class manages the order of showing notification about gained achievements
 * It keeps a list of buffered achievement items, 
 * when a new achievement is added it is added to the end;
 * the first item is shown with the show hude sequence, then hidden,
 * and the next item is shown until the list is empty
 */
public class UserAchievementsMessageManager
{
    private Array<TweenableAchievementItem> itemsToShow = new Array<TweenableAchievementItem>();
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static UserAchievementsMessageManager instance;
    private TweenableAchievementItem currentItemToShow = null;
    private Tween startTween = null;
    private Tween endTween = null;
    private Stage stage;

    public static UserAchievementsMessageManager getInstance()
    {
        if (instance == null)
        {
            instance = new UserAchievementsMessageManager();
        }
        return instance;
    }

    /**
     * Initializer
     */
    private void initStage()
    {
        if (stage == null)
        {
            // The stage takes the screen size at the first render and keeps it.
            stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        }
    }

    /**
     * Render the stage
     * 
     * @param deltaTime
     */
    public void renderStage(float deltaTime)
    {
        // Creating the stage here means showHude depends on at least one earlier render call
        // having set the stage up.
        initStage();
        stage.act(deltaTime);
        stage.draw();

    }

    /**
     * Empty method
     */
    public void startShowingItems()
    {

    }

    public void dispose()
    {
        if (currentItemToShow != null)
        {
            if (startTween != null)
                startTween.kill();
            if (endTween != null)
                endTween = null;

            // Killing every HUD tween that targets the current item stops a show or hide in
            // progress before its actor leaves the stage.
            TweenHandler.getInstance().getHudeTweenHandler().kill(currentItemToShow);
            stage.removeActor(currentItemToShow.getActor());
        }

        itemsToShow.clear();

    }

    /**
     * Buffers new message item on scene to be played
     * 
     * @param illustration
     */
    public void bufferNewMessage(AchievementDiaplayItem illustration, int time, int tempo)
    {
        TweenableAchievementItem item = new TweenableAchievementItem(illustration, time, tempo);
        this.itemsToShow.add(item);

    }

    /**
     * Starts playing the buffered messages
     */
    public void startPlayingSequence()
    {
        showHude();
    }

    private void showHude()
    {

        if (this.itemsToShow.size != 0)
        {
            // The head stays in the queue while it is on screen and is removed only when its hide
            // finishes.
            currentItemToShow = itemsToShow.get(0);

            stage.addActor(currentItemToShow.getActor());
            Tween endMark;
            // The empty mark completes when the show animation does, and its callback is the hook
            // for the hide; repeat(0, 0) plays the sequence once.
            TweenGroup.sequence(
                    TweenGroup.parallel(currentItemToShow.buildShowHude(0, 10)),
                    endMark = Tween.mark())
                    .repeat(0, 0)
                    .addToManager(TweenHandler.getInstance().getHudeTweenHandler());
            this.startTween = endMark.addCompleteCallback(new TweenCallback()
            {

                @Override
                public void tweenEventOccured(Types type, Tween tween)
                {
                    // Reads the field when the callback fires; it still holds this item, because
                    // the next item is assigned only after this one hides.
                    hideActor(currentItemToShow);
                }
            });
        }

    }

    private void hideActor(final TweenableAchievementItem actor)
    {
        Tween endMark;
        TweenGroup.sequence(
                TweenGroup.parallel(actor.buildHideHude(0, 10)),
                endMark = Tween.mark())
                .repeat(0, 0)
                .addToManager(TweenHandler.getInstance().getHudeTweenHandler());
        this.endTween = endMark.addCompleteCallback(new TweenCallback()
        {
            @Override
            public void tweenEventOccured(Types type, Tween tween)
            {

                // Stops any remaining tweens on this item and the stored show marker before moving
                // on.
                TweenHandler.getInstance().getHudeTweenHandler().kill(actor);
                if (startTween != null)
                    startTween.kill();
                // Removal is by identity, and showHude then takes the new head; once showHude
                // finds the queue empty, the chain ends.
                if (itemsToShow.size > 0)
                {
                    stage.removeActor(actor.getActor());
                    itemsToShow.removeValue(actor, true);
                    showHude();
                }

                // The hide marker kills itself once it has been handled.
                tween.kill();
            }

        });
    }

}
