// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.Layout: an actor that knows its preferred size
// and lays out its contents again (validate) after it was marked as changed (invalidate).
package com.badlogic.gdx.scenes.scene2d;

public interface Layout {
	public void invalidate ();

	public void validate ();

	/** The preferred size; the height at the actor's current width (wrapped text, tables). */
	public float getPrefWidth ();

	public float getPrefHeight ();
}
