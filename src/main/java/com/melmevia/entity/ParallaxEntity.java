package com.melmevia.entity;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Parallax scrolling class.
 * <p>
 * Used in background of the game.
 */
public class ParallaxEntity {

  /**
   * X axis orientation ID.
   */
  public static final int OR_X = 2;
  /**
   * Y axis orientation ID.
   */
  public static final int OR_Y = 1;

  /**
   * Moving speed.
   */
  private float movingSpeed = 0.12f;

  /**
   * Orientation ID.
   */
  private int orientation = OR_X;

  /**
   * On update flag.
   */
  private boolean onUpdate = true;

  /**
   * Sprite's texture.
   */
  private TextureRegion texture;

  /**
   * Sprite's locations.
   */
  private float[] locations;

  /**
   * Sprite batch.
   */
  private SpriteBatch spriteBatch = new SpriteBatch();

  /**
   * Constructor.
   * 
   * @param movingSpeed
   *            default moving speed
   * @param texture
   *            scrolling texture
   */
  public ParallaxEntity(float movingSpeed, TextureRegion texture) {
    this.movingSpeed = movingSpeed;
    this.texture = texture;

  }

  /**
   * Constructor.
   * 
   * @param movingSpeed
   *            default moving speed
   * @param texture
   *            scrolling texture
   * @param orientation
   *            orientation ID (OR_X|OR_Y)
   * @param onUpdate
   *            on update flag (updates synchronized with screen updates)
   */
  public ParallaxEntity(float movingSpeed, TextureRegion texture, int orientation, boolean onUpdate) {

    this(movingSpeed, texture);
    this.orientation = orientation;
    this.onUpdate = onUpdate;

  }

  /**
   * Render parallax.
   * 
   * @param gl
   *            GL interface
   * @param camera
   *            viewport camera
   * @param offset
   *            ParallaxEntity offset ( 2D vector from input device)
   */
  public void render(GL10 gl, Camera camera, Vector2 offset) {
    gl.glPushMatrix();

    // Sizes along the scrolling axis: heights for OR_Y, widths otherwise.
    float cameraSize = this.orientation == OR_Y ? camera.viewportHeight : camera.viewportWidth;
    float textureSize = this.orientation == OR_Y ? this.texture.getRegionHeight() : this.texture.getRegionWidth();

    // update sprites locations
    updateLocations(cameraSize, textureSize, offset);

    // render into the GL context
    this.spriteBatch.enableBlending();
    this.spriteBatch.begin();
    // Any other orientation value draws nothing, but the locations are still updated.
    if (this.orientation == OR_X) {
      for (int i = 0; i < this.locations.length; i++) {
        float xPos = this.locations[i];
        this.spriteBatch.draw(this.texture, xPos, 0);
      }
    } else if (this.orientation == OR_Y) {
      for (int i = 0; i < this.locations.length; i++) {
        float yPos = this.locations[i];
        this.spriteBatch.draw(this.texture, 0, yPos);
      }
    }
    this.spriteBatch.end();

    gl.glPopMatrix();
  }

  /**
   * Update sprites locations.
   * 
   * @param cameraSize
   *            viewport camera size along the orientation
   * @param textureSize
   *            background texture size along the orientation
   * @param velocity
   *            ParallaxEntity velocity (2D input vector)
   */
  private void updateLocations(float cameraSize, float textureSize, Vector2 velocity) {

    // One tile more than the viewport needs, so the view stays covered while a tile wraps.
    // Example: width 800 and texture 300 give ceil(2.67) + 1 = 4 tiles. The texture width must be
    // above zero.
    int streamLength = ((int) Math.ceil(cameraSize / textureSize)) + 1;

    // init
    if (this.locations == null) {
      // The array is sized only on the first call. Later changes to the viewport width do not
      // resize it.
      this.locations = new float[streamLength];
      for (int i = 0; i < this.locations.length; i++) {
        // Tiles start edge to edge, going forward from 0 over the view. With a texture of 300 they
        // sit at 0, 300, 600 and 900.
        this.locations[i] = i * textureSize;
      }
    }

    // update
    if (this.onUpdate) {
      for (int i = 0; i < this.locations.length; i++) {
        // A tile that has moved past the far edge is placed one texture length behind the rearmost
        // tile, so the chain stays unbroken.
        if (this.locations[i] > cameraSize) {
          float lastLoc = getMin();
          this.locations[i] = lastLoc - textureSize;
        } else {
          // The step is a fixed amount per call, so the scroll speed depends on the frame rate.
          this.locations[i] += this.movingSpeed;
        }
      }
    } else {
      for (int i = 0; i < this.locations.length; i++) {
        if (this.locations[i] > cameraSize) {
          float lastLoc = getMin();
          this.locations[i] = lastLoc - textureSize;
        } else if (this.locations[i] < -textureSize) {
          // A tile that has moved past the near edge goes one texture length after the foremost
          // tile, which for the rearmost tile is the whole chain's length ahead.
          this.locations[i] += this.locations.length * textureSize;
        } else {
          // Input mode scales the input vector down by 100 first. A velocity of 500 with speed
          // 0.12 moves a tile 0.6 per call.
          if (this.orientation == OR_X)
            this.locations[i] += (velocity.x / 100f) * this.movingSpeed;
          else
            this.locations[i] += (velocity.y / 100f) * this.movingSpeed;
        }
      }
    }
  }

  /**
   * Disposes the sprite batch; the entity must not be rendered afterwards.
   */
  public void dispose() {
    this.spriteBatch.dispose();
  }

  /**
   * Get minimum location.
   * 
   * @return minimum value.
   */
  private float getMin() {
    // This relies on locations holding at least one entry, which the +1 in updateLocations
    // ensures.
    float min = this.locations[0];
    for (int i = 1; i < this.locations.length; i++) {
      float f = this.locations[i];
      if (f < min) {
        min = f;
      }
    }
    return min;
  }

}
