/*
 * Models one pooled spark that flies off at a random angle, slows down and fades, showing white
 * while its alpha term is above 1. set prepares a reused instance, spawn places and launches it,
 * and update advances it each frame. Once the spark goes inactive, update hands it to its manager
 * for removal a single time.
 */
package com.solvatra.bouncy.particles;

import com.badlogic.gdx.graphics.Color;

public class Particle {

	public float x;
	public float y;
	float dx;
	float dy;
	float r;
	float g;
	float b;
	float a;

    /**
     * Incremented on every set call; nothing shown decreases it.
     */
    public static int count = 0;
	
	private final float MIN_SPEED = 130.125f;
	private final float MAX_SPEED = 160.25f;
    private final float DECAY = 8.0f;
    private final float SIZE_DECAY = 1f;
	
	public Color color = Color.WHITE;
	public boolean active;
    public boolean quedToRemove=false;
	private float initialWidth=10;
	public float size;
	private float halfSize;
	
	private ParticleManager particleManager;
	
	public Particle() {
		this.quedToRemove=false;
	}
	
	public Particle(float width) {
        this.quedToRemove=false;
		this.color=new Color();
		this.size=width;
		this.halfSize=size/2.0f;
	}

    public void set(float width){
        this.color=new Color();
        this.size=width;
        this.halfSize=size/2.0f;
        Particle.count++;
        this.quedToRemove=false;
    }
    public void set(){
        this.color=new Color();
        this.halfSize=size/2.0f;
        Particle.count++;
        this.quedToRemove=false;
    }

    public void setManager(ParticleManager particleManager){
        this.particleManager=particleManager;
    }

	public void spawn(Color color, float x, float y) {
		this.active = true;
        this.quedToRemove=false;
		// Subtracting halfSize makes the given point the particle's centre and x, y its corner.
		this.x = x - halfSize;
		this.y = y - halfSize;
		this.color.set(color);
		r = color.r;
		g = color.g;
		b = color.b;
		// Starting alpha at 3 pushes every channel to 1 until a falls below 1.
		a = 3;
		float angle = com.badlogic.gdx.math.MathUtils.random(-com.badlogic.gdx.math.MathUtils.PI, com.badlogic.gdx.math.MathUtils.PI);
		float speed = com.badlogic.gdx.math.MathUtils.random(MIN_SPEED, MAX_SPEED);
		dx = com.badlogic.gdx.math.MathUtils.cos(angle) * speed;
		dy = com.badlogic.gdx.math.MathUtils.sin(angle) * speed;
	}
	public void spawn(Color color, float x, float y, float size) {
		this.active = true;
        this.quedToRemove=false;
		// halfSize comes from the last set call, so set(size) must run first for the centring to
		// match the new size.
		this.x = x - halfSize;
		this.y = y - halfSize;
		this.color.set(color);
		r = color.r;
		g = color.g;
		b = color.b;
        a = 3;
		this.size=size;
		float angle = com.badlogic.gdx.math.MathUtils.random(-com.badlogic.gdx.math.MathUtils.PI, com.badlogic.gdx.math.MathUtils.PI);
		float speed = com.badlogic.gdx.math.MathUtils.random(MIN_SPEED, MAX_SPEED);
		dx = com.badlogic.gdx.math.MathUtils.cos(angle) * speed;
		dy = com.badlogic.gdx.math.MathUtils.sin(angle) * speed;
	}
	
	public void resetColor(){
		this.color=Color.WHITE;
	}
	
	public void update(float delta) {
		if (active) {
			x += dx * delta;
			y += dy * delta;
			dx *= 1 - (DECAY * delta * 0.5);
			dy *= 1 - (DECAY * delta * 0.5);
			// At delta 1/60, a shrinks by a factor of about 0.867 per frame: from 3 it drops below
			// 1 after 8 frames and below 0.1, ending the particle, after 24.
			a *= 1.0 - (DECAY * delta);
			color.a = MathUtils.min(1, a);
			color.r = MathUtils.min(1, r + MathUtils.max(0, a - 1));
			color.g = MathUtils.min(1, g + MathUtils.max(0, a - 1));
			color.b = MathUtils.min(1, b + MathUtils.max(0, a - 1));
			active = active && a > 0.1f;
		}
        // quedToRemove keeps a stopped particle from being queued twice before the manager frees
        // it.
        if(particleManager!=null){
            if(!active&&!quedToRemove){
                quedToRemove=true;
                particleManager.prapareToRemove(this);
                color=Color.WHITE;
            }
        }


	}
}
