/*
 * Runs the menu screen. The constructor routes input here, starts the shared music when the
 * settings allow it, and registers a language listener that refreshes the title text. Each frame,
 * present draws only the asset manager's loading view until loading reports done; after that it
 * draws the wrapped title, requests ads once, and renders the HUD and bubbles. update only
 * advances the shared tween manager. The listener added in the constructor is removed in dispose,
 * and back handling returns the HUD to mode 0.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.calnevio.alnoria.utils.BubbleEntity;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.alnoria.utils.GameAssetsManager;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Settings;
import com.cyrenex.PopAssets;
import com.cyrenex.level.GameStringsLoader;
import com.cyrenex.level.LangugeChangeListener;

public class PopMenuScreen extends Screen implements InputProcessor {
	public static final float VIRTUAL_WIDTH = 320;
	public static final float VIRTUAL_HEIGHT = 480;
	public static final float SCREEN_WIDTH = 320;
	public static final float SCREEN_HEIGHT = 480;
	/**
	 * Static, so all instances share it; touchDown reuses it instead of allocating a vector per
	 * touch.
	 */
	private static final Vector3 testPoint = new Vector3();
	private CameraHelper.ViewportMode mode;
	public String adDebugString = "";
	/**
	 * Kept in a field so that dispose can pass this same instance to removeListener. It reloads
	 * the title key on each language change, and present shows the new text on its next frame.
	 */
	private LangugeChangeListener languageListener = new LangugeChangeListener() {

		@Override
		public void langugeChanged() {
			TITLE_LABEL = GameStringsLoader.getInstance().getValue("welcometobuk");
		}
	};
	private int index = 0;
	/**
	 * Read once at construction in the current language; after that, only languageListener
	 * rewrites it.
	 */
	private String TITLE_LABEL = GameStringsLoader
			.getInstance().getValue("welcometobuk");

	public PopMenuScreen(ApplicationGame game) {
		super(game);
		// Routes raw input events to this screen; every handler below returns false, so no event
		// is consumed.
		Gdx.input.setInputProcessor(this);
		GameStringsLoader.getInstance();
		boolean canPlayMusic = Settings.playMusic;

		// Music is started only when it is not already playing, so coming back to the menu does
		// not restart a track in progress.
		if (!PopAssets.music.isPlaying() && canPlayMusic) {
			PopAssets.music.play();
		}
		

		GameStringsLoader.getInstance().addListener(languageListener);
	}

	@Override
	public void initGameWorld() {
		GameHude.getInstance().setGame(game);

		// Mode 0 is also the mode doGoBack returns to, so opening the screen and pressing back end
		// in the same HUD state.
		GameHude.getInstance().switchToMode(0);
		GameHude.getInstance().activateHudeInput();
		createBubbles();

	}
	
	@Override
	public void removeBubble(BubbleEntity dyingBubble) {
		bubbles.removeValue(dyingBubble, true);
	}

	public void goBack() {

	}

	@Override
	public void update(float deltaTime) {
		TweenHandler.getInstance().getTweenManager().update();
	}

	public void showAboutUs() {
		game.setScreen(new ConnectRoundedScreen(game));
	}

	public void showPowerUps() {
		game.setScreen(new PowerUpsScreen(game));
	}

	public void nextSheet() {
	}

	public int getCurrentIndex() {
		return index;
	}

	public void prevSheet() {
	}

	boolean adsShown = false;

	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// A false result means assets are still loading; the title, HUD and bubbles appear only
		// once this returns true.
		boolean updating = GameAssetsManager.getInstance().updateManager();

		if (!updating) {
			GameAssetsManager.getInstance().setLoading();
			GameAssetsManager.getInstance().render(spriteBatch);

		} else {

			spriteBatch.setProjectionMatrix(camera.combined);
			spriteBatch.begin();
			// The baseline sits 10 units below the top of the bounds, and text wraps to the width
			// minus 10 on each side. Example: bounds y 0, height 480 and width 320 give y 470 and
			// a wrap width of 300 starting at x + 10.
			float y = getMaxBounds().y + getMaxBounds().height
					- 10;
			PopAssets.font
					.drawWrapped(
							spriteBatch,
							TITLE_LABEL,
							getMaxBounds().x + 10,
							y,
							getMaxBounds().width - 20,
							BitmapFont.HAlignment.CENTER);
			spriteBatch.end();

			// The flag limits the ad request to one per screen instance, on the first fully loaded
			// frame.
			if (!adsShown) {
				game.showHideAds(true);
				adsShown = true;
			}
			// The HUD and bubbles are drawn after spriteBatch.end, outside the batch used for the
			// title.
			GameHude.getInstance().render(deltaTime);
			renderBubbles();
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void quit() {

	}

	@Override
	public void dispose() {
		// The listener is removed before super.dispose, so the string loader no longer calls into
		// this screen once it is gone.
		GameStringsLoader.getInstance().removeListener(languageListener);
		super.dispose();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		this.camera.unproject(testPoint.set(x, y, 0));

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean doGoBack() {

		boolean handled = false;

		// Any mode above 0 counts as a sub-view: back returns it to 0 and reports the event
		// handled. At mode 0 this returns false and leaves back handling to the caller.
		int mode = GameHude.getInstance().getMode();
		if (mode > 0) {
			GameHude.getInstance().switchToMode(0);
			handled = true;
		}

		return handled;
	}

	public void shareOnFacebook() {
		game.shareOnFacebook();
	}

	public void shareOnTwitter() {
		game.shareOnTwitter();
	}

	@Override
	public void openChokotukk() {
		game.openChokotukk();
	}

	public void openAlnoRia() {
		game.openAlnoRia();
	}

	@Override
	public void openShakeAndShoot() {
		game.openShakeAndShoot();
	}

}
