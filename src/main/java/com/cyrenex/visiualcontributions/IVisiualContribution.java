/*
 * Lifecycle, per-frame render and pop hooks for visual effects drawn around a bubble.
 */
package com.cyrenex.visiualcontributions;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IVisiualContribution {

	public void add();

	public void render(SpriteBatch spriteBatch, float dt);
	
	public void remove();

	public void onEntityPoped();
}
