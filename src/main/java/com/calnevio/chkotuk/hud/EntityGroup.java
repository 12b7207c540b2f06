/*
 * Wraps one 60x60 type icon in a container that the combination panel positions with setX and
 * measures with getBoundingRectangle. Selection is a flag plus a scale tween: setSelected stores
 * the flag, then springs the container to 1.4 times its size when selected or back to 1 when not.
 * getTweenValues and onTweenUpdated expose the container's position and scale to the tween manager
 * for these animations, and each animation clears showing when its end mark completes.
 */
package com.calnevio.chkotuk.hud;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class EntityGroup implements Tweenable 
{	
	static final float MAX_VELOCITY = 4;

	private boolean showing = false;

	private boolean selectedEntity = false; // if this item is selected

	private Rectangle bounding =  new Rectangle();

	public boolean tweenStarted = false;

	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;

	private int type;

	private Group container;

	private Image imageContainer;

	public EntityGroup(int type, Screen screen, int numbers) 
	{
		this.type = type;

		container = new Group("Image holders");

		// The type must be a valid index into PopAssets.types, or this array lookup throws.
		imageContainer = new Image(PopAssets.types[type]);
		imageContainer.width = 60;
		imageContainer.height = 60;

		container.addActor(imageContainer);

		// The container takes the icon's fixed 60x60 size, so the centring below gives x = 0.
		container.width = imageContainer.width;
		container.height = imageContainer.height;

		imageContainer.x = container.width / 2 - imageContainer.width / 2;

	}

	public int getType()
	{
		return type;
	}

	public Rectangle getBoundingRectangle()
	{
		// Reuses one Rectangle: only width and height are refreshed, x and y keep their initial
		// values, and every caller gets the same instance.
		bounding.setWidth(imageContainer.width);
		bounding.setHeight(imageContainer.height);
		return bounding;
	}

	public void setX(float x)
	{
		container.x = x;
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

	public boolean isSelected()
	{
		return selectedEntity;
	}

	public void setSelected(boolean value)		
	{
		this.selectedEntity = value;
		// An animation starts on every call, even when the value does not change.
		if(this.selectedEntity)
		{
			startSelectAnimation();
		}else
		{
			startUnselectAnimation();
		}
	}

	@Override
	public int getTweenValues (int tweenType, float[] returnValues)
	{
		// Two values are written for both supported types; any other type trips the assert when
		// assertions are enabled and returns -1.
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
	 * Waits sleep1 ms, then springs both scale axes to 1.4 over 600 ms.
	 */
	private TweenGroup buildSelectItem (Tweenable target, int sleep1, int sleep2)
	{
		return TweenGroup.sequence(
				TweenGroup.tempo(sleep1),
				Tween.to(target, EntityGroup.SCALE_XY, 600, Elastic.OUT)
				.target(1.4f, 1.4f)
				);
	}

	private TweenGroup buildUnselectItem (Tweenable target, int sleep1, int sleep2)
	{
		return 	  TweenGroup.sequence(
				TweenGroup.tempo(sleep1),
				Tween.to(target, EntityGroup.SCALE_XY, 600, Elastic.OUT)
				.target(1, 1)
				);
	}

	public void setShowing(boolean showing) 
	{
		this.showing = showing;

	}

	public boolean isShowing() {

		return showing;
	}

	public void startSelectAnimation()
	{
		tweenStarted = true;
		Tween endMark = Tween.mark();
		// With sleep1 = 0 the select tween takes 600 ms and plays once before the end mark
		// completes.
		TweenGroup.sequence(
				TweenGroup.parallel(
						buildSelectItem(this, 0, 1400)),
						endMark
				).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());

		endMark.addCompleteCallback(new TweenCallback()
		{
			@Override
			public void tweenEventOccured (Types eventType, Tween tween) 
			{
				EntityGroup.this.showing = false;
			}
		});
	}

	public void startUnselectAnimation()
	{
		tweenStarted = true;
		Tween endMark = Tween.mark();
		// Unselecting springs the scale back to 1 over the same 600 ms.
		TweenGroup.sequence(
				TweenGroup.parallel(
						buildUnselectItem(this, 0, 1400)),
						endMark
				).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());

		endMark.addCompleteCallback(new TweenCallback()
		{
			@Override
			public void tweenEventOccured (Types eventType, Tween tween) 
			{
				EntityGroup.this.showing = false;
			}
		});
	}
}
