// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.GL20: OpenGL ES 2.0, only its shared constants are used.
package com.badlogic.gdx.graphics;

public interface GL20 extends GLCommon {
}
