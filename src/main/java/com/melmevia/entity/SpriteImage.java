package com.melmevia.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Simple static sprite image.
 */
public class SpriteImage extends BaseSprite {

  /**
   * Image constructor
   * 
   * @param texture
   *            Frame that is held
   */
  public SpriteImage(Sprite texture) {
    // A frame duration of 0 with a single frame, which is always the one held.
    super(0, texture);
  }

  @Override
  public void createResource() { // do nothing
    
  }

}
