/*
 * Contract for power-ups: a start-to-end lifecycle, per-frame updating, separate world and HUD
 * drawing, cleanup, and render index and title accessors.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IPowerUp {

    public void start();

    public void end();

    public void update(float deltaTime);

    public void draw(SpriteBatch batch);
    
    public void drawHude(SpriteBatch batch);

    public void dispose();

    public int getRenderIndex();

    public String getTitle();

}
