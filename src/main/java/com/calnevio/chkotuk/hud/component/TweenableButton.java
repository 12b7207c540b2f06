/*
 * Wraps a TextButton so tweens can slide it between two points. showButton moves it from where it
 * is to the destination, and hideButtons moves it to the initial point and then runs an optional
 * IAction. Both build a one-step sequence on the POSITION_XY channel of the parent TweenableActor,
 * followed by a mark whose completion callback signals the end, and register it with the shared
 * HUD tween manager. Destination and initial coordinates must be set before the matching call,
 * because they are read when the tween is built.
 */
package com.calnevio.chkotuk.hud.component;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.achievements.TweenableActor;

public class TweenableButton extends TweenableActor {
	
	/**
	 * Stored by the five-argument constructor; the tweens read only time.
	 */
	private int tempo = SHORT_TEMPO;
	/**
	 * Duration passed to each Tween.to; SHORT_TIME unless the five-argument constructor overrides
	 * it.
	 */
	private int time;
	public static int VERY_SHORT_TIME = 1000;
	public static int SHORT_TIME = 1000;
	public static int MID_TIME = 2 * 1000;
	public static int LONG_TIME = 3 * 1000;
	public static int SHORT_TEMPO = 2000;
	public static int MID_TEMPO = 2000;
	public static int LONG_TEMPO = 5000;
	
	private TextButton button = null;
	private float destinationX, destinationY;
	/**
	 * Public so callers can record the resting position that hideButtons returns to.
	 */
	public float initialX, initialY;
	
	public TweenableButton(GameHude gameHude, String text, ClickListener cl) {
		super();
		createMyButton(gameHude, text, cl);
		// Set after createMyButton; the five-argument constructor then replaces it.
		time = SHORT_TIME;
	}
	
	public TweenableButton(GameHude gameHude, String text, ClickListener cl, int time, int tempo) {
		this(gameHude, text, cl);
		this.time = time;
		this.tempo = tempo;
	}
	
	private void createMyButton(GameHude gameHude, String text, ClickListener cl) {
		button = new TextButton(text, gameHude.getMainButtonStyle());
		button.setClickListener(cl);
		// Hands the button to the actor field inherited from TweenableActor.
		actor = button;
	}
	
	public void setWidth(float width) {
		this.button.width = width;
	}
	
	public void setHeight(float height) {
		this.button.height= height;
	}
	
	public float getWidth() {
		return this.button.width;
	} 
	
	public float getHeight() {
		return this.button.height;
	} 
	
	public void setDistinationX(float distX) {
		this.destinationX = distX;
	}
	
	public void setDistinationY(float distY) {
		this.destinationY = distY;
	}
	
	public float getDistinationY() {
		return destinationY;
	}

	public float getY() {
		return this.button.y;
	}
	
	private TweenGroup buildShowHude(int timeDelay1, int timeDelay2) {
		// Reads destinationX and destinationY now, so later setter calls don't change a tween
		// already built.
		return TweenGroup.sequence(
				Tween.to(this, POSITION_XY, time, Quad.INOUT ).target(destinationX, destinationY));
	}
	
	public void showButton() {
		Tween endMark = Tween.mark();

		TweenGroup tweenGroup = 
			TweenGroup.sequence(new Groupable[] {
				TweenGroup.parallel(buildShowHude(0, 10)), endMark });
		
		// repeat(0, 0) runs the sequence once with no delay; the HUD tween manager then drives it.
		tweenGroup.repeat(0, 0).addToManager(TweenHandler.getInstance()
				.getHudeTweenHandler());
		endMark.addCompleteCallback(new TweenCallback() {
			public void tweenEventOccured(Types eventType, Tween tween) {
			}
		});
	}
	
	public void hideButtons(final IAction action) {
		Tween endMark = Tween.mark();

		TweenGroup tweenGroup = 
			TweenGroup.sequence(new Groupable[] {
				TweenGroup.parallel(buildHideHude(0, 10)), endMark });
		
		tweenGroup.repeat(0, 0).addToManager(TweenHandler.getInstance()
				.getHudeTweenHandler());
		// Fires after the move finishes, since the mark follows it in the sequence; a null action
		// is allowed and skipped.
		endMark.addCompleteCallback(new TweenCallback() {
			public void tweenEventOccured(Types eventType, Tween tween) {
				if(action != null) action.doAction();
			}
		});
	}
	
	private TweenGroup buildHideHude(int timeDelay1, int timeDelay2) {
		// Targets initialX and initialY as they are at the moment hideButtons is called.
		return TweenGroup.sequence(
				Tween.to(this, POSITION_XY, time, Quad.INOUT ).target(initialX, initialY));
	}

}
