/*
 * A tweenable power-up sprite that grows, spins and then shrinks away before notifying its owning
 * power-up. set() places it, takes a fixed texture region from PopAssets, stores the owner and
 * immediately starts the animation. startAnimation queues a scale-up and a repeated rotation
 * together on the in-game TweenManager. When the rotation chain ends, a callback clears showing
 * and queues a shrink to zero; that shrink's own callback calls end() on the owner. The engine
 * drives position, scale and angle through getTweenValues and onTweenUpdated.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.calnevio.alnoria.powerups.WhrilPowerUp;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.ConnectionPoint;

public class WhirlEntity implements Tweenable
{
	// CONSTS
	static final float MAX_VELOCITY = 4.0f;

	//Constants used to identify the tween types
	public static final int POSITION_XY = 1;
	/**
	 * The tween callbacks handle POSITION_XY, SCALE_XY and ROTATION; OPACITY falls to the default
	 * branch.
	 */
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;

	private TextureRegion texture;
	
	private ConnectionPoint currentMovementPoint = new ConnectionPoint();
	public  final Vector2  position   = new Vector2();
	public Rectangle bounds ;

	
	private float scoreIncrease;
	
	private float angle;
	
	private  boolean showing;
	
	/**
	 * Draw scale: it starts at 1, grows to 3, then shrinks to 0 before the owner is notified.
	 */
	public Vector2 palteeScale;
	
	public boolean tweenStarted;
	
	/**
	 * Receives end() once the shrink finishes; when null, no one is notified.
	 */
	private WhrilPowerUp containerPowerUp;
	
	public WhirlEntity ()
	{
		bounds = new Rectangle();
		angle = 0;
		showing = false;
		palteeScale = new Vector2(1f , 1f);
		scoreIncrease = 0;
		tweenStarted = false;
	}
	
	/**
	 * The texture must be assigned before startAnimation, which does nothing while it is null.
	 * resetBounds here uses the old width and height (zero on first use), and startAnimation sizes
	 * and re-centres them.
	 */
	public void set(float x, float y, Screen scr, float delay, float scoreIncrease, WhrilPowerUp powerUp)
	{
		position.set(x, y);
		this.scoreIncrease = scoreIncrease;
		tweenStarted = false;
		palteeScale.set(1f , 1f);
		texture  =  PopAssets.powerUpsRegions[5];
		containerPowerUp = powerUp;
		resetBounds();
		startAnimation();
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
	 * The sprite is scaled and rotated by angle degrees about its centre; nothing is drawn before
	 * set assigns a texture.
	 */
	public void render (SpriteBatch batcher)
	{
		
		if (texture != null)
		{
			batcher.draw(texture, position.x - bounds.width/2, position.y - bounds.height/2, bounds.width/2, bounds.height/2, bounds.width, bounds.height,palteeScale.x, palteeScale.y , angle);
		}
	}
	
	/**
	 * Keeps bounds centred on position; the size is left unchanged.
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
	 * ROTATION writes a single value, so it returns 1.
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
			
		case ROTATION:
			returnValues[0] = angle;
			return 1;

		default: assert false; return -1;
		}
	}

	/**
	 * Writes each interpolated value back into the field that render reads.
	 */
	@Override
	public void onTweenUpdated(int tweenType, float[] newValues)
	{
		switch (tweenType) 
		{
		
		case POSITION_XY: position.set(newValues[0], newValues[1]);  break;
		case SCALE_XY: palteeScale.set(newValues[0], newValues[1]);      break;
		case ROTATION: angle = newValues[0];                             break;
		
		default: assert false; 
		}
	}
	
	/**
	 * Elastic scale from its current value to 3x3 over 600 ms.
	 */
	private TweenGroup buildWaveAnimation(Tweenable target,int delay1, int delay2)
	{
		return  TweenGroup.sequence(
					Tween.to(target, SCALE_XY, 600, Elastic.OUT).target(3, 3));
	}
	
	/**
	 * Linear turn from the current angle to 360 over 800 ms.
	 */
	private TweenGroup rotateItem(Tweenable target,int delay1, int delay2)
	{
		return  TweenGroup.sequence(
					Tween.to(target, ROTATION, 800, Linear.INOUT).target(360));
	}
	
	/**
	 * Waits delay1 ms, then elastic shrink to 0x0 over 600 ms; startAnimation passes 0, so it
	 * starts as soon as the rotation ends.
	 */
	private TweenGroup shrink(Tweenable target,int delay1, int delay2)
	{
		return  TweenGroup.sequence(
					TweenGroup.tempo(delay1),
					Tween.to(target, SCALE_XY, 600, Elastic.OUT).target(0, 0));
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
	 * Runs once per set call, and only once a texture is present.
	 */
	public void startAnimation()
	{
		if (tweenStarted == false && texture != null)
		{
					
			// Bounds are half the region size, e.g. a 64x64 region gives 32x32, then re-centred.
			bounds.width = texture.getRegionWidth()/2;
			bounds.height = texture.getRegionHeight()/2;
					
			resetBounds();
					
			tweenStarted = true;
			Tween endMark = Tween.mark();
				
			// Scale-up plays once; this mark gets no callback, so the variable is reused next.
			TweenGroup.sequence(TweenGroup.parallel(buildWaveAnimation(this, 0, 0)), endMark).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());
			
			// A fresh mark, so the callback below belongs to the rotation chain and not the
			// scale-up; both chains start together.
			endMark = Tween.mark();
			// repeat(5, 0) replays the rotation sequence with no pause between runs before the
			// mark completes.
			TweenGroup.sequence(TweenGroup.parallel(rotateItem(this, 0, 1400)), endMark).repeat(5, 0).addToManager(TweenHandler.getInstance().getTweenManager());
			endMark.addCompleteCallback(new TweenCallback() 
			{
				@Override
				public void tweenEventOccured(Types eventType, Tween tween) 
				{
					showing = false; 
					
					Tween downEndMark = Tween.mark();
					// WhirlEntity.this is needed because plain this inside the anonymous callback
					// is the callback itself.
					TweenGroup.sequence(TweenGroup.parallel(shrink(WhirlEntity.this, 0, 1400)), downEndMark).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());
					
					downEndMark.addCompleteCallback(new TweenCallback() 
					{
						@Override
						public void tweenEventOccured(Types eventType, Tween tween) 
						{
							// The owner is told only after the shrink has fully finished.
							if (containerPowerUp != null)
							{
								containerPowerUp.end();
							}
						}
					});
				}
			});
		}
	}
}
