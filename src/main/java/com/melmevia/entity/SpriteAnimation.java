package com.melmevia.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * <p>
 * Simple sprite animation.
 * </p>
 * 
 */

public class SpriteAnimation extends BaseSprite {

  /**
   * Animation looping mode.
   */
  public static final int ANIMATION_LOOPING = 0;

  /**
   * Animation non looping mode.
   */
  public static final int ANIMATION_NONLOOPING = 1;

  /**
   * Animation constructor
   * 
   * @param frameDuration
   *            Length of each frame
   * @param keyFrames
   *            Array of frames that are held
   */
  public SpriteAnimation(float frameDuration, Sprite... keyFrames) {
    super(frameDuration, keyFrames);
  }

  @Override
  public void createResource() { // do nothing

  }

  @Override
  public Sprite getKeyFrame(float stateTime, int mode) {
    // Elapsed time is turned into a frame index. For example, 0.35 / 0.1 gives frame 3.
    int frameNumber = (int) (stateTime / frameDuration);

    if (mode == ANIMATION_NONLOOPING) {
      // Non-looping mode clamps the index, so it stays on the last frame once time runs past the
      // end.
      frameNumber = Math.min(keyFrames.length - 1, frameNumber); // Makes sure the animation holds
                                                                 // at the end
    } else {
      // Looping mode wraps the index. With 3 frames, index 7 becomes 1.
      frameNumber = frameNumber % keyFrames.length; // Loops through animation
    }
    return keyFrames[frameNumber];
  }

}
