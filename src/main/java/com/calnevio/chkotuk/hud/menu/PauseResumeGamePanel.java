/*
 * Builds the pause menu: three text buttons, Resume, Levels and Restart, stacked in a column at
 * the centre of the screen and held in one Group that the caller adds to its stage through
 * getContainer. Resume and Restart act on whichever screen ScreenManager reports as active at the
 * moment of the click. Levels first clears the HUD's power-up group and then asks the game to
 * switch to the menu screen.
 */
package com.calnevio.chkotuk.hud.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class PauseResumeGamePanel {

	private TextButton resumeButton;

	private TextButton levelChooserButton;

	private TextButton restartLevelButton;

	private Group group;

	/**
	 * Multiplier on a button's height that sets the vertical step between buttons; at 2 each
	 * button sits two of its own heights below the one above.
	 */
	private float splitFactor;

	public PauseResumeGamePanel(final GameHude gameHude) {
		this.splitFactor = 2f;
		this.group = new Group();

		this.resumeButton = new TextButton("Resume", gameHude.getMainButtonStyle());
		ClickListener click = new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// The active screen is looked up on every click, so the panel follows screen
				// changes made after it was built; when there is none, the click does nothing.
				Screen playScreen = getActiveScreen();
				if (playScreen != null) {
					playScreen.resume();
				}
			}

		};
		resumeButton.setClickListener(click);

		this.levelChooserButton = new TextButton("Levels", gameHude.getMainButtonStyle());
		ClickListener click1 = new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// Power-ups are cleared before leaving, so the menu switch happens with an empty
				// power-up group.
				gameHude.clearPowerUpsGroup();
				gameHude.getGame().switchToMenuScreen();
			}
		};
		this.levelChooserButton.setClickListener(click1);

		// restart selected
		this.restartLevelButton = new TextButton("Restart", gameHude.getMainButtonStyle());
		ClickListener click2 = new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Screen playScreen = getActiveScreen();
				playScreen.restartLevel();
			}
		};
		restartLevelButton.setClickListener(click2);

		// Worked example with 40-pixel buttons: the total is 40*2*3 = 240, so Resume's y is half
		// the screen height plus 120.
		float totalButtonsHeight = (resumeButton.height * splitFactor) + (levelChooserButton.height * splitFactor)
				+ (restartLevelButton.height * splitFactor);
		resumeButton.x = Gdx.graphics.getWidth() / 2 - resumeButton.width / 2;
		resumeButton.y = Gdx.graphics.getHeight() / 2 + totalButtonsHeight / 2;

		levelChooserButton.x = resumeButton.x;
		// Both steps use Resume's height, so if the three buttons differ in height the gaps follow
		// Resume. With 40-pixel buttons, Levels is 80 below Resume and Restart 80 below Levels.
		levelChooserButton.y = resumeButton.y - resumeButton.height * splitFactor;

		restartLevelButton.x = resumeButton.x;
		restartLevelButton.y = levelChooserButton.y - resumeButton.height * splitFactor;

		group.addActor(resumeButton);
		group.addActor(levelChooserButton);
		group.addActor(restartLevelButton);
	}

	/**
	 * Reads the active screen from the shared ScreenManager instance on each call rather than
	 * keeping a reference.
	 */
	public Screen getActiveScreen() {
		return ScreenManager.getInstance().getActiveScreen();
	}

	public Group getContainer() {
		return this.group;
	}
}
