/*
 * Keeps an active flag, registering the object with ExtendedEngine on spawn and unregistering it
 * on remove. tick and update do nothing, so a subclass supplies only render.
 */
package com.melmevia.entity;

import com.melmevia.engine.ExtendedEngine;
import com.melmevia.screen.Screen;

/**
 * A drawing hook that lives in ExtendedEngine between spawn and remove. The effects make
 * anonymous subclasses that only override render.
 */
public abstract class TickableObject implements Tickable {

	/**
	 * False until spawn and false again after remove.
	 */
	private boolean active = false;

	/**
	 * The screen is not kept; the object is only registered with the engine.
	 */
	@Override
	public void spawn(Screen screen) {
		active = true;
		ExtendedEngine.addObject(this);
	}

	@Override
	public void remove() {
		active = false;
		ExtendedEngine.removeTickable(this);
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void tick() {
	}

	@Override
	public void update() {
	}

	public abstract void render();
}
