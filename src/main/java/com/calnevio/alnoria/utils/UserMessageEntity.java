/*
 * A tweenable message sprite with a text label that slides in, holds, then slides away. set()
 * stores the texture, position and centred bounds and clears tweenStarted. startAnimation() then
 * places the sprite beyond the screen bounds and queues a position sequence on the in-game
 * TweenManager. The engine moves the sprite through getTweenValues and onTweenUpdated, and render
 * draws it at the tweened position and scale. When the sequence ends, showing is cleared. set must
 * supply a non-null region before startAnimation, which reads the region's size.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.ConnectionPoint;

import java.util.Random;

public class UserMessageEntity implements Tweenable
{
	// CONSTS
	static final float MAX_VELOCITY = 4.0f;

	//Constants used to identify the tween types
	public static final int POSITION_XY = 1;
	/**
	 * The tween callbacks handle only POSITION_XY and SCALE_XY; ROTATION and OPACITY fall to the
	 * default branch, which returns -1.
	 */
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;
	
	//predefinition
	private static final Vector2 target = new Vector2();
	private static final Vector2 vel = new Vector2();
	private static Random rand = new Random();
	
	private static float finalX, finalY;
	/**
	 * Static, so every instance draws the same label text.
	 */
	private static String messageLabel = "Speed ";
	private static final String VALUE_LABEL = "+50";
	
	private TextureRegion texture;
	private Screen screen;
	
	private ConnectionPoint currentMovementPoint = new ConnectionPoint();
	public  final Vector2  position   = new Vector2();
	public Rectangle bounds;
	
	private boolean matched;
	private float delay;
	
	private float scoreIncrease;
	
	private float angle;
	
	private  boolean showing;
	
	/**
	 * Draw scale, tweened through SCALE_XY and put back to 1,1 by set.
	 */
	public Vector2 palteeScale;
	
	/**
	 * Makes startAnimation build its sequence once per set call; set clears it again.
	 */
	public boolean tweenStarted;
	
	public UserMessageEntity ()
	{
		matched = false;
		bounds = new Rectangle();
		angle = 0;
		delay = 0;
		showing = false;
		palteeScale = new Vector2(1f , 1f);
		scoreIncrease = 0;
		tweenStarted = false;
	}
	
	/**
	 * Bounds are centred on (x, y): x=100, y=50, width=40, height=20 gives a rectangle at (80,
	 * 40). A fresh Rectangle replaces the old one.
	 */
	public void set(float x, float y, float width, float height,  TextureRegion region, Screen scr, float delay, float scoreIncrease)
	{
		texture = region;
		screen = scr;		
		position.set(x, y);
		bounds = new Rectangle(x - width/2, y - height/2, width, height);
		this.delay = delay;
		this.scoreIncrease = scoreIncrease;
		tweenStarted = false;
		palteeScale.set(1f , 1f);
	}
	
	public void setCurrentPoint(ConnectionPoint p)
	{
		currentMovementPoint = p;
	}
	
	public void setCurrentPoint(float x, float y)
	{
		currentMovementPoint.set(x, y);
	}
		
	/**
	 * The origin is half the bounds size, so scale and angle act about the sprite's centre;
	 * nothing is drawn until a texture is set.
	 */
	public void render (SpriteBatch batcher)
	{
		
		if (texture != null)
		{
			batcher.draw(texture, position.x - bounds.width/2, position.y - bounds.height/2, bounds.width/2, bounds.height/2, bounds.width, bounds.height,palteeScale.x, palteeScale.y , angle);
			PopAssets.font.draw(batcher, messageLabel + "", position.x/2 + 40, position.y + 30);
		}
	}
	
	/**
	 * Re-centres bounds on position after either changes; width and height stay as they are.
	 */
	public void resetBounds()
	{
		bounds.x = position.x - bounds.width/2;
		bounds.y = position.y - bounds.height/2;
	}
	
	public float getScoreIncrease()
	{
		return scoreIncrease;
	}
	
	public void setScoreIncrease(float scoreIncrease)
	{
		this.scoreIncrease = scoreIncrease;
	}
	
	/**
	 * The engine reads the current values into returnValues; the return value is how many were
	 * written, 2 for both handled types.
	 */
	@Override
	public int getTweenValues(int tweenType, float[] returnValues)
	{
		switch (tweenType) {
		
		case POSITION_XY:
			returnValues[0] = position.x; returnValues[1] = position.y;
			return 2;
			
		case SCALE_XY:
			returnValues[0] = palteeScale.x; returnValues[1] = palteeScale.y;
			return 2;

		default: assert false; return -1;
		}
	}

	/**
	 * Writes each interpolated value back, so render picks up the new position or scale on the
	 * next frame.
	 */
	@Override
	public void onTweenUpdated(int tweenType, float[] newValues)
	{
		switch (tweenType) 
		{
		
		case POSITION_XY: position.set(newValues[0], newValues[1]);  break;
		case SCALE_XY: palteeScale.set(newValues[0], newValues[1]);      break;
		
		default: assert false; 
		}
	}
	
	/**
	 * Waits delay1 ms, then moves over 1000 ms with an elastic ease to y=200, holds 2000 ms, then
	 * moves to getMaxBounds().y - 100. x is read from position when the group is built, after
	 * startAnimation has set it.
	 */
	private TweenGroup buildWaveAnimation(Tweenable target,int delay1, int delay2)
	{
		return  TweenGroup.sequence(
					TweenGroup.tempo(delay1),//start after some stuff
					Tween.to(target, POSITION_XY, 1000, Elastic.OUT).target(position.x, 200),
					TweenGroup.tempo(2000),
					Tween.to(target, POSITION_XY, 1000, Elastic.OUT).target(position.x, Screen.getMaxBounds().y - 100));
	}
	
	public void setShowing(boolean show)
	{
		showing = show;
	}
	
	public boolean isShowing()
	{
		return showing;
	}
	
	/**
	 * Only the first call after set has any effect.
	 */
	public void startAnimation()
	{
		if (tweenStarted == false)
		{
			// Set to offscreen
			position.x = Screen.getMaxBounds().x + Screen.getMaxBounds().width/2;
			position.y = Screen.getMaxBounds().height + 100;
					
			// Bounds are half the region size: a 128x64 region gives 64x32 bounds, re-centred on
			// the new position below.
			bounds.width = texture.getRegionWidth()/2;
			bounds.height = texture.getRegionHeight()/2;
					
			resetBounds();
					
			tweenStarted = true;
			Tween endMark = Tween.mark();
				
			// The trailing mark completes only after the whole wave, and repeat(0, 0) plays it
			// once. The group advances whenever the in-game manager is updated.
			TweenGroup.sequence(TweenGroup.parallel(buildWaveAnimation(this, 0, 1400)), endMark).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());
			// When the mark completes, showing is cleared so the owner can hide or reuse the
			// message.
			endMark.addCompleteCallback(new TweenCallback() 
			{
				@Override
				public void tweenEventOccured(Types eventType, Tween tween) 
				{
					showing = false; 
				}
			});
		}
	}
}
