/*
 * Base for power-ups that sit at a position on a screen, carry a title, can run on a five-second
 * timer, and pulse one scale value through the tween engine. start() and end() register and
 * unregister the power-up with the GameHude singleton. When the timer is in use, update() advances
 * it only while active and feeds the fraction remaining to the percent component. When the timer
 * runs out, it deactivates the power-up and calls end(), which dispatches to any subclass
 * override. powerUpScale is written by the tween callbacks here and read by subclasses when
 * drawing.
 */
package com.calnevio.alnoria.powerups;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.SmallPercentComponent;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;

import java.util.Random;

public abstract class AbstractPowerUp implements IPowerUp,Tweenable {

	protected Array<String> titles = new Array<String>();
	protected Vector2 position = new Vector2();
	protected boolean active = true ;
	protected Screen screen ;
	protected float powerUpScale = 1.0f;
	protected boolean timerBased = true ;
	protected int renderIndex = 1 ;
	protected float percentThreshold = 0.2f;
	
	protected SmallPercentComponent timerPercentComponent;

	protected Image powerUpImage;
	/**
	 * Empty hook called from the constructor; an override runs before the subclass's own field
	 * initializers, so it cannot rely on them.
	 */
	public void createInternalGui(){}
	public Image getPowerUpImage() {
		return powerUpImage;
	}



	public SmallPercentComponent getTimePercentComponent() {
		return timerPercentComponent;
	}
	
	

	public float getPercentThreshold() {
		return percentThreshold;
	}

	@Override
	public void start() {
		GameHude.getInstance().contributeToGameHude(this);
	}

	@Override
	public void end() {
		GameHude.getInstance().removePowerUpContribution(this);
	}

	/**
	 * Delegates first, so createInternalGui runs while timerBased still holds its default of true.
	 */
	public AbstractPowerUp (Screen screen , float x,float y,boolean timerBased) {
		this(screen,x,y);
		this.timerBased = timerBased;
	}
	
	public AbstractPowerUp (Screen _screen , float x,float y) {
		 screen = _screen ;
		 position.x=x ;
		 position.y=y ;
		 createInternalGui();
	}
	
	/**
	 * This field initializer runs before the constructor body, so the timer already exists when
	 * createInternalGui is called.
	 */
	public Timer powerUpTimer = new Timer(5.0f/*ln these seconds*/)
	{			
		@Override
		public void timerFinished() {
			deactivate();
			AbstractPowerUp.this.end();
		}
	};
	
	// fraction of the timer still remaining, shown by the percent component
	float timeLeft ;
	@Override
	public void update(float dt) {
		// A power-up built with timerBased false never advances its timer, so timerFinished is not
		// reached from here.
		if(active&&timerBased){
			powerUpTimer.update(dt);
			if(timerPercentComponent!=null){
				// E.g. 2 seconds left of 5 gives 0.4.
				timeLeft = powerUpTimer.getSecondsLeft() / powerUpTimer.getInitialSeconds();
				timerPercentComponent.setPercent(timeLeft);
			}

		}
		
	}
	public void setRenderIndex(int _index) { renderIndex  = _index ;}
	@Override
	public int getRenderIndex() { return renderIndex ; }
	
	protected static final Random rand = new Random();
	protected String title ;
	@Override
	public String getTitle() { return title;}
	
	public static void drawTitle (SpriteBatch batcher){

	}
	
	private static float getFontHeight(String title){
		TextBounds bounds = PopAssets.font.getBounds(title);
		return  bounds.height;
	}
	
	/**
	 * Exposes only powerUpScale, in slot 0; any other type returns -1.
	 */
	@Override
	public int getTweenValues(int tweenType, float[] returnValues) {
		int returnValue = 2;
		switch (tweenType) {
		case SCALING_XY:
			returnValues[0] = powerUpScale; 
			break;
		default: returnValue = -1; assert false;
		}
		return returnValue;
	}
	@Override
	public void onTweenUpdated(int tweenType, float[] newValues) {
		switch (tweenType) {
		case SCALING_XY: 
			powerUpScale = newValues[0]; 
			break;
		default: assert false; break;
		}
	}
	
	/**
	 * The only tween type the callbacks handle.
	 */
	public static final int SCALING_XY = 1 ; 	

	/**
	 * Sets the scale to 0.1, rises linearly to 0.3 (1.5 × 0.2) over 300 ms, then falls back to 0.1
	 * over 300 ms.
	 */
	private TweenGroup shrink(Tweenable target, int delay1, int delay2) {
		return TweenGroup.sequence(
			Tween.set(target,SCALING_XY).target(0.1f),
			Tween.to(target, SCALING_XY, 300, Linear.INOUT).target(1.5f*(0.2f)),
			Tween.to(target, SCALING_XY, 300, Linear.INOUT).target(0.1f)
		);
	}

	/**
	 * There is no started flag here, so each call queues another pulse sequence on the shared
	 * manager.
	 */
	public void startAnimation(){
	
		Tween endMark = Tween.mark();
		// The sequence ends at a mark and gets a repeat count of 10 with no delay between runs.
		TweenGroup.sequence(
		TweenGroup.parallel(
			shrink(this, 0, 1400)
		),
		endMark).repeat(10,0).addToManager(TweenHandler.getInstance().getTweenManager());
		endMark.addCompleteCallback(new TweenCallback() {
			@Override
			public void tweenEventOccured(Types eventType, Tween tween) {
			}
		});

	}
	
}
