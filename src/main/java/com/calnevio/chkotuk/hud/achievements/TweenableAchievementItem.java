/*
 * Wraps an achievement card as a tweenable actor and builds the two position animations for a
 * pop-up notice. The show animation snaps the card to y = 0 and then eases it to its destination.
 * The hide animation waits the tempo and then moves the card toward the top of the screen bounds.
 * Durations and the pause come from the constructor, usually one of the static constants, in the
 * tween engine's time units.
 */
package com.calnevio.chkotuk.hud.achievements;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class TweenableAchievementItem extends TweenableActor
{
    public static int VERY_SHORT_TIME = 1000;
    public static int SHORT_TIME = 1000;
    public static int MID_TIME = 2000;
    public static int LONG_TIME = 3000;

    public static int SHORT_TEMPO = 2000;
    public static int MID_TEMPO = 2000;
    public static int LONG_TEMPO = 5000;

    private int time;

    private int tempo = SHORT_TEMPO;

    private AchievementDiaplayItem displayItem;

    private float destinationY;

    public TweenableAchievementItem(AchievementDiaplayItem illustration, int time, int tempo)
    {
        displayItem = illustration;
        // here goes graphics based item
        actor = displayItem.getContainer();
        // Centres the card horizontally; for example, a 480-wide screen and a 300-wide card give x
        // = 240 - 150 = 90.
        actor.x = Gdx.graphics.getWidth() / 2 - actor.width / 2;
        actor.y = 0;
        destinationY = 0;
        this.time = time;
        this.tempo = tempo;
    }

    public TweenGroup buildShowHude(final int x, final int y)
    {
        // The set step places the card at y = 0 before the eased move, so the show animation
        // always starts from the same height wherever the actor was left.
        return TweenGroup.sequence(
                Tween.set(this, POSITION_XY).target(actor.x, 0),
               Tween.to(this, POSITION_XY, time, Quad.INOUT).target(actor.x, destinationY)

        );
    }

    public TweenGroup buildHideHude(final int x, final int y)
    {
        ScreenManager.getInstance().getActiveScreen();
        // The tempo entry pauses the sequence before the move. The move takes half the show
        // duration and targets two card heights below the screen's maximum y; for example, a bound
        // of 800 and a height of 100 give y = 600.
        return TweenGroup.sequence(
               
                TweenGroup.tempo(tempo),
                Tween.to(this, POSITION_XY, time / 2, Linear.INOUT).target(actor.x, Screen.getMaxBounds().y - actor.height * 2)
        );
    }

}
