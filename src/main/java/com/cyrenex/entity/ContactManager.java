/*
 * Every begin callback Box2D reports raises a static counter on LevelsContainerScreen, with no
 * check of which fixtures touched.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.cyrenex.levels.LevelsContainerScreen;

/**
 * Contact listener of the falling-bubbles level world. It counts every new touch between two
 * bodies in LevelsContainerScreen.collisions.
 */
public class ContactManager implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		// A pair that stays in touch counts once, since Box2D calls beginContact only when two
		// fixtures start to touch.
		LevelsContainerScreen.collisions++;
	}

	/**
	 * The count only grows; a pair that separates stays counted.
	 */
	@Override
	public void endContact(Contact contact) {
	}
}
