package com.melmevia.entity;

/**
 * Sprite constant interface.
 * 
 */
public interface SpriteConstants {

  /**
   * Animation looping constant ID.
   */
  public static final int ANIMATION_LOOPING = 0;

  /**
   * Animation non looping constant ID.
   */
  public static final int ANIMATION_NONLOOPING = 1;

}
