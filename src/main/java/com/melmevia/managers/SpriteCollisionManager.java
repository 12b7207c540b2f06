/*
 * Groups entities into lists keyed by their runtime class name: store and add append to a group,
 * remove deletes from it, and clear empties the groups together with the entity map.
 * checkCollisions walks the class-name keys in their snapshot order, setting each group against
 * the group at the next key, then clears the collisions list. The overlap and point tests work on
 * libGDX rectangles, with strict edges for overlap and inclusive edges for points.
 */
package com.melmevia.managers;

import com.badlogic.gdx.math.Vector2;
import com.melmevia.entity.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;

/**
 * Simple CollisionManager implementation.
 * This implementation groups entities by class name in entitiesTypes.
 */
public class SpriteCollisionManager extends CollisionManager {

  /**
   * Lightweight unordered pair of two collidables.
   */
  private static class Pair {

    Entity firstEntity, secondEntity;

    Pair(Entity firstEntity, Entity secondEntity) {
      this.firstEntity = firstEntity;
      this.secondEntity = secondEntity;
    }

    /**
     * Sums both hash codes so that swapping the two entities gives the same hash, matching equals,
     * which accepts either order.
     */
    @Override
    public int hashCode() {
      return this.firstEntity.hashCode() + this.secondEntity.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
      Pair other = (Pair)obj;
      // Compares by reference identity in either order, so Pair(a, b) equals Pair(b, a).
      return (other.firstEntity == this.firstEntity && other.secondEntity == this.secondEntity) ||
          (other.firstEntity == this.secondEntity && other.secondEntity == this.firstEntity);
    }
  }

  private int gridWidth, gridHeight, gridOffsetX, gridOffsetY;
  private final Pair tempPair = new Pair(null, null);
  private final Rectangle temp = new Rectangle();
  private final List<Pair> collisions = new ArrayList<Pair>();
  private Map<Entity, ReadableRectangle> entityMap = new HashMap<Entity, ReadableRectangle>(10);
  /**
   * Each list keeps insertion order, and store adds without a membership check, so the same entity
   * can appear twice.
   */
  private Map<String, List<Entity>> entitiesTypes = new HashMap<String, List<Entity>>(10);

    /* Public methods */

  @Override
  public void clear() {
    // Both the entity map and the type groups are emptied, so no stored entity stays registered.
    this.entityMap.clear();
    this.entitiesTypes.clear();
  }

  @Override
  public void store(Entity entity) {
    // The key is the runtime class name, so a subclass gets its own group apart from its parent
    // class.
    List<Entity> entities = this.entitiesTypes.get(entity.getClass().getName());
    if (entities == null) {
      entities = new ArrayList<Entity>();
      entities.add(entity);
      this.entitiesTypes.put(entity.getClass().getName(), entities);
    } else {
      entities.add(entity);
    }
  }

  @Override
  public CollisionManager add(Entity entity) {
    // Returns this so that calls can be chained.
    this.store(entity);
    return this;
  }

  @Override
  public CollisionManager submit(ReadableRectangle hitmap) {
    return this;
  }

  @Override
  public boolean remove(Entity entity) {
    // List.remove drops only the first match, so an entity stored twice stays in its group once.
    List<Entity> entities = this.entitiesTypes.get(entity.getClass().getName());
    if (entities != null && entities.contains(entity)) {
      entities.remove(entity);
      return true;
    }
    // false when the entity was not stored.
    return false;
  }

  @Override
  public List<Entity> checkCollisions(Entity entity, List<Entity> collisionDest) {
    return null;
  }

  @Override
  public List<Entity> checkCollisions(ReadableRectangle itemCollides, List<Entity> collisionDest) {
    return null;
  }

  @Override
  public void checkCollisions() {

    // HashMap has no defined key order, so which group is set against which depends on this
    // array's order.
    Object[] IDs = this.entitiesTypes.keySet().toArray();
    // index stays at i + 1 at the top of each pass: with keys [A, B, C] the pairs are A with B and
    // B with C, and C gets none.
    int index = 1;
    outerloop:
    for (int i = 0; i < IDs.length; i++) {

      String id = (String)IDs[i];
      List<Entity> entities = this.entitiesTypes.get(id);
      List<Entity> against = null;
      // With a single group, or at the last key, against stays null and nothing is compared.
      if (index < IDs.length && this.entitiesTypes.size() > 1) {
        against = this.entitiesTypes.get(IDs[index]);
      }

      if (entities != null && entities.size() > 0) {
        for (Entity entity : entities) {

          if (against != null && against.size() > 0) {
            Iterator<Entity> iterator = against.iterator();
            while (iterator.hasNext()) {
              Entity cEntity = iterator.next();
              // An entity whose isTypeCollidable is true skips every member of against.
              if (entity.isTypeCollidable()) {
                continue ;
              }
              if (entity.getClass().getName().equals(cEntity.getClass().getName())) {
                // index is raised before jumping, because the jump skips the increment at the end
                // of the loop.
                index++;
                continue outerloop;
              }
            }
          }

        }
      }

      index++;
    }

    this.collisions.clear();

  }

  @Override
  public boolean overlapRectangles(com.badlogic.gdx.math.Rectangle r1, com.badlogic.gdx.math.Rectangle r2) {
    // Edges that only touch do not overlap: for x 0..10 against 10..20, 0 < 20 holds but 10 > 10
    // fails.
    return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x
        && r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
  }

  @Override
  public boolean pointInRectangle(com.badlogic.gdx.math.Rectangle r, Vector2 p) {
    // Bounds are inclusive, so for x 0..10 a point at 10 counts as inside.
    return r.x <= p.x && r.x + r.width >= p.x
        && r.y <= p.y && r.y + r.height >= p.y;
  }

  @Override
  public boolean pointInRectangle(com.badlogic.gdx.math.Rectangle r, float x, float y) {
    return r.x <= x && r.x + r.width >= x
        && r.y <= y && r.y + r.height >= y;
  }

  /**
   * An optimized fast floor function. Returns the equivalent of
   * Math.floor((double)x) for float and double numbers
   * @param x floating point number
   * @return floor of x.
   */
  private static int fastFloor(float x) {
    int xi = (int)x;
    // The cast truncates toward zero, so a negative non-integer needs one subtracted: -1.5 casts
    // to -1 and returns -2, while -2.0 equals its cast and stays -2.
    return x >= 0 || xi == x ? xi : xi - 1;
  }

}
