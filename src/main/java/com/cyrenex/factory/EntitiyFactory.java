/*
 * Builds game entities at given positions, spawns each one into the screen that ScreenManager
 * reports as active, and then wraps it in its matching physics container. The single factory is
 * created on the first getInstance call and reused after that. Bubbles can be built in two ways.
 * One path makes a new BubbleEntity and constructs a container around it. The other takes an
 * entity from the shared Screen.entitiesPool, sets it up, and calls the static
 * BubblePhysicsEntityContainer.createBody.
 */
package com.cyrenex.factory;

import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.BubblePhysicsEntityContainer;
import com.cyrenex.entity.ForceEntity;
import com.cyrenex.entity.ForcePhysicsEntityContainer;
import com.cyrenex.entity.PinEntity;
import com.cyrenex.entity.PinPhysicsEntityContainer;
import com.cyrenex.entity.RodEntity;
import com.cyrenex.entity.RodPhysicsEntityContainer;

public class EntitiyFactory {
	private static EntitiyFactory instance;

	public static EntitiyFactory getInstance() {
		if (instance == null)
			instance = new EntitiyFactory();

		return instance;
	}

	/**
	 * Makes a fresh entity rather than a pooled one and marks it with physics type true. Neither
	 * the entity nor its container is returned to the caller.
	 */
	public void createBubbleEntity(float x, float y, float targetSize, int type) {
		BubbleEntity theEntity = new BubbleEntity(x, y, targetSize, type);
		theEntity.setPhysicsType(true);
		theEntity.spawn(ScreenManager.getInstance().getActiveScreen());

		new BubblePhysicsEntityContainer(theEntity);
	}

	/**
	 * Type and target size are set before getEndResultRadius is read. The given point is shifted
	 * down by that radius on both axes, so x 10 with radius 2 goes to set as 8. The entity is then
	 * returned.
	 */
	public BubbleEntity createBubbleEntityWithPhysics(float x, float y,
			float targetSize, int type) {
		BubbleEntity theEntity = Screen.entitiesPool.obtain();
		theEntity.setType(type);
		theEntity.setPhysicsType(false);
		theEntity.setTargetSize(targetSize);
		theEntity.set(x - theEntity.getEndResultRadius(), y
				- theEntity.getEndResultRadius(), type, false);
		theEntity.spawn(ScreenManager.getInstance().getActiveScreen());

		BubblePhysicsEntityContainer.createBody(theEntity);
		return theEntity;
	}

	/**
	 * The static flag is set on the entity after it spawns, and the same flag is passed to the
	 * container.
	 */
	public void createRodEntity(float x, float y, float targetSize, int type,
			float scaleX, float scaleY, float angle, boolean staticEntity) {
		RodEntity iEntity = new RodEntity(x, y, targetSize, type, scaleX,
				scaleY, angle);
		iEntity.spawn(ScreenManager.getInstance().getActiveScreen());
		iEntity.setStaticEntity(staticEntity);
		new RodPhysicsEntityContainer(iEntity, staticEntity);
	}

	/**
	 * Works like createRodEntity, but sets endsGameOnTouch and returns the container so the caller
	 * can keep it.
	 */
	public RodPhysicsEntityContainer createRodEntityNew(float x, float y,
			float targetSize, int type, float scaleX, float scaleY,
			float angle, boolean staticEntity) {
		RodEntity iEntity = new RodEntity(x, y, targetSize, type, scaleX,
				scaleY, angle);
		iEntity.endsGameOnTouch = true;
		iEntity.spawn(ScreenManager.getInstance().getActiveScreen());
		iEntity.setStaticEntity(staticEntity);
		return new RodPhysicsEntityContainer(iEntity, staticEntity);
	}

	public void createPinEntity(float x, float y, float targetSize, int type,
			float scaleX, float scaleY, float angle) {
		PinEntity pinEntity = new PinEntity(x, y, targetSize, type, scaleX,
				scaleY, angle);
		pinEntity.spawn(ScreenManager.getInstance().getActiveScreen());
		// The pin container is always given true here.
		new PinPhysicsEntityContainer(pinEntity, true);
	}

	public void createForceEntity(float x, float y) {
		ForceEntity forceEntity = new ForceEntity(x, y);
		forceEntity.spawn(ScreenManager.getInstance().getActiveScreen());
		new ForcePhysicsEntityContainer(forceEntity);
	}
}
