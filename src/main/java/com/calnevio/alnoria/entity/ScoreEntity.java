/*
 * Shows a score value as a rotated sprite with the integer score drawn at its center, and animates
 * the sprite's scale through the tween engine. set() places the sprite and resets the one-shot
 * animation flag. setEntity() supplies the bubble whose size sets the peak scale. startAnimation()
 * queues a scale sequence on the shared tween manager from TweenHandler, which then reads and
 * writes the sprite through getTweenValues and onTweenUpdated. setEntity must run before
 * startAnimation, because the animation reads the entity's size when it is built.
 */
package com.calnevio.alnoria.entity;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

import java.util.Random;

public class ScoreEntity implements Tweenable{
	
	static final float MAX_VELOCITY = 4.0f;
	private Sprite sprite ; 
	
	private BubbleEntity entity ;
	private int entityType ;
	private static Random rand = new Random();
	private float scoreIncrease = 0.0f;
	private float angle = 0.f;
	private Screen screen ;
	private static final String VALUE_LABEL = "+";
	public StringBuffer buffer = new StringBuffer(); 
	
	

	
	/**
	 * Caches the entity's type on assignment; the entity itself is read later, when the wave
	 * animation is built.
	 */
	public void setEntity(BubbleEntity _entity){
		entity =_entity; 
		entityType = entity.getType();
	}
	
	public ScoreEntity (){}
	
	
	public boolean tweenStarted = false ;
	
	public void set(float x, float y,float _width ,float _height,TextureRegion region, Screen _screen,float _size,float _incresase){
		sprite = new Sprite(region);
		screen = _screen ;
		// Bounds are offset by half the size so (x, y) is the sprite's center, e.g. x=100 with
		// width 40 gives a left edge of 80; the centered origin makes scaling and rotation pivot
		// there too.
		sprite.setBounds(x - _width / 2, y - _height / 2, _width, _height);
		sprite.setOrigin(_width/2, _height/2);
		scoreIncrease = _incresase;
		// Clearing the flag lets a reused instance animate again.
		tweenStarted = false; 
		// Random rotation in degrees, from 0 up to just under 57.295776.
		angle = rand.nextFloat()*57.295776f;
	}
	
	/**
	 * Draws nothing until set() has created the sprite.
	 */
	public void render (SpriteBatch batcher){
		if(sprite!=null){
			sprite.draw(batcher);
			sprite.setRotation(angle);
			Screen.cleanStringBuffer(buffer);
			// The one buffer is refilled each frame; the cast truncates, so 12.9 shows as 12.
			buffer.append((int)scoreIncrease);
			
			PopAssets.font.draw(batcher,buffer.toString(), sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2  );
			
			
		}
	}
	
	public  float getScoreIncrease(){
		return scoreIncrease ;
	}
	public  void setScoreIncrease(float val ){
		scoreIncrease = val; 
	}
	
	
	
	
	public static final int POSITION_XY = 1 ;
	public static final int SCALE_XY    = 2 ;
	public static final int ROTATION    = 3 ;
	public static final int OPACITY     = 4 ;
	
	
	/**
	 * The tween manager calls this to read start values; it writes two floats for the requested
	 * type and returns that count.
	 */
	@Override
	public int getTweenValues(int tweenType, float[] returnValues) {
		int returnValue = 2;
		switch (tweenType) {
		case SCALE_XY:
			returnValues[0] = sprite.getScaleX(); 
			returnValues[1] = sprite.getScaleY();
			break;

		case POSITION_XY:
			returnValues[0] = sprite.getX(); 
			returnValues[1] = sprite.getY();
			break;
			
		default: returnValue = -1; assert false;
		}
		return returnValue;
	}
	/**
	 * Applies the interpolated values the tween manager computes at each step.
	 */
	@Override
	public void onTweenUpdated(int tweenType, float[] newValues) {
		switch (tweenType) {
		case SCALE_XY: 
			sprite.setScale(newValues[0], newValues[1]); 
			break;
			
		case POSITION_XY: 
			sprite.setPosition(newValues[0], newValues[1]);
			break;
		default: assert false; break;
		}
	}
	
	/**
	 * Snaps the scale to 0.5, waits delay1 ms, springs out over 1000 ms to half the entity's size
	 * (size 3 gives 1.5), then eases down to 0.3 over 300 ms.
	 */
	private TweenGroup buildWaveAnimation(Tweenable target, int delay1, int delay2) {
		return TweenGroup.sequence(
		Tween.set(target,SCALE_XY).target(0.5f,0.5f),
		TweenGroup.tempo(delay1),
		Tween.to(target, SCALE_XY, 1000, Elastic.OUT).target(entity.getSize()*(0.5f),entity.getSize()*(0.5f)),
		Tween.to(target, SCALE_XY, 300, Quad.IN).target(0.3f,0.3f));
	}
	
	/**
	 * The tweenStarted flag lets repeated calls queue the sequence only once per set().
	 */
	public void startAnimation(){
		if(!tweenStarted){
			tweenStarted = true ;
			// The sequence ends at this mark and is given repeat(0, 0), so it plays a single time.
			Tween endMark = Tween.mark();
			TweenGroup.sequence(
			TweenGroup.parallel(
				buildWaveAnimation(this, 0, 1400)
			),
			endMark).repeat(0,0).addToManager(TweenHandler.getInstance().getTweenManager());
			endMark.addCompleteCallback(new TweenCallback() {
				@Override
				public void tweenEventOccured(Types eventType, Tween tween) {
				}
			});
		}
	}


}
