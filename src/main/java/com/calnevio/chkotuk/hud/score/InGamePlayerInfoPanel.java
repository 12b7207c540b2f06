/*
 * Assembles the in-game HUD into one container Group: a top header bar, score and high-score
 * labels, a clock group, a centred pause button, a table of two percent displays, a row of active
 * power-ups, a lives panel and a new-character panel. Everything is built in the constructor, and
 * only while ScreenManager has an active screen. After that, game code pushes values in through
 * the update methods. The power-up row is rebuilt from scratch from powerUpImagesInstalled on each
 * add or remove. Pause clicks can be hit-tested against bounds captured when the button was
 * placed.
 */
package com.calnevio.chkotuk.hud.score;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.MyStringBuilder;
import com.calnevio.alnoria.powerups.AbstractPowerUp;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.PercentComponent;
import com.calnevio.chkotuk.hud.component.SmallPercentComponent;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class InGamePlayerInfoPanel {

	// score panel
	private Group container;

	private Group scoresGroup;

	private Group timeGroup;

	/**
	 * Replaced by a new Table on each calculateAndAdd, so other code must not keep a reference to
	 * it.
	 */
	private Table powerUpsGroup;

	private Image headerImagePanel;

	private Image clockImage;

	private Label timeLeftLabel;

	private Label currentScoreNumber;

	private Label highScoreNumber;

	private Group moreScorePanel;

	private Label moreScoresLabel;

	private TextButton pauseButton;

	private PercentComponent bubblesFillPercent;

	private PercentComponent levelCurrentThresholdDisplay;

	private Table percentTable;

	// internal text panel
	private MyStringBuilder extraScoreStuff = new MyStringBuilder();

	/**
	 * Copy of the pause button's rectangle taken at construction; pauseClicked tests against this
	 * copy.
	 */
	private Rectangle pauseBounds = new Rectangle();

	/**
	 * Offset from the top used only for the first placement of the power-up table; calculateAndAdd
	 * recomputes y without it.
	 */
	private float margine = 200f;

	/**
	 * Holds only power-ups that have an image, in the order they were added; the row is drawn in
	 * this order.
	 */
	private Array<AbstractPowerUp> powerUpImagesInstalled = new Array<AbstractPowerUp>();

	/**
	 * Used as the table's left and right cell spacing, and half of each is counted per item in
	 * calculatePowerUpsWidth.
	 */
	private int powerUpMargineLeft = 20;

	private int powerUpMargineRight = 20;

	Image powerUpContainerImage;

	private LifesPanel lifesPanel;

	private NewCharacterPanel newCharacterPanel;

	public InGamePlayerInfoPanel(GameHude gameHude) {
		// init score panel
		Screen screen = ScreenManager.getInstance().getActiveScreen();
		if (screen != null) {
			container = new Group();
			scoresGroup = new Group();
			this.timeGroup = new Group();

			powerUpsGroup = new Table(null, new TableLayout(), "Table internal");
			powerUpsGroup.x = 0;
			powerUpsGroup.y = Gdx.graphics.getHeight() - margine;
			powerUpsGroup.defaults().spaceLeft(2);
			powerUpsGroup.defaults().spaceRight(2);

			// init image and button

			headerImagePanel = new Image(PopAssets.headerTextureRegionBlack);
			headerImagePanel.x = 0;
			// The header sits flush with the top edge and is stretched to the full screen width.
			headerImagePanel.y = Gdx.graphics.getHeight() - headerImagePanel.height;
			headerImagePanel.width = Gdx.graphics.getWidth();

			Image timeContainerImage = new Image(PopAssets.scoreHeaderRegion);
			// The time box is right-aligned 10 pixels from the edge and hangs below the header by
			// height/1.3; for a 52-pixel box that is 40 pixels.
			timeContainerImage.x = Gdx.graphics.getWidth() - timeContainerImage.width - 10;
			timeContainerImage.y = headerImagePanel.y - timeContainerImage.height / 1.3f;

			clockImage = new Image(PopAssets.clockSmall);
			timeLeftLabel = new Label("", new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));

			clockImage.x = timeContainerImage.x + 10;
			// Clock and label are placed relative to the time box, so moving the box means moving
			// both of them.
			clockImage.y = timeContainerImage.y + clockImage.height / 2 - 5;

			timeLeftLabel.x = clockImage.x + clockImage.width + 10;
			timeLeftLabel.y = clockImage.y + clockImage.height / 2;

			// In a Group, actors added later draw on top, so the clock draws over the label and
			// the header (added after timeGroup) draws over the time box.
			timeGroup.addActor(timeContainerImage);
			timeGroup.addActor(timeLeftLabel);
			timeGroup.addActor(clockImage);

			container.addActor(timeGroup);
			container.addActor(headerImagePanel);

			// init score display labels
			currentScoreNumber = new Label("Score : ", new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
			// Score sits 2 pixels below the top edge, and the high score sits directly under it.
			currentScoreNumber.y = Gdx.graphics.getHeight() - currentScoreNumber.height - 2;
			currentScoreNumber.x = 10;

			highScoreNumber = new Label("H.S : ", new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
			highScoreNumber.y = Gdx.graphics.getHeight() - highScoreNumber.height - currentScoreNumber.height - 2;
			highScoreNumber.x = 10;

			scoresGroup.addActor(currentScoreNumber);
			scoresGroup.addActor(highScoreNumber);

			container.addActor(scoresGroup);

			// init tweenable extra panel
			moreScorePanel = new Group("More scores");
			moreScoresLabel = new Label("Extra ", new Label.LabelStyle(PopAssets.font, Color.WHITE));

			moreScorePanel.addActor(moreScoresLabel);

			// :::::::::::::::::::::: init pause button
			pauseButton = new TextButton("", gameHude.getPauseButtonStyle());
			// Centred horizontally with a 2-pixel gap from the top.
			pauseButton.x = Gdx.graphics.getWidth() / 2 - pauseButton.width / 2;
			pauseButton.y = Gdx.graphics.getHeight() - (pauseButton.height + 2);

			// Bounds are copied once, so repositioning the button later leaves pauseClicked
			// testing the old area.
			pauseBounds.x = pauseButton.x;
			pauseBounds.y = pauseButton.y;
			pauseBounds.width = pauseButton.width;
			pauseBounds.height = pauseButton.height;

			ClickListener click = new ClickListener() {

				@Override
				public void click(Actor actor, float x, float y) {
					// Pauses whatever screen is active when the button is clicked.
					Screen currentScreen = ScreenManager.getInstance().getActiveScreen();
					currentScreen.pause();
				}
			};
			pauseButton.setClickListener(click);

			container.addActor(pauseButton);

			// :::::::::::::::::: intit level percent thresh hold componnet
			bubblesFillPercent = new PercentComponent(gameHude, "%");
			bubblesFillPercent.setDisplayLabelComponent(true);

			levelCurrentThresholdDisplay = new PercentComponent(gameHude, "X");
			levelCurrentThresholdDisplay.setDisplayLabelComponent(true);

			percentTable = new Table(null, new TableLayout(), "");
			percentTable.defaults().spaceBottom(30);
			percentTable.defaults().spaceLeft(10);
			percentTable.defaults().spaceRight(10);
			percentTable.defaults().spaceTop(10);
			// The table is right-aligned using the threshold display's width, with a 10-pixel
			// margin.
			percentTable.x = Gdx.graphics.getWidth() - levelCurrentThresholdDisplay.getWidth() - 10;
			percentTable.y = Gdx.graphics.getHeight() - (levelCurrentThresholdDisplay.getHight() + 20);

			percentTable.add(bubblesFillPercent.getContainer());
			percentTable.row();
			percentTable.add(levelCurrentThresholdDisplay.getContainer());
			container.addActor(percentTable);
			powerUpContainerImage = new Image(PopAssets.tile.getKeyFrame(0, 1));

			container.addActor(powerUpsGroup);

			lifesPanel = new LifesPanel(gameHude);
			container.addActor(lifesPanel.getContainer());

			// The lives panel starts with 3 lives.
			lifesPanel.setLifesCount(3);

			// new character display
			newCharacterPanel = new NewCharacterPanel(gameHude);
			container.addActor(newCharacterPanel.getContainer());

		}
	}

	/**
	 * Restores the constructor layout: fill percent above threshold. Like the two methods below,
	 * it clears the table first so cells are never duplicated.
	 */
	public void showAll() {
		percentTable.clear();
		percentTable.add(bubblesFillPercent.getContainer());
		percentTable.row();
		percentTable.add(levelCurrentThresholdDisplay.getContainer());
	}

	public void showPercentOnly() {
		percentTable.clear();
		percentTable.add(bubblesFillPercent.getContainer());
	}

	public void showThreasholdOnly() {
		percentTable.clear();
		percentTable.add(levelCurrentThresholdDisplay.getContainer());
	}

	/**
	 * Detaches the table and forgets the installed power-ups (those of the game left behind never
	 * end); the next calculateAndAdd puts the table back.
	 */
	public void clearPowerUpsContainer() {
		this.container.removeActor(powerUpsGroup);
		// Clearing the list alone would not refresh the screen; the table removal above is what
		// hides the old row.
		powerUpImagesInstalled.clear();
	}

	public void updateLifesCountPanel(int count) {
		lifesPanel.setLifesCount(count);
	}

	public void showLifesPanel() {
		this.container.addActor(lifesPanel.getContainer());
	}

	public void hideLifesPanel() {
		this.container.removeActor(lifesPanel.getContainer());
	}

	public void contributeToPowerUp(AbstractPowerUp powerUp) {
		// A power-up without an image is not listed, but the row is still rebuilt.
		if (powerUp.getPowerUpImage() != null) {
			powerUpImagesInstalled.add(powerUp);
		}
		calculateAndAdd();
	}

	public void removePowerUpContribution(AbstractPowerUp powerUp) {
		if (powerUp.getPowerUpImage() != null) {
			// Removal compares by identity, so only the same instance that was added is removed.
			powerUpImagesInstalled.removeValue(powerUp, true);
		}
		calculateAndAdd();
	}

	public void scaleAndPositionPowerUpImage(AbstractPowerUp powerUp, float scale) {

	}

	public void updateGameSpeed(int value) {
		levelCurrentThresholdDisplay.updateLabelDisplay(value);
	}

	public void updateGameFillPercent(int value) {
		bubblesFillPercent.updateLabelDisplay(value);
	}

	public PercentComponent getLevelCurrentThresholdDisplay() {
		return levelCurrentThresholdDisplay;
	}

	/**
	 * Each power-up counts its region width plus 10 + 10 (the halves of the two spacings); for
	 * 64-pixel regions and 3 power-ups that is 84 * 3 = 252.
	 */
	private float calculatePowerUpsWidth() {
		return (PopAssets.powerUpsTableRegions[0].getRegionWidth() + powerUpMargineLeft / 2 + powerUpMargineRight / 2)
				* powerUpImagesInstalled.size;
	}

	private float calculatePowerUpsHeight() {
		// Every row item is assumed to share the height of the first power-up region.
		return PopAssets.powerUpsTableRegions[0].getRegionHeight();
	}

	public void calculateAndAdd() {
		// The old table is removed and a fresh one is built so no stale cells remain; then it is
		// added back at the end.
		container.removeActor(powerUpsGroup);
		powerUpsGroup = new Table(null, new TableLayout(), "Table internal");
		powerUpsGroup.x = 0;
		// The row sits below the screen's top margin by one region height plus 10 pixels.
		powerUpsGroup.y = Gdx.graphics.getHeight() - Screen.getTopMargin() - calculatePowerUpsHeight() - 10;
		powerUpsGroup.defaults().spaceLeft(powerUpMargineLeft);
		powerUpsGroup.defaults().spaceRight(powerUpMargineRight);
		// Overrides the x of 0 set above; with the 252-pixel example the row starts at x 126.
		powerUpsGroup.x = calculatePowerUpsWidth() / 2;
		for (AbstractPowerUp powerUp : powerUpImagesInstalled) {
			Group g = new Group();
			Image powerUpImage = powerUp.getPowerUpImage();
			g.addActor(powerUpImage);
			g.width = powerUpImage.width;
			g.height = powerUpImage.height;
			SmallPercentComponent component = powerUp.getTimePercentComponent();
			// The timer percent sits at the power-up's threshold times the image width, for
			// example 0.5 * 64 = 32, and 10 above the image's y.
			component.setLocation(powerUp.getPercentThreshold() * powerUpImage.width, powerUpImage.y + 10);
			g.addActor(component.getContainer());
			powerUpsGroup.add(g);
		}
		container.addActor(powerUpsGroup);
	}

	public void showNewCharacterImage(int type) {
		newCharacterPanel.showNewCharacterImage(type);
	}

	public void showTimer() {
		this.timeGroup.visible = true;
	}

	public void hideTimer() {
		this.timeGroup.visible = false;
	}

	/**
	 * Tests against the bounds saved at construction, in the same coordinates as the button's x
	 * and y.
	 */
	public boolean pauseClicked(float x, float y) {
		return this.pauseBounds.contains(x, y);
	}

	public void updateBubblesPercent(float percent) {
		bubblesFillPercent.setPercent(percent);
	}

	public void updateScoreToDisplay(int score, int highScore) {
		// The buffer is emptied before each text so the score and high-score strings do not run
		// together.
		extraScoreStuff.delete(0, extraScoreStuff.length);

		extraScoreStuff.append("Score : " + score);
		currentScoreNumber.setText(extraScoreStuff.toString());

		extraScoreStuff.delete(0, extraScoreStuff.length);

		extraScoreStuff.append("H.S : " + highScore);
		highScoreNumber.setText(extraScoreStuff.toString());
	}

	/**
	 * Uses Java's default double formatting, so 30 shows as "30.0" and 12.5 as "12.5".
	 */
	public void updateTimeDisplay(double timeLeft) {
		extraScoreStuff.delete(0, extraScoreStuff.length);
		extraScoreStuff.append("" + timeLeft);
		this.timeLeftLabel.setText(extraScoreStuff.toString());
	}

	/**
	 * Empties the power-up row and restarts the fill display at 0 and the threshold display at 1.
	 */
	public void reset() {
		clearPowerUpsContainer();
		this.bubblesFillPercent.restart(0);
		this.levelCurrentThresholdDisplay.restart(1);
	}

	public Group getContainer() {
		return this.container;
	}

}
