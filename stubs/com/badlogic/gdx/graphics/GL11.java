// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.GL11: OpenGL ES 1.1, only a qualifier for the GL10 constants here.
package com.badlogic.gdx.graphics;

public interface GL11 extends GL10 {
}
