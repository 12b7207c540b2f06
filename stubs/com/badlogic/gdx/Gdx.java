// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Gdx: static holders filled by the backend before create().
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static Audio audio;
	public static GLCommon gl;
}
