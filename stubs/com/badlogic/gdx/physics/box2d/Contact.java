// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.Contact: the touching pair passed to a ContactListener (no members are read here).
package com.badlogic.gdx.physics.box2d;

/**
 * Carries nothing, unlike libGDX, whose Contact names the two touching fixtures.
 */
public class Contact {
	Contact() {
	}
}
