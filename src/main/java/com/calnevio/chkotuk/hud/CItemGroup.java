/*
 * Builds a screen-wide row holding the image PopAssets.types[type], with the given number drawn as
 * a white label below it; both are centred horizontally. The row is a Tweenable: getTweenValues
 * and onTweenUpdated map POSITION_XY and SCALE_XY onto the container's x/y and scaleX/scaleY, so
 * the tween manager drives those fields while an animation runs. startAnimation sets tweenStarted,
 * queues a pop-in and shrink-out sequence, and clears showing once it ends; set and setEntityAttr
 * only clear tweenStarted again.
 */
package com.calnevio.chkotuk.hud;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

/**
 * Screen-wide row showing one type image with a number label beneath it; it can be tweened by
 * position and scale through its container.
 */
public class CItemGroup implements Tweenable 
{	
	static final float MAX_VELOCITY = 4;

	private boolean showing = false;

	public boolean tweenStarted = false;

	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;

	private int type;

	private Group container;

	private Image imageContainer;

	private Label numberLabel;

	public CItemGroup(int type, Screen screen, int numbers) 
	{
		this.type = type;

		container = new Group("Image holders");

		container.width = Screen.getMaxBounds().width;

		imageContainer = new Image(PopAssets.types[type]);

		container.addActor(imageContainer);

		// Centres the image in the row: with an 800-wide screen and a 100-wide image, x = 400 - 50
		// = 350.
		imageContainer.x = container.width / 2 - imageContainer.width / 2;


		numberLabel = new Label(numbers + "",new Label.LabelStyle(PopAssets.font, Color.WHITE));

		// The label sits 50 units below the image's y and is centred with the same formula as the
		// image.
		numberLabel.y = imageContainer.y - 50;

		numberLabel.x = container.width / 2 - numberLabel.width / 2;

		container.addActor(numberLabel);
	}

	public Group getContainer()
	{
		return container;
	}

	public void set (float x, float y, Screen screen, float target)
	{
		tweenStarted = false;
	}

	public void setEntityAttr (float x, float y, Screen screen, float target)
	{
		tweenStarted = false;
	}

	@Override
	public int getTweenValues (int tweenType, float[] returnValues)
	{
		// Returns how many values were written, which is two for both supported types; any other
		// type, including ROTATION and OPACITY, trips the assert when assertions are enabled and
		// returns -1.
		switch (tweenType)
		{
		case POSITION_XY:
			returnValues[0] = container.x;
			returnValues[1] = container.y;
			return 2;

		case SCALE_XY:
			returnValues[0] = container.scaleX;
			returnValues[1] = container.scaleY;
			return 2;
		}
		assert false;
		return -1;
	}

	@Override
	public void onTweenUpdated (int tweenType, float[] newValues)
	{
		switch (tweenType)
		{
		case POSITION_XY:
			container.x = newValues[0];
			container.y = newValues[1];
			break;

		case SCALE_XY:
			container.scaleX = newValues[0];
			container.scaleY = newValues[1];
			break;

		default:
			assert false;
		}
	}

	/**
	 * Waits sleep1 ms, springs the scale to 1 over 600 ms, holds for 600 ms, then shrinks both
	 * axes to 0 over 200 ms.
	 */
	private TweenGroup buildWaveAnimation (Tweenable target, int sleep1, int sleep2)
	{
		return 	  TweenGroup.sequence(
				  TweenGroup.tempo(sleep1),
				  Tween.to(target, CItemGroup.SCALE_XY, 600, Elastic.OUT)
				  .target(1, 1),
						  TweenGroup.tempo(600),
						  Tween.to(target, CItemGroup.SCALE_XY, 200, Quad.OUT)
						  .target(0, 0)
				  );
	}

	public void setShowing(boolean showing) 
	{
		this.showing = showing;

	}

	public boolean isShowing() {

		return showing;
	}

	public void startAnimation()
	{
		tweenStarted = true;
		Tween endMark = Tween.mark();
		// With sleep1 = 0 the wave lasts 0 + 600 + 600 + 200 = 1400 ms; repeat(0, 0) plays it
		// once, and the end mark placed after it completes only when the wave has finished.
		TweenGroup.sequence(
				TweenGroup.parallel(
						buildWaveAnimation(this, 0, 1400)),
						endMark
				).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());

		// Clearing showing here means isShowing reports true only until the row has shrunk away,
		// provided setShowing(true) was called before.
		endMark.addCompleteCallback(new TweenCallback()
		{
			@Override
			public void tweenEventOccured (Types eventType, Tween tween) 
			{
				CItemGroup.this.showing = false;
			}
		});
	}
}
