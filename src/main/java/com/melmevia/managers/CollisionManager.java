package com.melmevia.managers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melmevia.entity.Entity;

import java.util.List;

import org.lwjgl.util.ReadableRectangle;

/**
 * Base class for CollisionManager implementations.
 */
public abstract class CollisionManager {

  /**
   * Clears the entity map.
   */
  public abstract void clear();

  /**
   * Stores this collidable so that it may be matched later.
   * @param entity
   */
  public abstract void store(Entity entity);

  /**
   * Adds a collidable to this manager.
   * <p/>
   * This is also responsible for making an internal reference to the collidable
   * so that it may be removed at a later date.
   * @param entity
   */
  public abstract CollisionManager add(Entity entity);

  /**
   * After adding all collidables to this manager, pass a hitmap rectangle.
   * Used to match against collidables that may collide against it.
   * @param hitmap
   */
  public abstract CollisionManager submit(ReadableRectangle hitmap);

  /**
   * Removes a collidable from this manager.
   * <p/>
   * Note this collidable will be removed only if this manager have
   * stored a reference to the collidable previously.
   * @param entity
   */
  public abstract boolean remove(Entity entity);

  /**
   * Checks a collidable against all the collidables in this manager and adds all the
   * collidables which intersect.
   * @param entity
   * @param collisionDest
   */
  public abstract List<Entity> checkCollisions(Entity entity, List<Entity> collisionDest);

  /**
   * Checks a specified set of dimensions against all the collidables in this manager, and adds
   * all the collidables which intersect.
   * @param itemCollides
   * @param collisionDest
   */
  public abstract List<Entity> checkCollisions(ReadableRectangle itemCollides, List<Entity> collisionDest);

  /**
   * Checks the stored entities against each other. There are no arguments and no return value, so
   * any result is left to the implementation's own state.
   */
  public abstract void checkCollisions();

  /**
   * Check if two rectangles overlap and return true if they do.
   * @param r1
   * @param r2
   */
  public abstract boolean overlapRectangles(Rectangle r1, Rectangle r2);

  /**
   * Check if point is in rectangle
   * @param r
   * @param p
   */
  public abstract boolean pointInRectangle(Rectangle r, Vector2 p);

  /**
   * Check if point is in rectangle
   * @param r
   * @param x
   * @param y
   */
  public abstract boolean pointInRectangle(Rectangle r, float x, float y);

}
