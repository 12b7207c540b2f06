package com.solvatra.bouncy.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ParticleManager {


	private final int maxParticles;
	private final Array<Particle> particles;
    private final Array<Particle> particlesToRemove=new Array<Particle>();
    private ParticlesPool particlesPool  = new ParticlesPool();

    public static class ParticlesPool extends Pool {

        @Override
        protected Object newObject() {
            return new Particle();
        }
    }
	
	/**
	 * maxParticles only sets the initial capacity and is never a cap. 100 particles of the given
	 * size are created and freed to the pool so that later add calls reuse them; none stays in the
	 * live list.
	 */
	public ParticleManager(int maxParticles,float size) {
		this.particles = new Array<Particle>(maxParticles);
		this.maxParticles = maxParticles;
        for (int i=0;i<100;i++){
            Particle temp=(Particle) particlesPool.obtain();
            temp.set(size);
            temp.spawn(Color.WHITE,0,0);
            particles.add(temp);
        }
        for (Particle p:particles) {
            particlesPool.free(p);
        }
        particles.clear();
	}
	public Array<Particle> getParticles() {
		return particles;
	}
	
	/**
	 * update(0) on the stopped particle queues it, so the next update returns it to the pool.
	 */
	public void clear() {
		for (Particle particle : particles) {
			particle.active = false;
			particle.update(0);
		}
	}
		
	public void add(float x, float y, int count, Color color) {
		for (int i=0;i<count;i++) {
            Particle n = (Particle) particlesPool.obtain();
            n.set();
            n.spawn(color, x, y);
            n.setManager(this);
            particles.add(n);
		}
	}

    public void add(float x, float y, int count, Color color,float size) {
        for (int i=0;i<count;i++) {
            Particle n = (Particle) particlesPool.obtain();
            n.set(size);
            n.spawn(color, x, y,size);
            n.setManager(this);
            particles.add(n);
        }
    }

    /**
     * Called from Particle.update while update iterates particles, so removal waits for doRemove.
     */
    public void prapareToRemove(Particle p){
        particlesToRemove.add(p);
    }

    public void doRemove(){
        for (Particle p: particlesToRemove) {
            // The identity comparison removes only this exact instance.
            particles.removeValue(p,true);
            particlesPool.free(p);
        }
        particlesToRemove.clear();
    }
	
	public void update(float delta) {

        // Runs before the loop, so particles that expired last frame go back to the pool on this
        // one.
        doRemove();

		for (Particle particle : particles)
			if (particle.active)
				particle.update(delta);
	}
}
