/*
 * Runs a bubble-filling round: bubbles spawn and grow, push their neighbours apart, and the player
 * taps them to pop them before their combined area fills the play field. update drives a state
 * machine whose running step advances the timers, the world and the push simulation, and sums the
 * bubble area. present draws the frame and turns that sum into the fill fraction, which the next
 * update checks against the 0.7 alarm and 1.0 game-over limits. Touches pop bubbles on touchDown
 * and collect power-up types, which touchUp then applies as a flush or a freeze. Scores go to one
 * of two InGameScoreUtility instances chosen by gameType and are committed on die or quit.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.powerups.IPowerUp;
import com.calnevio.alnoria.utils.InGameScoreUtility;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.alnoria.game.GameModesEnum;
import com.alnoria.game.GameStatsEnum;
import com.alnoria.utils.GameAssetsManager;
import com.solvatra.bouncy.particles.Particle;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.achievements.AchievementsManager;
import com.cyrenex.difficulty.DifficultyManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.factory.ColorsConstants;
import com.cyrenex.sprites.InfoSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the input processor in the constructor, start, resume and restartLevel,
 * taking input back after pause, die or the game timer hand it to the HUD.
 */
public class PercentGameScreen extends Screen implements InputProcessor {

	public static final float SCREEN_HEIGHT = 480f;
	public static final float SCREEN_WIDTH = 320f;

	PopWorld world;
	/**
	 * Shared scratch vector: touchDown overwrites it with each touch and unprojects it in place,
	 * so it holds world coordinates only until the next touch.
	 */
	private final static Vector3 testPoint = new Vector3();
	private Array<BubbleEntity> managedEntities = null;
	private BubbleEntity managedBubble;
	private BubbleEntity sourceBubble;
	private BubbleEntity destBubble;
	private BubbleEntity updatedBubble;

	/**
	 * Bubbles reached so far in one push pass. It is walked by index as a queue and also serves as
	 * the visited set, so each bubble is pushed at most once per pass.
	 */
	private ArrayList pushing = new ArrayList();

	private GameStatsEnum state;
	private InfoSprite spritesNumber = new InfoSprite();
	private InfoSprite spritesNumberVertical = new InfoSprite(false);
	
	/**
	 * Set by die() and by the game timer. Once true, updateRunning does nothing, pause and resume
	 * are ignored, and effects and particles are no longer drawn.
	 */
	private boolean levelFinished = false;

	// Particles
	private static float PARTICLE_SIZE = 10f;
	private static int MAX_PARTICLES = 256;
	private static float BOMB_PARTICLE_SIZE = 15f;
	private static int BOMB_MAX_PARTICLES = 512;

	private ParticleManager particleManager;
	private ParticleAdapter particleAdapter;
	private ParticleManager bombParticleManager;
	private ParticleAdapter bombParticleAdapter;
	/**
	 * Separate batch for particles, so their additive blend setting never touches spriteBatch;
	 * released in dispose().
	 */
	private SpriteBatch particlePatch = new SpriteBatch();

	/**
	 * While true, no bubble spawns and no pushing runs. The freeze power-up sets it, and
	 * freezTimer or restartLevel clears it.
	 */
	private boolean freez = false;
	private int gameType = GameTypes.ENDLESS_MODE;

	/**
	 * Area of the unpopped bubbles, rebuilt from zero on each running update and read by
	 * present().
	 */
	private float totalAreaOccupied;
	/**
	 * Computed in present(), so the checks in updateRunning use the fill from the previous frame.
	 */
	private float percent;
	private InGameScoreUtility timeInGameScoreUtility;
	private InGameScoreUtility arcadeInGameScoreUtility;

	/**
	 * Power-up types of bubbles popped during the current touchDown; applied and emptied in
	 * touchUp.
	 */
	private List<Integer> powerUps = new ArrayList<Integer>();
	private Color BOMB_COLOR = Color.RED;

	/**
	 * Round clock for the timed mode; restartLevel sets it back to 100 seconds and activates it.
	 */
	private Timer gameTimer = new Timer(100f) {

		@Override
		public void timerFinished() {

			// Ends the round without committing a score here, then shows HUD mode 3 and gives it
			// input.
			levelFinished = true;
			GameHude.getInstance().setEndInformaiton(0);
			GameHude.getInstance().switchToMode(3);
			GameHude.getInstance().activateHudeInput();
			deactivate();
		}
	};

	/**
	 * Started by the freeze power-up. When it finishes, it unfreezes the round and returns every
	 * current bubble to its regular look.
	 */
	private Timer freezTimer = new Timer(5f) {

		@Override
		public void timerFinished() {
			freez = false;
			managedEntities = ScreenManager.getInstance()
					.getActiveScreen().gameEntities;
			for (int i = 0; i < managedEntities.size; i++) {
				BubbleEntity bubble = managedEntities.get(i);
				bubble.changeToRegular();
			}

		}
	};

	public PercentGameScreen(ApplicationGame game) {
		super(game);
		Gdx.input.setInputProcessor(this);
		// Starts in GAME_RUNNING, so GAME_READY is reached only through updateLevelEnd.
		world = new PopWorld();
		state = GameStatsEnum.GAME_RUNNING;
	}

	/**
	 * Must run before setGameMode, which dereferences difficultyManager. Both score utilities are
	 * built with the gameType held at this moment.
	 */
	@Override
	public void initGameWorld() {
		particleManager = new ParticleManager(MAX_PARTICLES, PARTICLE_SIZE);
		particleAdapter = new ParticleAdapter(particleManager);
		bombParticleManager = new ParticleManager(BOMB_MAX_PARTICLES,
				BOMB_PARTICLE_SIZE);
		bombParticleAdapter = new ParticleAdapter(bombParticleManager);
		difficultyManager = new DifficultyManager(gameMode);
		timeInGameScoreUtility = new InGameScoreUtility(gameType, game);
		arcadeInGameScoreUtility = new InGameScoreUtility(gameType, game);
	}

	@Override
	public void setGameMode(GameModesEnum gameMode) {
		super.setGameMode(gameMode);
		difficultyManager.setGameMode(gameMode);
	}

	private void drawParticles() {
		particlePatch.setProjectionMatrix(camera.combined);
		particlePatch.begin();
		// Additive blending: overlapping particles add their colours, so dense bursts glow
		// brighter.
		particlePatch
				.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

		for (Particle particle : particleManager.getParticles()) {
			if (particle.active) {
				particlePatch.setColor(particle.color);
				particlePatch.draw(PopAssets.bubble, particle.x, particle.y,
						particle.size, particle.size);
			}
		}
		for (Particle particle : bombParticleManager.getParticles()) {
			if (particle.active) {
				particlePatch.setColor(particle.color);
				particlePatch.draw(PopAssets.bubble, particle.x, particle.y,
						particle.size, particle.size);
			}
		}
		// Puts normal alpha blending back before end, so the batch does not keep the additive mode
		// after this method.
		particlePatch.setBlendFunction(GL11.GL_SRC_ALPHA,
				GL11.GL_ONE_MINUS_SRC_ALPHA);
		particlePatch.end();

	}

	@Override
	public void update(float deltaTime) {
		// Caps the step at 0.1 s. After a stall of 0.5 s, the timers, world and pushing advance
		// only 0.1 s, so bubbles do not jump.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		// GAME_PAUSED has no case, so nothing advances while the game is paused.
		switch (state) {
		case GAME_READY:
			updateReady();
			break;
		case GAME_RUNNING:
			super.update(deltaTime);
			updateRunning(deltaTime);
			break;
		case GAME_LEVEL_END:
			updateLevelEnd();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		}
	}

	private void updateReady() {
		if (Gdx.input.justTouched()) {
			state = GameStatsEnum.GAME_RUNNING;
		}
	}

	private void updateLevelEnd() {
		if (Gdx.input.justTouched()) {
			world = new PopWorld();
			state = GameStatsEnum.GAME_READY;

		}
	}

	@Override
	public boolean doGoBack() {
		pause();
		return true;
	}

	private void updateInternals() {

		TweenHandler.getInstance().getTweenManager().update();

	}

	private void updateRunning(float deltaTime) {

		if (!levelFinished) {

			freezTimer.update(deltaTime);
			// Only a timed game (type 1, which shows the timer) ends after its 100 s.
			if (gameType == GameTypes.TYPE_TIMER) {
				gameTimer.update(deltaTime);
			}

			if (state == GameStatsEnum.GAME_RUNNING) {
				updateInternals();
				for (IPowerUp powerUp : gamePowerUps) {
					powerUp.update(deltaTime);
				}
			}

			try {

				// On Android the accelerometer X tilt is passed to the world; on other platforms
				// the tilt is 0.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					world.update(deltaTime, Gdx.input.getAccelerometerX());
				}

				else {

					world.update(deltaTime, 0);

				}

				// Reset every frame; it stays null when no bubble is growing.
				updatedBubble = null;

				managedEntities = ScreenManager
						.getInstance().getActiveScreen().gameEntities;
				boolean atRest = true;
				// Only unpopped bubbles add to the sum, and they are counted before the removal
				// check below.
				totalAreaOccupied = 0;

				for (int i = 0; i < managedEntities.size; i++) {
					managedBubble = managedEntities.get(i);
					updateTotalSizeFromEntity(managedBubble);

					// Bubbles reporting removeBubble() are dropped from the screen and returned to
					// the shared entity pool.
					if (managedBubble.removeBubble()) {
						ScreenManager.getInstance()
								.getActiveScreen().killSprite(managedBubble);
						Screen.entitiesPool.free(managedBubble);
					} else if (managedBubble.growing && atRest) {
						atRest = false;
						updatedBubble = managedBubble;
						// Only the first bubble still updating drives the pushing below. The scan
						// goes on, so every bubble's area is counted.
					}
				}

				if (!freez) {
					// A new bubble spawns only when the scan found no growing bubble.
					if (atRest) {
						world.spawnBubble();
					} else if (updatedBubble != null) {

						// Fifteen relaxation passes per frame. Each pass starts again from the
						// growing bubble, so a chain of contacts is pushed apart in repeated small
						// steps.
						for (int k = 0; k < 15; k++) {

							pushing.clear();
							pushing.add(updatedBubble);

							int index = 0;

							// size may change ...!
							while (pushing.size() > index) {
								sourceBubble = (BubbleEntity) pushing.get(index);
								// Breadth-first: each listed bubble pushes every unvisited,
								// unpopped bubble it touches. That bubble then joins the list and
								// pushes its own neighbours later in the same pass.
								for (int i = 0; i < managedEntities.size; i++) {

									destBubble = managedEntities.get(i);
									if (!pushing.contains(destBubble)
											&& !destBubble.isPopped()) {
										if (destBubble
												.touches(sourceBubble)) {

											// The step grows with the pushed bubble's area and the
											// spawn rate. For example, area 3000, rate 2 and delta
											// 0.05 give 3000/300*2*0.05 = 1.0 per pass, or up to
											// 15 over the fifteen passes.
											destBubble
													.moveAwayFrom(
															sourceBubble,
															(destBubble
																	.getArea() / 300.0f)
																	* getDifficultyManager()
																			.getSpawnRate()
																	* deltaTime);
											pushing.add(destBubble);
										}
									}
								}
								index++;
							}
						}

					}

				}

			} catch (Exception e) {

				// Any exception from the world update or the scan is only printed, so the alarm,
				// HUD and particle steps below still run this frame.
				System.out.println("Exception occured !. Please contact us for help..."
								+ e.getMessage());
			}
			// Asked to play the alarm on every frame at 70% fill or more, and to stop it below
			// that.
			if (percent >= 0.7f) {
				PopAssets.playAlarmSound();
			}

			else if (percent < 0.7f) {
				PopAssets.stopAlarmSound();
			}

			// Sent as a truncated whole percent: 0.734 gives 73.
			GameHude.getInstance().updateGameFillPercent((int) (percent * 100));
			if (percent >= 1) {
				// Full coverage ends the round; levelFinished then halts later running updates.
				die();
			}
			particleManager.update(deltaTime);
			bombParticleManager.update(deltaTime);
		}

	}

	private void updateGameOver() {
		if (Gdx.input.justTouched()) {
			game.setScreen(new PopMenuScreen(game));
		}
	}

	public void renderBackground() {
		spriteBatch.draw(PopAssets.backgroundMainR, getMaxBounds().x,getMaxBounds().y, getMaxBounds().width,getMaxBounds().height);
	}

	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// While this returns false, the loading view is drawn instead of the game.
		boolean updating = GameAssetsManager.getInstance().updateManager();
		if (updating) {

			spriteBatch.setProjectionMatrix(camera.combined);
			spriteBatch.enableBlending();
			spriteBatch.begin();
			renderBackground();
			// Power-ups with render index -1 are drawn before the bubbles, so they appear beneath
			// them.
			for (IPowerUp powerUp : gamePowerUps) {
				if (powerUp.getRenderIndex() == -1) {
					powerUp.draw(spriteBatch);
				}
			}
			// RENDER

			ScreenManager.getInstance()
					.getActiveScreen().render();

			ScreenManager.getInstance()
					.getActiveScreen().render(spriteBatch);

			switch (state) {
			case GAME_READY:
				presentReady();
				break;
			case GAME_RUNNING:
				presentRunning(deltaTime);
				break;
			case GAME_PAUSED:
				presentPaused();
				break;
			case GAME_LEVEL_END:
				presentLevelEnd();
				break;
			case GAME_OVER:
				presentGameOver();
				break;
			}
			spriteBatch.end();

			if (!levelFinished) {

				ScreenManager.getInstance()
						.getActiveScreen().renderEffects();

				drawParticles();
			}

			// For example, an area sum of 76800 with an inverse of 1/153600 gives 0.5.
			percent = totalAreaOccupied * getScreenAreaInverse();
			GameHude.getInstance().updateBubblesPercent(percent);

			// draw the hud
			GameHude.getInstance().render(deltaTime);
		} else {
			GameAssetsManager.getInstance().setLoading();
			GameAssetsManager.getInstance().render(spriteBatch);
		}
	}

	/**
	 * Popped bubbles add nothing, so a pop frees coverage from the next sum onward.
	 */
	private void updateTotalSizeFromEntity(BubbleEntity e) {
		if (!e.isPopped()) {
			totalAreaOccupied += e.getArea();
		}
	}

	private void presentRunning(float delta) {

	}

	private void presentReady() {

	}

	private void presentPaused() {

	}

	/**
	 * Resets all round state: world, sprites, collected power-ups, freeze, timers, difficulty,
	 * counters and both score utilities. It then returns to GAME_RUNNING with this screen taking
	 * input back from the HUD.
	 */
	@Override
	public void restartLevel() {

		world.restart();

		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity entity : managedEntities)
			ScreenManager.getInstance().getActiveScreen()
					.killSprite(entity);
		powerUps.clear();
		freez = false;
		// The freeze timer is zeroed and stopped, so a freeze from the last round cannot fire in
		// the new one.
		freezTimer.setSeconds(0);
		freezTimer.deactivate();
		gameTimer.setSeconds(100);
		gameTimer.activate();
		difficultyManager.restart();
		spritesNumber.restart();
		spritesNumberVertical.restart();

		levelFinished = false;
		percent = 0.0f;
		lineColor = ColorsConstants.tealColor;
		timeInGameScoreUtility.restart();
		arcadeInGameScoreUtility.restart();
		timeInGameScoreUtility.restart();
		arcadeInGameScoreUtility.restart();
		clearPowerUps();
		if (difficultyManager != null)
			difficultyManager.restart();
		percent = 0f;
		totalAreaOccupied = 0f;
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);
		state = GameStatsEnum.GAME_RUNNING;
	}

	/**
	 * Only the two listed types change the timer display; any other type leaves it as it was.
	 */
	@Override
	public void start(int type) {
		this.gameType = type;
		GameHude.getInstance().hideLifesPanel();
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);
		if (type == GameTypes.TYPE_TIMER) {
			// show the timer
			GameHude.getInstance().showTimer();
		} else if (type == GameTypes.ENDLESS_MODE) {

			GameHude.getInstance().hideTimer();
		}
	}

	private void presentLevelEnd() {
	}

	private void presentGameOver() {
	}

	/**
	 * Only a running, unfinished round pauses. The alarm stops so it is silent under the pause
	 * view, and the HUD takes input.
	 */
	@Override
	public void pause() {
		if (state == GameStatsEnum.GAME_RUNNING && !levelFinished) {
			PopAssets.stopAlarmSound();
			PopAssets.playSound(PopAssets.clickSound);
			state = GameStatsEnum.GAME_PAUSED;
			GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_PAUSED);
			GameHude.getInstance().activateHudeInput();
		}
	}

	/**
	 * Ignored once the round is over, so the game-over view cannot be left by resuming.
	 */
	@Override
	public void resume() {
		if (!levelFinished) {
			state = GameStatsEnum.GAME_RUNNING;
			GameHude.getInstance().switchToMode(5);
			Gdx.input.setInputProcessor(this);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		particlePatch.dispose();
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

	/**
	 * Every bubble under the touch that is not growing gets popped. The loop does not stop at the
	 * first hit, so overlapping bubbles pop together. Returns false, so the event is not reported
	 * as handled.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		if (state == GameStatsEnum.GAME_RUNNING) {
			// Converts screen pixels into the world coordinates the bubbles use.
			camera.unproject(testPoint.set(x, y, 0));
			managedEntities = ScreenManager.getInstance()
					.getActiveScreen().gameEntities;

			for (BubbleEntity iEntity : managedEntities) {
				if (iEntity.containsFromY(testPoint.x, testPoint.y)
						&& !iEntity.isGrowing()) {

					if (iEntity.getPowerUpType() != -1) {
						powerUps.add(iEntity.getPowerUpType());
						
						// bomb power-up
						if(iEntity.getPowerUpType() == 4){
							// Type 4 acts as a bomb: a burst of 20 bomb particles at the sprite
							// position, an area pop, a screen shake and a sound.
							bombParticleAdapter.addParticle(
									
									iEntity.sprite.getX(), iEntity.sprite.getY(),
									BOMB_COLOR, 20);
							handleBoom(iEntity, managedEntities);
							shake(70);
							PopAssets.playSound(PopAssets.killPlayerSound);
						}else{
							handleItemChecked(iEntity, iEntity.sprite.getX(),
								iEntity.sprite.getY(), true, true);
						}
					} else {
						handleItemChecked(iEntity, iEntity.sprite.getX(),
								iEntity.sprite.getY(), true, true);
					}

				}
			}

			GameHude.getInstance().checkInput();

		}
		return false;
	}

	/**
	 * Pops the bubble and emits 13 particles offset by its final radius from x and y. A good pop
	 * also updates difficulty, score and achievements; a bad pop scores nothing. With playSound
	 * false, the bubble pops silently.
	 */
	@Override
	public void handleItemChecked(BubbleEntity iEntity, float x, float y,
			boolean good, boolean playSound) {

		int scoreDelta;

		if (playSound) {

			scoreDelta = iEntity.pop(good);

		} else {
			scoreDelta = iEntity.pop(good, false);
		}
		particleAdapter.addParticle(
				iEntity.getEndResultRadius() + x,
				iEntity.getEndResultRadius() + y, selectedColor, 13, 13f);
		if (!good) {
			scoreDelta = 0;
		}
		if (good) {
			if (difficultyManager != null) {
				difficultyManager.handleBubblePoped();
			}
			if (scoreDelta > 0) {
				// Type 0 scores go to the arcade utility and every other type goes to the timed
				// one. die() and quit() commit along the same split.
				if (gameType == GameTypes.ENDLESS_MODE) {
					arcadeInGameScoreUtility
							.increaseScore(scoreDelta);
				} else {
					timeInGameScoreUtility
							.increaseScore(scoreDelta);
				}
			}
			AchievementsManager.getInstance().increaseBubblesNumber(1);
		}
	}

	/**
	 * Ends the round and commits the active mode's score. The state is left unchanged;
	 * levelFinished alone halts the running update.
	 */
	private void die() {
		levelFinished = true;
		(gameType == GameTypes.ENDLESS_MODE ? arcadeInGameScoreUtility : timeInGameScoreUtility).commitScore();
		PopAssets.stopAlarmSound();
		GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_GAME_OVER);
		GameHude.getInstance().activateHudeInput();
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (state != GameStatsEnum.GAME_RUNNING) {
			return false;
		}
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;

	}

	/**
	 * Applies the power-ups collected by the preceding touchDown: type 2 pops everything and type
	 * 3 freezes. Other types, including the bomb already handled on touch down, are dropped when
	 * the list is cleared.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (state == GameStatsEnum.GAME_RUNNING) {

			for (Integer powerUpType : powerUps) {
				if (powerUpType == 2) {
					// we will do the flush ...!
					completeFlush();
				} else if (powerUpType == 3) {
					freez = true;
					// we freez every thing for 5 seconds ...!
					managedEntities = ScreenManager
							.getInstance().getActiveScreen().gameEntities;
					for (int i = 0; i < managedEntities.size; i++) {
						BubbleEntity bubble = managedEntities.get(i);
						bubble.iceSprite();
					}
					// The timer restarts from the top, so a second freeze during a freeze extends
					// it to a fresh 5 seconds.
					freezTimer.reset();
					freezTimer.activate();

				}

			}
			powerUps.clear();

		}
		return false;
	}

	/**
	 * Pops every bubble in the active list silently, each counting as a good pop.
	 */
	public void completeFlush() {

		managedEntities = ScreenManager
				.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity toRemove : managedEntities) {
			handleItemChecked(toRemove, toRemove.sprite.
					getX(), toRemove.sprite.getY(), true, false);
		}

	}
	
	/**
	 * Silently pops every other bubble closer than 200 to the bomb, then pops the bomb itself with
	 * sound.
	 */
	@Override
	public void handleBoom(BubbleEntity bubbleEntity,Array<BubbleEntity> entitites) {
		for(BubbleEntity bEntity: entitites){
			if(bEntity != bubbleEntity){
				if(bubbleEntity.distanceTo(bEntity) < 200){
					 handleItemChecked(bEntity, bEntity.sprite.getX(), bEntity.sprite.getY(), true, false);
				}
			}
		}
		handleItemChecked(bubbleEntity, bubbleEntity.sprite.getX(), bubbleEntity.sprite.getY(), true, true);
	}

	@Override
	public void quit() {

		// Commits the score of the active mode before switching to the menu.
		if (gameType == GameTypes.ENDLESS_MODE) {
			arcadeInGameScoreUtility.commitScore();
		} else
			timeInGameScoreUtility.commitScore();
		game.setScreen(new PopMenuScreen(game));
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

}
