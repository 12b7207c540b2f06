package com.melmevia.events;

import com.melmevia.entity.GameSprite;
import com.cyrenex.entity.BubbleEntity;

/**
 * Sprite event listener.
 * 
 * <p>
 * Used by the EventManager.
 * 
 * @see com.melmevia.managers.EventManager
 */
public interface SpriteEventListener {

  /**
   * On sprite removed.
   * 
   * @param gs
   *            removed sprite
   */
  void onSpriteRemoved(GameSprite gs);

  /**
   * On entity removed.
   * 
   * @param be
   *            removed BubbleEntity
   */
  void onEntityRemoved(BubbleEntity be);

}
