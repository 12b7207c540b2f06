/*
 * Runs a visual effect through spawn, per-frame render and removal. spawn registers it on a
 * screen's foreground list and calls doSpawn. Each render calls doTick and doRender while isActive
 * holds; on the frame isActive turns false, render calls doRemove once and queues the effect in a
 * static list. Queued effects are unlinked from their screens at the next spawn of any effect.
 */
package com.melmevia.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.melmevia.screen.Screen;

/**
 * Base of the screen effects. spawn puts the effect into the screen's foreground list, which
 * Screen.renderEffects walks once per frame; each render is one tick followed by drawing.
 */
public abstract class Effect {

	/**
	 * Finished effects wait here. Screen.renderEffects keeps the list size from before its loop,
	 * so an effect cannot leave the list while it is being drawn. They are taken out at the next
	 * spawn instead.
	 */
	private static final Array<Effect> finished = new Array<Effect>();

	private final Vector2 offset = new Vector2();
	private Screen screen;
	private boolean spawned = false;

	/**
	 * Spawning again after the effect ended (a pooled TextEffect) reuses it. A spawn while it is
	 * still running ends the old run first, so it is never in a list twice.
	 */
	public void spawn(Screen screen) {
		// Every spawn first flushes all effects that finished since the last spawn, even effects
		// on other screens.
		removeFinished();
		if (spawned) {
			doRemove();
			// Uses the old screen, read before the field is overwritten below.
			this.screen.removeForegroundEffect(this);
		}
		this.screen = screen;
		spawned = true;
		screen.addForegroundEffect(this);
		doSpawn();
	}

	/**
	 * One tick, then drawing while still active. The frame it ends doRemove runs instead, once,
	 * and it is drawn no more.
	 */
	public void render() {
		if (!spawned) {
			return;
		}
		if (isActive()) {
			doTick();
		}
		// isActive is checked again after doTick, since the tick may end the effect; in that case
		// it goes straight to remove and gets no last draw.
		if (isActive()) {
			doRender();
		}
		else {
			remove();
		}
	}

	private void remove() {
		spawned = false;
		doRemove();
		finished.add(this);
	}

	private static void removeFinished() {
		for (int i = 0; i < finished.size; i++) {
			Effect effect = finished.get(i);
			effect.screen.removeForegroundEffect(effect);
			// After the flush, getScreen returns null for a finished effect.
			effect.screen = null;
		}
		finished.clear();
	}

	public Screen getScreen() {
		return screen;
	}

	/**
	 * Added to the position the effect draws at, (0, 0) unless changed.
	 */
	public Vector2 getOffset() {
		return offset;
	}

	public abstract boolean isActive();

	protected abstract void doSpawn();

	protected abstract void doRemove();

	protected abstract void doTick();

	protected abstract void doRender();
}
