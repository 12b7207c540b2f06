// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.ContactListener: told by World when two fixtures start and stop touching.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);
}
