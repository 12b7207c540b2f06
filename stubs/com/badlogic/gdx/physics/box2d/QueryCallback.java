// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.physics.box2d.QueryCallback: called by World.QueryAABB for each fixture found.
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	// return false to stop the query
	boolean reportFixture(Fixture fixture);
}
