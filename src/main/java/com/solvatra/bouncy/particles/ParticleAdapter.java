/*
 * Forwards updates and particle bursts to a ParticleManager, using 8 particles per burst when no
 * count is given.
 */
package com.solvatra.bouncy.particles;

import com.badlogic.gdx.graphics.Color;

public class ParticleAdapter {

	final int PARTICLES = 8;

	private final ParticleManager particleManager;

	public ParticleAdapter(ParticleManager particleManager) {
		this.particleManager = particleManager;
	}

	public void update(float delta) {
		particleManager.update(delta);
	}

	public void addParticle(float x, float y, Color color) {
		particleManager.add(x, y, PARTICLES, color);
	}
    public void addParticle(float x, float y, Color color, int numberParticles) {
        particleManager.add(x, y, numberParticles, color);
    }
    /**
     * size becomes each new particle's width, replacing the pooled value.
     */
    public void addParticle(float x, float y, Color color, int numberParticles,float size) {
        particleManager.add(x, y, numberParticles, color,size);
    }
}
