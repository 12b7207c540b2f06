package com.melmevia.managers;

import com.melmevia.entity.GameSprite;
import com.melmevia.events.SpriteEventListener;
import com.cyrenex.entity.BubbleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Game event manager class.
 * 
 * <p>
 * This class is a basic event manager.
 */
public class EventManager {

  /**
   * Unique instance of the class (Singleton pattern).
   */
  public static EventManager instance = null;

  /**
   * List of sprite event listeners.
   */
  private List<SpriteEventListener> listeners = new ArrayList<SpriteEventListener>();

  /**
   * Get the unique instance of the manager.
   * 
   * @return the EventManager instance
   */
  public static EventManager getInstance() {
    // The instance is created lazily on the first call. Every later call returns that same
    // instance.
    if (instance == null) {
      instance = new EventManager();
    }

    return instance;
  }

  /**
   * Add a listener to the manager.
   * 
   * @param l
   *            new event listener
   */
  public void addListener(SpriteEventListener l) {
    // Duplicates are not checked, so a listener added twice is notified twice.
    this.listeners.add(l);
  }

  /**
   * Remove a listener from the manager.
   * 
   * @param l
   *            event listener to be removed from the managed list
   */
  public void removeListener(SpriteEventListener l) {
    // This removes only the first matching occurrence of the listener.
    this.listeners.remove(l);
  }

  /**
   * Notify event listener of a sprite removing.
   * 
   * @param gs
   *            game sprite being removed
   */
  public void notifySpriteRemove(GameSprite gs) {
    // Listeners are called in the order they were added. Adding or removing a listener during
    // notification makes the list iterator throw ConcurrentModificationException.
    for (SpriteEventListener listener : this.listeners) {
      listener.onSpriteRemoved(gs);
    }
  }

  /**
   * Notify event listener of a bubble entity removing.
   * 
   * @param be
   *            bubble entity being removed
   */
  public void notifyEntityRemoved(BubbleEntity be) {
    for (SpriteEventListener listener : this.listeners) {
      listener.onEntityRemoved(be);
    }
  }

}
