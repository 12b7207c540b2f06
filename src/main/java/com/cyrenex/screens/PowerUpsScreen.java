/*
 * Shows a static help screen for power-ups: a title, four icons with their text lines, and a back
 * button that returns to the menu. The constructor builds a pixel-perfect 320x480 camera, fixed
 * touch rectangles and the button, registers a level listener that dispose removes, and routes
 * input here. update reacts to a new touch by testing the fixed rectangles in order; the sound
 * rectangle toggles the sound setting and the music. present draws first and then feeds the button
 * its touch state, so a press is acted on at the start of the next frame by switching to a new
 * menu screen.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.simpleui.SimpleButton;
import com.melmevia.utils.OverlapTester;
import com.melmevia.utils.Settings;
import com.cyrenex.PopAssets;
import com.cyrenex.level.LevelEvent;
import com.cyrenex.level.LevelLoader;

public class PowerUpsScreen extends Screen implements InputProcessor {
	public static final float VIRTUAL_WIDTH = 320;
	public static final float VIRTUAL_HEIGHT = 480;
	public static final float SCREEN_WIDTH = 320;
	public static final float SCREEN_HEIGHT = 480;

	private SimpleButton backButton;

	/**
	 * Touch state from the previous frame; a release is detected as touched then and not touched
	 * now.
	 */
	private boolean wasTouched;
	public LevelEvent listener = new LevelEvent() {

		@Override
		public void levelStarted(int level) {

		}

		@Override
		public void levelFinished(int level) {
		}
	};

	/**
	 * Given in camera units; for example, soundBounds is the 64x64 square at the origin.
	 */
	Rectangle soundBounds;
	Rectangle playBounds;
	Rectangle highscoresBounds;
	Rectangle helpBounds;
	Vector3 touchPoint;

	public PowerUpsScreen(ApplicationGame game) {
		super(game);
		// A fixed 320x480 viewport, so the hard-coded coordinates here and in renderMainItems are
		// in these units.
		camera = CameraHelper.createCamera2(
				CameraHelper.ViewportMode.PIXEL_PERFECT, VIRTUAL_WIDTH,
				VIRTUAL_HEIGHT, 1.0f);
		camera.update();

		soundBounds = new Rectangle(0, 0, 64, 64);
		playBounds = new Rectangle(10, 218, 300, 36);
		highscoresBounds = new Rectangle(10, 182, 300, 36);
		helpBounds = new Rectangle(10, 146, 300, 36);
		touchPoint = new Vector3();

		LevelLoader.getInstance().addListener(listener);
		Gdx.input.setInputProcessor(this);
		createButtons();

	}

	private void createButtons() {
		backButton = createPlayButton("Back to menu");
		backButton.setWidth(200);
		backButton.setHeight(48);
		backButton.setTexture(PopAssets.mainButton);
	}

	private SimpleButton createPlayButton(String text) {
		return new SimpleButton(text, PopAssets.font);
	}

	@Override
	public void update(float deltaTime) {

		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			// The first matching rectangle returns at once, so each touch triggers at most one
			// action; the two list rectangles only play the click sound.
			if (OverlapTester.pointInRectangle(highscoresBounds, touchPoint.x,
					touchPoint.y)) {
				PopAssets.playSound(PopAssets.clickSound);
				return;
			}

			if (OverlapTester.pointInRectangle(helpBounds, touchPoint.x,
					touchPoint.y)) {
				PopAssets.playSound(PopAssets.clickSound);
				return;
			}

			if (OverlapTester.pointInRectangle(soundBounds, touchPoint.x,
					touchPoint.y)) {
				PopAssets.playSound(PopAssets.clickSound);
				// The music follows the new flag value: it plays when the flag turns on and pauses
				// when it turns off.
				Settings.soundEnabled = !Settings.soundEnabled;
				if (Settings.soundEnabled) {
					PopAssets.music.play();
				} else {
					PopAssets.music.pause();
				}
				return;
			}
		}
	}

	private void updateButtons(float delta) {
		// Unprojects into the same touchPoint field that update uses, overwriting it.
		touchPoint = screenToViewport(Gdx.input.getX(), Gdx.input.getY());
		final boolean justTouched = Gdx.input.justTouched();
		final boolean isTouched = Gdx.input.isTouched();
		// True only on the first frame after the touch ends, because wasTouched is updated right
		// after this line.
		final boolean released = wasTouched && !isTouched;

		wasTouched = isTouched;

		backButton.update(delta, justTouched, isTouched, released,
				touchPoint.x, touchPoint.y);
	}

	private void drawButtons() {
		backButton.draw(spriteBatch);
	}

	private Vector3 screenToViewport(float x, float y) {

		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		return touchPoint;
	}

	public void startGame(int gameMode) {
		game.setScreen(new PopMenuScreen(game));
	}

	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		spriteBatch.setProjectionMatrix(camera.combined);

		// The pressed state comes from the updateButtons call at the end of the previous frame.
		// When it is set, this frame skips the title and button but still draws the main items.
		if (backButton.wasPressed()) {
			startGame(1);
		} else {

			spriteBatch.begin();
			// For example, a cap height of 20 puts the baseline at 480 - 10 = 470.
			float y = VIRTUAL_HEIGHT - PopAssets.font.getCapHeight() / 2;
			PopAssets.font.drawWrapped(spriteBatch, "AlnoRia power ups", 0, y,
					VIRTUAL_WIDTH, BitmapFont.HAlignment.CENTER);
			drawButtons();
			spriteBatch.end();
		}
		spriteBatch.begin();
		renderMainItems();
		spriteBatch.end();

		updateButtons(deltaTime);
	}

	public void renderMainItems() {

		String illustration = "";
		for (int i = 0; i < 4; i++) {
			// Icons are 50x50 at x 10, stacked 120 units apart: y 450, 330, 210 and 90.
			spriteBatch.draw(PopAssets.powerUpsRegions[i], 10, 450 - i * 120,
					50, 50);

			// Text baselines fall at 480, 360, 240 and 120, each 30 units above the bottom of its
			// icon.
			float y = VIRTUAL_HEIGHT - i * 120;

			switch (i) {
			case 0:
				illustration = "Allows connecting or selecting any kind of birds at the game mode !";
				break;
			case 1:
				illustration = "Clears all the birds in the bubbles !";
				break;
			case 2:
				illustration = "Freezes the movement of the bubles !";
				break;
			case 3:
				illustration = "Clears the near bubbles and buk them !";
				break;

			}

			// Each line is centred within a 320-wide box that starts at x 55.
			PopAssets.font.drawWrapped(spriteBatch, illustration, 55, y,
					VIRTUAL_WIDTH, BitmapFont.HAlignment.CENTER);

		}

	}

	public void renderBackground() {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removing the listener means the level loader no longer holds this screen after disposal.
		LevelLoader.getInstance().removeListener(listener);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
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
	public boolean touchDragged(int screenX, int screenY, int pointer) {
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
	public void quit() {
		
	}
}
