/*
 * Builds and owns the game's single, lazily created heads-up display: a main scene2d stage, a
 * second stage holding three movement-type buttons, a shared skin, the button styles made from
 * PopAssets textures, and every menu and info panel. switchToMode clears the main stage and adds
 * only the actors for the chosen numeric mode, so one screen's panels are shown at a time. render
 * acts and draws the main stage each frame, ticks the time-up panel, and draws the second stage
 * only while renderSecondHude is set. checkInput hit-tests both stages by hand against the current
 * pointer position, and dispose clears the singleton so the next getInstance builds a fresh
 * display.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.calnevio.alnoria.powerups.AbstractPowerUp;
import com.calnevio.chkotuk.hud.aboutus.AboutUsPanel;
import com.calnevio.chkotuk.hud.aboutus.MoreGamesPanel;
import com.calnevio.chkotuk.hud.aboutus.PowerUpsPanel;
import com.calnevio.chkotuk.hud.achievements.AchievementsPanel;
import com.calnevio.chkotuk.hud.achievements.UserAchievementsMessageManager;
import com.calnevio.chkotuk.hud.component.NavigationPanelContainer;
import com.calnevio.chkotuk.hud.component.PercentComponent;
import com.calnevio.chkotuk.hud.menu.GameOverPanel;
import com.calnevio.chkotuk.hud.menu.LevelChooserComponent;
import com.calnevio.chkotuk.hud.menu.LevelFinishedPanel;
import com.calnevio.chkotuk.hud.menu.PauseResumeGamePanel;
import com.calnevio.chkotuk.hud.score.InGamePlayerInfoPanel;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.sprites.InfoSprite;

import java.util.List;

public class GameHude {

	/**
	 * Mode value for which switchToMode adds nothing to the main stage and leaves renderSecondHude
	 * as it was, and for which render skips the achievement message stage.
	 */
	public static final int PAUSE_PAGE_ID = 4;

	/**
	 * Scratch vector reused by checkInput for screen-to-stage conversion, so no vector is
	 * allocated per call; the second conversion overwrites the first, so the first result must be
	 * used before it.
	 */
	Vector2 point = new Vector2();

	/**
	 * Ids for modes 8 to 14 accepted by switchToMode; modes 0 to 7 are compared as plain literals
	 * there.
	 */
	public interface HudeConstants {
		int SCREEN_ACHIEVEMENTS = 8;
		int SCREEN_POWERUPS = 9;
		int SCREEN_MOREGAMES = 10;
		int SCREEN_PAUSED = 11;
		int SCREEN_GAME_OVER = 12;
		int SCREEN_LEVEL_FINISHED = 13;
		int SCREEN_ABOUT_US = 14;
	}

	/**
	 * Current mode; starts at 0, is set only by switchToMode, and is read by stepBack and render.
	 */
	private int mode = 0;
	/**
	 * Created on the first getInstance call and set back to null by dispose.
	 */
	private static GameHude instance;
	private ApplicationGame game;
	private Stage stage;
	/**
	 * Holds the vertical, horizontal and normal buttons; render draws it but never calls act on
	 * it, and it is not made the input processor, so checkInput does its hit testing.
	 */
	private Stage inGameStage;
	private Skin skin;
	private MainMenuGroup group;
	private StartMenuGroup startGameGroup;
	private QuitResumeGroup quitResumeGroup;
	private TimeUpPanel timeUpGroup;
	private LevelChooserComponent levelChooserComponent;
	private CommingSoonPanel commingSoonPanel;
	private NavigationPanelContainer navigationContainer;
	private AchievementsPanel achievementsPanel;
	private PowerUpsPanel powerUpsPanel;
	private MoreGamesPanel moreGamesPanel;
	private InGamePlayerInfoPanel inGamePlayerInfoPanel;
	private PauseResumeGamePanel pauseResumeGamePanel;
	private GameOverPanel gameOverPanel;
	private LevelFinishedPanel levelFinishedPanel;
	private AboutUsPanel aboutUsPanel;

	private TextButton vertical;
	private TextButton horizontal;
	private TextButton normal;
	
	private TextButtonStyle faceButtonStyle;
	private TextButtonStyle twitterButtonStyle;
	private TextButtonStyle scoreLoopStyle;
	private TextButtonStyle aboutUsStyle;
	private TextButtonStyle arcadeButtonStyle;
	private TextButtonStyle timeButtonStyle;
	private TextButtonStyle checkInButtonStyle;
	private TextButtonStyle nextButtonStyle;
	private TextButtonStyle prevButtonStyle;
	private TextButtonStyle powerUpsButtonStyle;
	private TextButtonStyle moreGamesButtonStyle;
	private TextButtonStyle mainButtonStyle;
	private TextButtonStyle musicOnButtonStyle;
	private TextButtonStyle musicOffButtonStyle;
	private TextButtonStyle pauseButtonStyle;
	private TextButtonStyle mode1ButtonStyle;
	private TextButtonStyle mode2ButtonStyle;
	private TextButtonStyle mode3ButtonStyle;
	private TextButtonStyle mode4ButtonStyle;

	/**
	 * Decides whether render draws inGameStage; switchToMode sets it false for modes 0, 1, 2, 3, 5
	 * and 6 and leaves it unchanged for every other mode.
	 */
	public boolean renderSecondHude = false;

	/**
	 * Styles are created before init, so they already exist when the panels constructed in init
	 * receive this object.
	 */
	private GameHude() {

		createStyles();
		init();
	}

	/**
	 * Not synchronized; the first call runs the whole constructor, which creates both stages,
	 * loads the skin files and builds every panel.
	 */
	public static GameHude getInstance() {
		if (instance == null) {
			instance = new GameHude();
		}
		return instance;
	}

	private void init() {
		// Sized to Screen.getMaxBounds; the boolean is the stretch flag of this Stage constructor,
		// true here and false for inGameStage.
		stage = new Stage(Screen.getMaxBounds().width,
				Screen.getMaxBounds().height, true);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"),
				Gdx.files.internal("data/uiskin.png"));

		// Panels are built with this object before switchToMode(0) runs at the end of init, which
		// needs levelChooserComponent and group to exist.
		group = new MainMenuGroup(this);
		navigationContainer = new NavigationPanelContainer(this);
		startGameGroup = new StartMenuGroup(this);
		quitResumeGroup = new QuitResumeGroup(this);
		timeUpGroup = new TimeUpPanel(this);
		levelChooserComponent = new LevelChooserComponent(this);

		inGameStage = new Stage(Screen.getMaxBounds().width,
				Screen.getMaxBounds().height, false);
		
		// Each override sets the active screen's movementType and returns false, so the button
		// does not claim the touch; checkInput makes the same three assignments when it finds
		// these buttons by hit testing.
		vertical = new TextButton("Vertical", skin) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				ScreenManager.getInstance().getActiveScreen().movementType = Screen.MOVE_TYPE_VERTICAL;
				return false;
			}
		};
		horizontal = new TextButton("Horizontal", skin) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				ScreenManager.getInstance().getActiveScreen().movementType = Screen.MOVE_TYPE_HORIZONTAL;
				return false;
			}
		};
		normal = new TextButton("Normal", skin) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				ScreenManager.getInstance().getActiveScreen().movementType = Screen.MOVE_TYPE_RANDOME;
				return false;
			}
		};
		
		// Stage units: the three buttons sit in one row at y = 100, at x = 10, 110 and 220.
		vertical.x = 10;
		vertical.y = 100;
		horizontal.x = 110;
		horizontal.y = 100;
		normal.x = 220;
		normal.y = 100;
		
		inGameStage.addActor(vertical);
		inGameStage.addActor(horizontal);
		inGameStage.addActor(normal);

		commingSoonPanel = new CommingSoonPanel(this);
		achievementsPanel = new AchievementsPanel(this);
		powerUpsPanel = new PowerUpsPanel(this);
		moreGamesPanel = new MoreGamesPanel(this);
		aboutUsPanel = new AboutUsPanel(this);
		inGamePlayerInfoPanel = new InGamePlayerInfoPanel(this);
		pauseResumeGamePanel = new PauseResumeGamePanel(this);
		gameOverPanel = new GameOverPanel(this);
		levelFinishedPanel = new LevelFinishedPanel(this);

		// Starts on the main menu, with the level chooser and main menu group on the stage.
		switchToMode(0);
	}

	/**
	 * Stores the mode, empties the main stage, then adds that mode's actors; for example
	 * switchToMode(12) adds the game over container, updates its level string and starts its
	 * buttons. Modes 4, 6 and 7 and any unknown value leave the stage empty.
	 */
	public void switchToMode(int mode) {

		this.mode = mode;
		// Without this, actors from the previous mode would remain and draw under the new ones.
		clearMainStage();

		if (mode == 0) {
			// scene2d draws children in the order added, so the main menu group draws above the
			// level chooser.
			stage.addActor(levelChooserComponent.getContainer());
			stage.addActor(group.getGroup());
			renderSecondHude = false;

		} else if (mode == 1) {

			stage.addActor(startGameGroup.getGroup());
			renderSecondHude = false;

		} else if (mode == 2) {
			stage.addActor(quitResumeGroup.getGroup());
			renderSecondHude = false;

		} else if (mode == 3) {
			stage.addActor(timeUpGroup.getGroup());
			renderSecondHude = false;

		} else if (mode == PAUSE_PAGE_ID) {

		} else if (mode == 5) {
			stage.addActor(inGamePlayerInfoPanel.getContainer());
			renderSecondHude = false;

		} else if (mode == 6) {

			renderSecondHude = false;

		} else if (mode == 7) {

		} else if (mode == HudeConstants.SCREEN_ACHIEVEMENTS) { // 8
			// Display items are refreshed each time this screen is entered, before its container
			// goes on the stage.
			achievementsPanel.updateAchievementsDisplayItems();
			stage.addActor(achievementsPanel.getContainer());
			// Modes 8, 9, 10 and 14 share one navigation container, added after the panel so it
			// draws on top of it.
			stage.addActor(navigationContainer.getContainer());

		} else if (mode == HudeConstants.SCREEN_POWERUPS) { // 9

			stage.addActor(powerUpsPanel.getContainer());
			stage.addActor(navigationContainer.getContainer());

		} else if (mode == HudeConstants.SCREEN_MOREGAMES) { // 10

			stage.addActor(moreGamesPanel.getContainer());
			stage.addActor(navigationContainer.getContainer());

		} else if (mode == HudeConstants.SCREEN_PAUSED) { // 11

			stage.addActor(pauseResumeGamePanel.getContainer());

		} else if (mode == HudeConstants.SCREEN_GAME_OVER) { // 12

			stage.addActor(gameOverPanel.getContainer());
			// Runs after the container is on the stage, each time mode 12 is entered.
			gameOverPanel.changeLevelFailedString();
			gameOverPanel.startShowingButtons();

		} else if (mode == HudeConstants.SCREEN_LEVEL_FINISHED) { // 13

			stage.addActor(levelFinishedPanel.getContainer());
			levelFinishedPanel.changeLevelDoneString();
			levelFinishedPanel.startShowingButtons();

		} else if (mode == HudeConstants.SCREEN_ABOUT_US) {

			stage.addActor(aboutUsPanel.getContainer());
			stage.addActor(navigationContainer.getContainer());
		}

		// After any mode switch the coming-soon group is off the main stage; showCommingSoon can
		// put it back until the next switch.
		removeCommingSoon(); // just to remove that group from this stage
	}

	public int getMode() {
		return mode;
	}

	private void clearMainStage() {
		stage.clear();
	}

	/**
	 * Acts only in the four modes that show the navigation container; in each of them the call
	 * goes to achievementsPanel, and in every other mode it does nothing.
	 */
	public void stepBack() {
		if (mode == HudeConstants.SCREEN_ACHIEVEMENTS || mode == HudeConstants.SCREEN_POWERUPS || mode == HudeConstants.SCREEN_MOREGAMES || mode == HudeConstants.SCREEN_ABOUT_US) {
			achievementsPanel.stepBack();
		}
	}

	public void stepForward() {
	}

	public void removeCommingSoon() {
		stage.removeActor(commingSoonPanel.getGroup());
	}

	/**
	 * Adds the group on top of whatever the current mode put on the main stage.
	 */
	public void showCommingSoon() {
		stage.addActor(commingSoonPanel.getGroup());
	}

	public void setGame(ApplicationGame game) {
		this.game = game;
	}

	public ApplicationGame getGame() {
		return game;
	}

	public Skin getSkin() {
		return skin;
	}

	/**
	 * Only the main stage receives input events; inGameStage buttons are reached through
	 * checkInput.
	 */
	public void activateHudeInput() {
		Gdx.input.setInputProcessor(stage);
	}

	public TimeUpPanel getTimeUpPanel() {
		return timeUpGroup;
	}

	/**
	 * Both this and setEndInformaiton pass data to the time-up panel, which mode 3 shows.
	 */
	public void applyInfoItemsToPanel(List<InfoSprite.Info> items) {
		timeUpGroup.setInputSprite(items);
	}

	public void setEndInformaiton(int type) {
		timeUpGroup.setEndType(type);
	}

	/**
	 * These in-game updates forward to the info panel, which is on the main stage only in mode 5;
	 * calls in other modes still change the panel.
	 */
	public void contributeToGameHude(AbstractPowerUp powerUp) {
		inGamePlayerInfoPanel.contributeToPowerUp(powerUp);
	}

	public void removePowerUpContribution(AbstractPowerUp powerUp) {
		inGamePlayerInfoPanel.removePowerUpContribution(powerUp);
	}

	public void updateGameSpeedValue(int value) {
		inGamePlayerInfoPanel.updateGameSpeed(value);
	}

	public void updateGameFillPercent(int value) {
		inGamePlayerInfoPanel.updateGameFillPercent(value);
	}

	public void scaleImage(AbstractPowerUp powerUp, float scale) {
		inGamePlayerInfoPanel.scaleAndPositionPowerUpImage(powerUp, scale);
	}

	/**
	 * The stage acts with the frame delta capped at 1/30 s, so a 0.1 s hitch acts as about 0.033
	 * s; the time-up panel is ticked in every mode with the caller's uncapped deltaTime.
	 */
	public void render(float deltaTime) {
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		timeUpGroup.tick(deltaTime);

		if (renderSecondHude) {
			inGameStage.draw();
		}

		// Achievement messages use the same capped delta and are drawn above both stages.
		if (mode != PAUSE_PAGE_ID) {
			UserAchievementsMessageManager.getInstance().renderStage(
					Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		}
	}

	/**
	 * Each style uses one texture for both its up and down patches, so pressing does not change
	 * the look, with no checked patch, zero press offsets and PopAssets.font; it reads PopAssets,
	 * so those assets must be loaded before getInstance is first called.
	 */
	private void createStyles() {
		faceButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.facebookStyleTexture), new NinePatch(
				PopAssets.facebookStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		twitterButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.twitterStyleTexture), new NinePatch(
				PopAssets.twitterStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		scoreLoopStyle = new TextButtonStyle(new NinePatch(
				PopAssets.scoreLoopStyleTexture), new NinePatch(
				PopAssets.scoreLoopStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		aboutUsStyle = new TextButtonStyle(new NinePatch(
				PopAssets.aboutUsStyleTexture), new NinePatch(
				PopAssets.aboutUsStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		pauseButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.pauseTextureRegion), new NinePatch(
				PopAssets.pauseTextureRegion), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		arcadeButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.arcadeStyleTexture), new NinePatch(
				PopAssets.arcadeStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		timeButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.timeStyleTexture), new NinePatch(
				PopAssets.timeStyleTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		nextButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.nextButtonTexture), new NinePatch(
				PopAssets.nextButtonTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		prevButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.prevButtonTexture), new NinePatch(
				PopAssets.prevButtonTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		powerUpsButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.powerUpsTexture), new NinePatch(
				PopAssets.powerUpsTexture), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);
		moreGamesButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.alnoriaIconTextureSmall), new NinePatch(
				PopAssets.alnoriaIconTextureSmall), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);

		mainButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.mainButton), new NinePatch(PopAssets.mainButton),
				null, 0f, 0f, 0f, 0f, PopAssets.font, null, null, null);

		musicOnButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.musicOnTextureRegion), new NinePatch(
				PopAssets.musicOnTextureRegion), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);

		musicOffButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.musicOffTextureRegion), new NinePatch(
				PopAssets.musicOffTextureRegion), null, 0f, 0f, 0f, 0f,
				PopAssets.font, null, null, null);

		checkInButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.checkInButton), new NinePatch(
				PopAssets.checkInButton), null, 0f, 0f, 0f, 0f, PopAssets.font,
				null, null, null);

		mode1ButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.menuMode1), new NinePatch(PopAssets.menuMode1), null,
				0f, 0f, 0f, 0f, PopAssets.font, null, null, null);

		mode2ButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.menuMode2), new NinePatch(PopAssets.menuMode2), null,
				0f, 0f, 0f, 0f, PopAssets.font, null, null, null);

		mode3ButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.menuMode3), new NinePatch(PopAssets.menuMode3), null,
				0f, 0f, 0f, 0f, PopAssets.font, null, null, null);

		mode4ButtonStyle = new TextButtonStyle(new NinePatch(
				PopAssets.menuMode4), new NinePatch(PopAssets.menuMode4), null,
				0f, 0f, 0f, 0f, PopAssets.font, null, null, null);
	}

	/**
	 * These getters return the shared style objects, so a change made to one affects every button
	 * built from it.
	 */
	public TextButtonStyle getCheckInButtonStyle() {
		return checkInButtonStyle;
	}

	public TextButtonStyle getFacebookButtonStyle() {
		return faceButtonStyle;
	}

	public TextButtonStyle getTwitterButtonStyle() {
		return twitterButtonStyle;
	}

	public TextButtonStyle getScoreStyle() {
		return scoreLoopStyle;
	}

	public TextButtonStyle getAboutUsStyle() {
		return aboutUsStyle;
	}

	public TextButtonStyle getArcadeButtonStyle() {
		return arcadeButtonStyle;
	}

	public TextButtonStyle getPauseButtonStyle() {
		return pauseButtonStyle;
	}

	public TextButtonStyle getTimeButtonStyle() {
		return timeButtonStyle;
	}

	public TextButtonStyle getNextButtonStyle() {
		return nextButtonStyle;
	}

	public TextButtonStyle getPrevButtonStyle() {
		return prevButtonStyle;
	}

	public TextButtonStyle getPowerUpsButtonStyle() {
		return powerUpsButtonStyle;
	}

	public TextButtonStyle getMoreGamesButtonStyle() {
		return moreGamesButtonStyle;
	}

	public TextButtonStyle getMainButtonStyle() {
		return mainButtonStyle;
	}

	public TextButtonStyle getMusicOnButtonStyle() {
		return musicOnButtonStyle;
	}

	public TextButtonStyle getMusicOffButtonStyle() {
		return musicOffButtonStyle;
	}

	public TextButtonStyle getMode1ButtonStyle() {
		return mode1ButtonStyle;
	}

	public TextButtonStyle getMode2ButtonStyle() {
		return mode2ButtonStyle;
	}

	public TextButtonStyle getMode3ButtonStyle() {
		return mode3ButtonStyle;
	}

	public TextButtonStyle getMode4ButtonStyle() {
		return mode4ButtonStyle;
	}

	public void updateScorePanel(int score, int highScore) {
		inGamePlayerInfoPanel.updateScoreToDisplay(score, highScore);
	}

	public void showNewCharacterImage(int type) {
		inGamePlayerInfoPanel.showNewCharacterImage(type);
	}

	public void updateBubblesPercent(float percent) {
		inGamePlayerInfoPanel.updateBubblesPercent(percent);
	}

	public void updateTimeDisplay(double timeLeft) {
		inGamePlayerInfoPanel.updateTimeDisplay(timeLeft);
	}

	/**
	 * Returns the info panel's own component, not a copy.
	 */
	public PercentComponent getLevelCurrentThresholdDisplay() {
		return inGamePlayerInfoPanel.getLevelCurrentThresholdDisplay();
	}

	public void showTimer() {
		inGamePlayerInfoPanel.showTimer();
	}

	public void hideTimer() {
		inGamePlayerInfoPanel.hideTimer();
	}

	/**
	 * Both margins come from the navigation container.
	 */
	public float getButtonMargine() {
		return navigationContainer.getButtonMargine();
	}

	public float getTopMargine() {
		return navigationContainer.getTopMargine();
	}

	public void updateLifesPanel(int count) {
		inGamePlayerInfoPanel.updateLifesCountPanel(count);
	}

	public void showLifesPanel() {
		inGamePlayerInfoPanel.showLifesPanel();
	}

	public void hideLifesPanel() {
		inGamePlayerInfoPanel.hideLifesPanel();
	}

	public void clearPowerUpsGroup() {
		inGamePlayerInfoPanel.clearPowerUpsContainer();
	}

	/**
	 * Polls the current pointer position rather than taking an event, testing the movement buttons
	 * first and then the pause control; both checks always run, and the result is true if either
	 * one fired.
	 */
	public boolean checkInput() {

		boolean touched = false;

		inGameStage.toStageCoordinates(Gdx.input.getX(), Gdx.input.getY(),
				point);
		// hit returns the deepest actor under the point, which may be a button's label child, so
		// each branch compares both the button and its label.
		Actor actor = inGameStage.hit(point.x, point.y);
		if (actor != null) {
			if (actor == vertical || actor == vertical.getLabel()) {
				ScreenManager.getInstance()
						.getActiveScreen().movementType = Screen.MOVE_TYPE_VERTICAL;
				touched = true;
			} else if (actor == horizontal || actor == horizontal.getLabel()) {
				ScreenManager.getInstance()
						.getActiveScreen().movementType = Screen.MOVE_TYPE_HORIZONTAL;
				touched = true;
			} else if (actor == normal || actor == normal.getLabel()) {

				ScreenManager.getInstance()
						.getActiveScreen().movementType = Screen.MOVE_TYPE_RANDOME;
				touched = true;
			}
		}

		// The same pointer position is converted again, now in main stage coordinates, before the
		// pause check.
		stage.toStageCoordinates(Gdx.input.getX(), Gdx.input.getY(), point);
		actor = stage.hit(point.x, point.y);
		// The pause test is left to the info panel, given the point in main stage coordinates.
		boolean pauseClicked = inGamePlayerInfoPanel.pauseClicked(point.x,
				point.y);
		if (pauseClicked == true) {
			Screen currentScreen = ScreenManager.getInstance()
					.getActiveScreen();
			// Pauses whichever screen ScreenManager reports as active at that moment.
			currentScreen.pause();
			touched = true;
		}

		return touched;
	}
	
	
	/**
	 * Resets only the in-game info panel; the mode and every other panel keep their state.
	 */
	public void reset(){		
		inGamePlayerInfoPanel.reset();
	}

	/**
	 * Clears the singleton first so the next getInstance builds a new display, then frees the skin
	 * and both stages; the panels are not disposed here.
	 */
	public void dispose() {
		instance = null;

		skin.dispose();
		stage.dispose();
		inGameStage.dispose();
	}

}
