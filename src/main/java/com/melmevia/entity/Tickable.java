/*
 * Declares activity checks, spawning onto a Screen, removal, ticking and updating.
 */
package com.melmevia.entity;

import com.melmevia.screen.Screen;

public interface Tickable {
  boolean isActive();

  void spawn(Screen screen);

  void remove();

  void tick();

  public void update();
}
