// Stand-in for the widget base of libGDX 0.9 (early 2012) scene2d.ui (Label, Image): an actor with a preferred size
// that tells the tables around it when that size may have changed.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Layout;

public abstract class Widget extends Actor implements Layout {
	public Widget (String name) {
		super(name);
	}

	/** Widgets have nothing to lay out; the tables containing them are marked instead (see invalidateHierarchy). */
	public void invalidate () {
	}

	public void validate () {
	}

	/** Marks the nearest layout around this widget (and so the ones around it) as changed. */
	protected void invalidateHierarchy () {
		Actor actor = parent;
		while (actor != null && !(actor instanceof Layout))
			actor = actor.parent;
		if (actor != null) ((Layout)actor).invalidate();
	}
}
