/*
 * Shows asset loading progress. create asks GameAssetsManager to set up and begin loading. Every
 * present call then clears the screen to black, advances the manager and lets it draw inside one
 * sprite batch pass.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.alnoria.utils.GameAssetsManager;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;

public class GameLoadingScreen extends Screen implements AssetErrorListener
{
	public static final float SCREEN_HEIGHT = 480f;
	public static final float SCREEN_WIDTH = 320f;
	public GameLoadingScreen(ApplicationGame game)
	{
		super(game);
	}
	private CameraHelper.ViewportMode mode;
	

	@Override
	public void quit()
	{}

	public void create()
	{
		GameAssetsManager.getInstance().create(this, game);
		GameAssetsManager.getInstance().load();
	}

	@Override
	public void present(float deltaTime)
	{
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		// Loading advances only while this screen is presented, with one update per frame before
		// drawing.
		GameAssetsManager.getInstance().update();
		GameAssetsManager.getInstance().render(spriteBatch);
		spriteBatch.end();
	}

	@Override
	public void pause()
	{}

	@Override
	public void resume()
	{}

	@Override
	public void error(String fileName, Class type, Throwable t)
	{
	}

}
