/*
 * Adapts a scene2d actor to the tween engine's Tweenable contract. The engine reads current values
 * through getTweenValues and writes interpolated values through onTweenUpdated, both keyed by the
 * same tween-type constant. Position and scale are the types handled here.
 */
package com.calnevio.chkotuk.hud.achievements;

import aurelienribon.tweenengine.Tweenable;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class TweenableActor implements Tweenable
{

    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 2;
    public static final int ROTATION = 3;
    public static final int OPACITY = 4;

    /**
     * Subclasses using the no-argument constructor set this themselves; it must be non-null before
     * any tween runs, since both callbacks dereference it.
     */
    protected Actor actor;

    public TweenableActor(Actor actor)
    {
        this.actor = actor;
    }

    public TweenableActor()
    {
       
    }

    public Actor getActor()
    {
        return actor;
    }

    @Override
    public int getTweenValues(int tweenType, float[] returnValues)
    {
        // Returns how many slots were filled, 2 for each handled type, so returnValues must hold
        // at least two entries. An unhandled type trips the assertion when assertions are enabled
        // and otherwise returns -1.
        int values = -1;
        switch (tweenType)
        {
            case POSITION_XY:
                values = 2;
                returnValues[0] = actor.x;
                returnValues[1] = actor.y;
                break;
           
            case SCALE_XY:
                values = 2;
                returnValues[0] = actor.scaleX;
                returnValues[1] = actor.scaleY;
                break;
          
            default:
                assert (false);
        }
        return values;
    }

    @Override
    public void onTweenUpdated(int tweenType, float[] newValues)
    {
        // newValues arrives in the order getTweenValues wrote it: x then y, or scaleX then scaleY.
        switch (tweenType)
        {
            case POSITION_XY:
                actor.x = newValues[0];
                actor.y = newValues[1];
                break;
           
            case SCALE_XY:
                actor.scaleX = newValues[0];
                actor.scaleY = newValues[1];
                break;
           
            default:
                assert (false);
        }

    }

}
