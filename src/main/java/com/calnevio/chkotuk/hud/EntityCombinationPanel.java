/*
 * Holds a strip of EntityGroup icons, one per type of the current wave, on a half-transparent bar
 * across the top of the screen, beneath the header image. createNewWave replaces the icons and
 * spaces them with position. getTypes, getTypedEntities and getUnselectedEntities read the icons
 * back in wave order, and unselectAll resets selection, which also runs each reset icon's unselect
 * animation. The panel is Tweenable on its container's position and scale; startShowAnimation and
 * startHideAnimation queue a scale sequence on the shared tween manager and clear showing when it
 * ends. The constructor reads the skin from GameHude.getInstance(), so that HUD must exist first.
 */
package com.calnevio.chkotuk.hud;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class EntityCombinationPanel implements Tweenable 
{	
	static final float MAX_VELOCITY = 4;

	private boolean showing = false;

	/**
	 * Rebuilt on every getTypes call; only the latest array is kept.
	 */
	private Integer[] typesOrders;

	private Array<EntityGroup> entityGroup = new Array<EntityGroup>();

	/**
	 * Reused buffer returned by getUnselectedEntities; its contents change on each call.
	 */
	Array<EntityGroup> unselectedEntities = new Array<EntityGroup>();

	public boolean tweenStarted = false;

	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;

	private Screen screen;

	private Group container;

	public EntityCombinationPanel(Screen screen, int numbers) 
	{
		this.screen = screen;

		container = new Group("Image holders");

		container.width = Screen.getMaxBounds().width;

		// Places the bar 30 units plus the scaled header height below the top; for example, height
		// 480 with a 50-high header at yScale 1 gives y = 400.
		container.y = Screen.getMaxBounds().height - (PopAssets.header.getRegionHeight() * CameraHelper.yScale  + 30);


		Button box = new Button(GameHude.getInstance().getSkin().getStyle(Button.ButtonStyle.class));
		box.width = container.width;
		// Shifts the box 10 units down from its starting y inside the container.
		box.y -= 10;
		box.height = 50;
		box.color.a = .5f;
		container.addActor(box);

	}

	/**
	 * Each type becomes one 60x60 icon created with numbers 1. It is added to both the container
	 * and entityGroup so the two stay in step. The old icons are removed first, and an empty array
	 * leaves an empty strip.
	 */
	public void createNewWave(int[] typedList)
	{
		clearCurrentWave();


		for(int i = 0; i < typedList.length; i++)
		{
			EntityGroup typedItem = new EntityGroup(typedList[i], screen, 1);

			container.addActor(typedItem.getContainer());
			entityGroup.add(typedItem);
		}

		position();
	}

	/**
	 * Removes each icon's actor from the container before clearing the list; clearing first would
	 * leave those actors on screen with nothing referring to them.
	 */
	public void clearCurrentWave() 
	{
		if(entityGroup.size > 0)
		{
			for(EntityGroup entity : entityGroup)
			{
				container.removeActor(entity.getContainer());
			}

		}

		entityGroup.clear();

	}

	/**
	 * Returns the live array, so changes made through it affect the panel's own list.
	 */
	public Array<EntityGroup> getTypedEntities()
	{
		return entityGroup;
	}

	public Array<EntityGroup> getUnselectedEntities()
	{
		// Clearing first keeps results from an earlier call from piling up in the shared buffer.
		unselectedEntities.clear();

		if(entityGroup.size > 0)
		{
			for(EntityGroup entity : entityGroup)
			{
				if(!entity.isSelected())
				{
					unselectedEntities.add(entity);
				}	
			}
		}

		return unselectedEntities;
	}

	public void unselectAll()
	{
		// Only selected icons get setSelected(false), so icons that are already unselected do not
		// replay the unselect animation.
		for(EntityGroup entity : entityGroup)
		{
			if(entity.isSelected())
			{
				entity.setSelected(false);
			}

		}
	}


	/**
	 * Splits the screen width into equal slots and fills them from the last entity backwards. For
	 * example, with width 800 and four 60-wide icons, slotWidth = 200; the last entity gets x = 200 - 30
	 * - 50 = 120, the one before 320, then 520 and 720.
	 */
	public void position() 
	{
		float wholeWidth = 0;

		float x = Screen.getMaxBounds().width;

		for(EntityGroup entity : entityGroup)
		{			
			wholeWidth += entity.getBoundingRectangle().width;
		}

		int slot = 1;

		// With an empty wave slotWidth is infinite, but the loop below then does not run.
		float slotWidth = x / entityGroup.size;

		for(int i = entityGroup.size-1; i >= 0; i--)
		{

			EntityGroup entity = entityGroup.get(i);

			if(slot > 1)
			{
				// Slots count from 1 at the last entity, so the entity at index i gets slot size -
				// i.
				entity.setX( slot * slotWidth - entity.getBoundingRectangle().width /2 - slotWidth / 4);
			}else
			{
				// This is the same formula as above with slot = 1.
				entity.setX( slotWidth - entity.getBoundingRectangle().width /2 - slotWidth/ 4);
			}
			slot++;
		}

	}

	public Integer[] getTypes()
	{
		// Entry k is the type of the k-th icon in wave order; an empty wave yields an empty array.
		typesOrders = new Integer[entityGroup.size];
		int index = 0;
		for(EntityGroup entity : entityGroup)
		{
			typesOrders[index] = new Integer(entity.getType());
			++index;
		}
		return typesOrders;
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
	 * After sleep1 ms, springs scaleY to 2 over 600 ms while scaleX goes to 1, holds for 100 ms,
	 * then eases both axes back to 1 over 200 ms.
	 */
	private TweenGroup buildShowAnimation (Tweenable target, int sleep1, int sleep2)
	{
		return 	  TweenGroup.sequence(
				TweenGroup.tempo(sleep1),
				Tween.to(target, EntityCombinationPanel.SCALE_XY, 600, Elastic.OUT)
				.target(1, 2),
				TweenGroup.tempo(100),
				Tween.to(target, EntityCombinationPanel.SCALE_XY, 200, Quad.OUT)
				.target(1, 1)
				);
	}

	/**
	 * After sleep1 ms, settles the scale at 1 over 600 ms, holds for 100 ms, then shrinks both
	 * axes to 0 over 200 ms, which leaves the bar at zero size.
	 */
	private TweenGroup buildHideAnmation (Tweenable target, int sleep1, int sleep2)
	{
		return 	TweenGroup.sequence(
				TweenGroup.tempo(sleep1),
				Tween.to(target, EntityCombinationPanel.SCALE_XY, 600, Elastic.OUT)
				.target(1, 1),
				TweenGroup.tempo(100),
				Tween.to(target, EntityCombinationPanel.SCALE_XY, 200, Quad.OUT)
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

	public void startShowAnimation()
	{
		tweenStarted = true;

		Tween endMark = Tween.mark();
		// With sleep1 = 1 the show sequence runs 1 + 600 + 100 + 200 = 901 ms and plays once; the
		// end mark clears showing after it.
		TweenGroup.sequence(
				TweenGroup.parallel(
						buildShowAnimation(this, 1, 1)),
						endMark
				).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());


		endMark.addCompleteCallback(new TweenCallback()
		{
			@Override
			public void tweenEventOccured (Types eventType, Tween tween) 
			{
				EntityCombinationPanel.this.showing = false;
			}
		});
	}

	public void startHideAnimation()
	{
		tweenStarted = true;

		Tween endMark = Tween.mark();
		// The hide sequence has the same 901 ms length and ends with the container's scale at 0.
		TweenGroup.sequence(
				TweenGroup.parallel(
						buildHideAnmation(this, 1, 1)),
						endMark
				).repeat(0, 0).addToManager(TweenHandler.getInstance().getTweenManager());


		endMark.addCompleteCallback(new TweenCallback()
		{
			@Override
			public void tweenEventOccured (Types eventType, Tween tween) 
			{
				EntityCombinationPanel.this.showing = false;
			}
		});
	}
}
