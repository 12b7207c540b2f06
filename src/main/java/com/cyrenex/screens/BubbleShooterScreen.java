/*
 * Runs one board of a bubble game: it lays out bubbles from editor rows, slides the board up into
 * place, and then steps it down on a timer while the player fires a loaded bubble from the bottom
 * centre. update drives the logic and present draws each frame, both branching on the state
 * constant. Selected bubbles gather in draggOnEntities; on touch-up they are sorted by distance
 * from the release point and popped one at a time by doRemove. Power-up bubbles popped in a pass
 * are collected and only take effect once the selection is empty. The board is lost when a bubble
 * falls below the bottom bound after the intro move, and finished when no entities remain.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.entity.ScoreEntity;
import com.calnevio.alnoria.powerups.FreezPowerUp;
import com.calnevio.alnoria.powerups.IPowerUp;
import com.calnevio.alnoria.powerups.RandomSelectPowerUp;
import com.calnevio.alnoria.powerups.UnityPowerUp;
import com.calnevio.alnoria.utils.InGameScoreUtility;
import com.calnevio.alnoria.utils.UserMessageEntity;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.editor.EditorRowBean;
import com.calnevio.chkotuk.hud.editor.EditorRowItemBean;
import com.calnevio.chkotuk.hud.editor.EditorRowsBean;
import com.alnoria.game.GameModesEnum;
import com.alnoria.utils.GameAssetsManager;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.renderer.GLFieldRenderer;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.achievements.AchievementsManager;
import com.cyrenex.difficulty.DifficultyManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.BubbleShooterHelper;
import com.cyrenex.entity.ShootableBubble;
import com.cyrenex.factory.ColorsConstants;
import com.cyrenex.sprites.InfoSprite;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Every touch, key and scroll handler here returns false, so input events are never marked as
 * consumed; doGoBack is the only handler that returns true.
 */
public class BubbleShooterScreen extends Screen implements InputProcessor {

	/**
	 * Values for state; both update and present switch on them, and the constructor starts the
	 * screen in GAME_RUNNING.
	 */
	private static final int GAME_READY = 0;
	private static final int GAME_RUNNING = 1;
	private static final int GAME_PAUSED = 2;
	private static final int GAME_LEVEL_END = 3;
	private static final int GAME_OVER = 4;

	/**
	 * The bomb limits also size the cloud particle manager in initGameWorld.
	 */
	private static float BOMB_PARTICLE_SIZE = 15;
	private static int BOMB_MAX_PARTICLES = 512;

	/**
	 * Used by particleManager, which gets particles from drags and from every pop in
	 * handleItemChecked.
	 */
	private static float PARTICLE_SIZE = 15;
	private static int MAX_PARTICLES = 256;

	// add particle management
	private ParticleManager particleManager;
	/**
	 * Null until initGameWorld runs, so update and the input handlers need that call first.
	 */
	private ParticleAdapter particleAdapter;

	// add particle management
	private ParticleManager bombParticleManager;
	/**
	 * Fed only by the bomb power-up (type 4) in handlePowerUps.
	 */
	private ParticleAdapter bombParticleAdapter;

	// add extra particle manager for clouds
	private ParticleManager cloudsParticleManager;
	/**
	 * Gets one particle per bubble each time clearSelection drops a selection.
	 */
	private ParticleAdapter cloudsParticleAdapter;

	/**
	 * Drawn by renderScoreEntities; entries leave only through pointReached and updateExtras.
	 */
	private Array<ScoreEntity> scores = new Array<ScoreEntity>();

	/**
	 * Re-read from the active screen's gameEntities on each frame and touch instead of being held.
	 */
	private Array<BubbleEntity> managedEntities;

	private BubbleEntity managedBubble;

	/**
	 * While true, doRemove pops one selected bubble per elapsed interval.
	 */
	private boolean startRemoving = false;

	/**
	 * describes the region to show
	 **/
	private TextureRegion region = PopAssets.buttonTextureRegion;

	/**
	 * The constructor replaces this with TYPE_TIMER, and start then sets it from its argument.
	 */
	private int gameType = GameTypes.ENDLESS_MODE; // 0 = arcade mode , 1 = timer mode

	/**
	 * Once true, update does nothing, timers stop ticking, and scores and lines are no longer
	 * drawn.
	 */
	private boolean levelFinished = false;

	private InfoSprite spritesNumber = new InfoSprite();

	private InfoSprite spritesNumberVertical = new InfoSprite(false);

	/**
	 * Running total of the positive deltas from good pops, kept alongside the per-mode score
	 * utilities.
	 */
	private int score = 0;

	/**
	 * True until start is called; meanwhile the running branch of update returns early and the
	 * main HUD is not drawn.
	 */
	private boolean stateIllustration = true;

	private InGameScoreUtility timeInGameScoreUtility;
	private InGameScoreUtility arcadeInGameScoreUtility;

	/**
	 * Scratch vector reused for every camera unproject in the touch handlers.
	 */
	private Vector3 testPoint = new Vector3();

	private Color BOMB_COLOR = Color.RED;

	/**
	 * Set by setLevel to the last entity created; moveInitial reads its Y, so setLevel must run
	 * after restartLevel and before running updates.
	 */
	private BubbleEntity lastCreatedBubble;

	/**
	 * Updated by nextFruit.
	 */
	private int nextTarget = 1;

	/**
	 * Level type is here ..
	 */
	private EditorRowsBean level;

	private UserMessageEntity messageEntity = new UserMessageEntity();

	/**
	 * Ordered selection; it is drawn as a chain by renderLines and popped from the front by
	 * doRemove.
	 */
	private Array<BubbleEntity> draggOnEntities = new Array<BubbleEntity>();

	/**
	 * dragging particle counter
	 */
	private int dragParticleCounter = 10;

	/***
	 * Power ups
	 */
	private List<BubbleEntity> powerUps = new ArrayList<BubbleEntity>();

	/**
	 * World coordinates of the last touch-down or drag, used as the free end of the selection
	 * line.
	 */
	private Vector2 draggCoords = new Vector2();

	/**
	 * Scratch state for renderLines, reset at the start of each call.
	 */
	private BubbleEntity prevEntity = null;

	private int renderingIndex = 0;

	private GLFieldRenderer lineRenderer = new GLFieldRenderer();

	/**
	 * Countdown from 1 that loses removeRate times delta per frame. At 60 fps that is about 0.83
	 * per frame, so it goes 1, 0.17, then below zero, and one bubble pops every second frame.
	 */
	private float lastTimeRemoved = 1;

	/**
	 * Selection size when a removal pass starts; passes that start with 2 or fewer bubbles are
	 * cleared without popping anything.
	 */
	private int initialCount = 0;

	/**
	 * The bubble popped in the current doRemove call, or null if none was popped.
	 */
	private BubbleEntity toRemove = null;

	private float removeRate = 50;

	/**
	 * Entries queued by pointReached and taken out of scores in updateExtras.
	 */
	private List<ScoreEntity> scoresToRemove = new ArrayList<ScoreEntity>();

	/**
	 * While true, touchUp leaves lastTimePosition unchanged.
	 */
	private boolean inPowerUp = false;

	/**
	 * Set when a bubble falls below the bottom bound after the intro move; it blocks new
	 * step-downs and turns an empty board into a loss.
	 */
	private boolean inputTakenFromUser = false;

	/**
	 * Raised by stepDownTimer and turned into a stepSpeed distance in update.
	 */
	private boolean startStepDown = false;

	/**
	 * Distance still to descend. stepDownwards lowers the board by endResultRadius per second and
	 * takes the same amount off this value, so each step moves about one endResultRadius. For
	 * example, 40 takes about one second.
	 */
	private float stepSpeed = 0;

	/**
	 * Extra gap per column and per row that setLevel adds to the editor positions.
	 */
	private float margine = 2;

	/**
	 * Taken from the last created bubble's texture area; it is the length of one step-down.
	 */
	private float endResultRadius;

	/**
	 * Grows by one bubble height for each row built in setLevel.
	 */
	private float totalBubblesHight = 0;

	/**
	 * False while moveInitial is still sliding the board up; game-over detection waits for it.
	 */
	private boolean movedInitial = false;

	/**
	 * Upward speed in world units per second during the intro slide; at 200 and a delta of 0.016
	 * that is 3.2 per frame.
	 */
	private float movingSpeed = 200;

	/**
	 * The bubble waiting at the bottom centre; it is drawn above the board and fired on touch-up.
	 */
	private ShootableBubble loadedEntity;
	
	/**
	 * Set by readyToSpawn; the next update replaces the loaded bubble.
	 */
	private boolean readyToSpawnNewOne = false;

	/**
	 * Timer to be used in case of a timer run mode Simple timer which will
	 * finish the game !
	 */
	private Timer gameTimer = new Timer(100) {

		@Override
		public void timerFinished() {

			levelFinished = true;

			// Only the timer-mode utility is committed here; quit commits the one for the current
			// mode.
			if (gameType == GameTypes.TYPE_TIMER) {
				timeInGameScoreUtility.commitScore();
			}

			GameHude.getInstance().setEndInformaiton(0);
			// game ended mode
			GameHude.getInstance().switchToMode(3);
			GameHude.getInstance().activateHudeInput();

			deactivate();
		}
	};

	/**
	 * Timer that triggers a step down of the bubbles.
	 * */
	private Timer stepDownTimer = new Timer(3) {
		@Override
		public void timerFinished() {
			startStepDown = true;
			reset();
		}
	};

	SpriteBatch particlePatch = new SpriteBatch();

	private int state;
	private PopWorld world;

	/**
	 * Bubbles of the first editor row; they are the roots of the connectivity check in
	 * doSanityCheckForRemoval.
	 */
	private Array<BubbleEntity> topEntities = new Array<BubbleEntity>();

	/**
	 * Only fields are set here; initGameWorld must follow, since particle managers, score
	 * utilities and difficultyManager are created there.
	 */
	public BubbleShooterScreen(ApplicationGame game) {
		super(game);
		world = new PopWorld();
		gameType = GameTypes.TYPE_TIMER;
		state = GAME_RUNNING;
		selectedColor = ColorsConstants.greenColor;
	}

	/**
	 * Both score utilities receive the gameType current at this call, which is TYPE_TIMER unless
	 * start has run. The cloud manager reuses the bomb particle limits.
	 */
	public void initGameWorld() {

		particleManager = new ParticleManager(MAX_PARTICLES, PARTICLE_SIZE);
		particleAdapter = new ParticleAdapter(particleManager);

		bombParticleManager = new ParticleManager(BOMB_MAX_PARTICLES,
				BOMB_PARTICLE_SIZE);
		bombParticleAdapter = new ParticleAdapter(bombParticleManager);

		cloudsParticleManager = new ParticleManager(BOMB_MAX_PARTICLES,
				BOMB_PARTICLE_SIZE);
		cloudsParticleAdapter = new ParticleAdapter(cloudsParticleManager);

		GameHude.getInstance().activateHudeInput();
		GameHude.getInstance().renderSecondHude = false;

		difficultyManager = new DifficultyManager(gameMode);

		timeInGameScoreUtility = new InGameScoreUtility(gameType, game);

		arcadeInGameScoreUtility = new InGameScoreUtility(gameType, game);

	}

	/**
	 * Requires initGameWorld to have created difficultyManager first.
	 */
	@Override
	public void setGameMode(GameModesEnum gameMode) {
		super.setGameMode(gameMode);
		difficultyManager.setGameMode(gameMode);
	}

	/**
	 * Power-ups are updated before the delta is clamped, so they see the raw frame time. The spawn
	 * and step-down steps after the switch run in every state except the early return.
	 */
	public void update(float deltaTime) {

		if (!levelFinished) {
			if (state == GAME_RUNNING) {
				for (IPowerUp powerUp : gamePowerUps) {
					powerUp.update(deltaTime);
				}
			}

			// Caps one frame's step so a stall does not move the board in a single jump; a 0.5 s
			// frame is treated as 0.1 s.
			if (deltaTime > 0.1f) {
				deltaTime = 0.1f;
			}

			switch (state) {
			case GAME_READY:
				updateReady();
				break;
			case GAME_RUNNING:

				// Returning here also skips the bubble respawn and step-down handling below.
				if (stateIllustration) {
					return;
				}

				super.update(deltaTime);

				updateRunning(deltaTime);

				particleManager.update(deltaTime);

				bombParticleManager.update(deltaTime);

				cloudsParticleManager.update(deltaTime);

				break;
			case GAME_PAUSED:
				updatePaused();
				break;
			case GAME_LEVEL_END:
				updateLevelEnd();
				break;
			case GAME_OVER:
				updateGameOver();
				break;
			}

			// The old loaded bubble is dropped and a new one spawned at the bottom.
			if (readyToSpawnNewOne) {
				killLoadedEntity();
			}

			// A pending step-down is held while the game-over sequence runs; stepSpeed gets one
			// full step of distance.
			if (startStepDown && !inputTakenFromUser) {
				startStepDown = false;
				stepSpeed = endResultRadius;
			}

			stepDownwards(deltaTime);
		}
	}

	private void updateReady() {
		if (Gdx.input.justTouched()) {
			state = GAME_RUNNING;
		}
	}

	/**
	 * Kills every entity, empties the selection, top row, scores and power-ups, and restarts both
	 * timers. lastCreatedBubble is left null, so setLevel must be called again before updates. It
	 * does not change state.
	 */
	public void restartLevel() {
		world.restart();

		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;

		for (BubbleEntity entity : managedEntities) {
			// The selection is cleared before each kill.
			draggOnEntities.clear();
			ScreenManager.getInstance().getActiveScreen().killSprite(entity);
		}

		ScreenManager.getInstance().getActiveScreen().clearAllEffects();

		powerUps.clear();

		freez = false;
		draggOnEntities.clear();
		topEntities.clear();
		scores.clear();
		scoresToRemove.clear();

		world.restart();

		levelFinished = false;

		/**
		 * Game timer
		 */
		gameTimer.reset();
		gameTimer.activate();

		/** step down timer **/
		stepDownTimer.activate();
		stepDownTimer.reset();
		startStepDown = false;
		stepDownTimer.setSeconds(10);

		spritesNumber.restart();
		spritesNumberVertical.restart();

		timeInGameScoreUtility.restart();
		arcadeInGameScoreUtility.restart();

		inPowerUp = false;

		clearPowerUps();

		if (difficultyManager != null) {
			difficultyManager.restart();
		}

		// the HUDE (bubble mode)
		GameHude.getInstance().switchToMode(5);

		// Routes input to this screen again, since the HUD may have taken it.
		Gdx.input.setInputProcessor(this);

		inputTakenFromUser = false;

		// step down has to be reseted
		startStepDown = false;
		stepSpeed = 0;

		margine = 2;

		totalBubblesHight = 0;
		lastCreatedBubble = null;
		endResultRadius = 0;

		// not moved yet
		movedInitial = false;
		movingSpeed = 200;

		// reset the loaded shootable bubble
		loadedEntity = null;
		readyToSpawnNewOne = false;
		
	}

	/**
	 * Shares pause's behaviour but switches the HUD to mode 2, and always reports the back event
	 * as handled.
	 */
	public boolean doGoBack() {
		if (state == GAME_RUNNING) {
			PopAssets.playSound(PopAssets.clickSound);
			state = GAME_PAUSED;
			GameHude.getInstance().switchToMode(2);
			GameHude.getInstance().activateHudeInput();
		}
		return true;
	}

	/**
	 * The world and entity pass sit in a try block, so a failure there is printed and the intro
	 * move, connectivity check and end detection still run.
	 */
	private void updateRunning(float deltaTime) {

		try {
			// Only Android feeds accelerometer X into the world; other platforms pass 0.
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				world.update(deltaTime, Gdx.input.getAccelerometerX());
			} else {
				world.update(deltaTime, 0);
			}

			managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;

			// remove finished bubbles and detect bubbles reaching the bottom
			for (int i = 0; i < managedEntities.size; i++) {

				managedBubble = managedEntities.get(i);

				// A bubble that is done is killed and returned to the pool. If it was part of the
				// selection and no power-ups are pending, the whole selection is dropped with
				// cloud particles.
				if (managedBubble.removeBubbleShooter()) {

					if (getPowerUps() != null && getPowerUps().size > 0) {
						// wait !
					} else {
						for (BubbleEntity entity : draggOnEntities) {
							if (entity == managedBubble) {
								unSelectGroupEntities();
								break;
							}
						}
					}

					ScreenManager.getInstance().getActiveScreen()
							.killSprite(managedBubble);

					// Freed only after killSprite, so the pool never hands out an entity that is
					// still on the screen.
					entitiesPool.free(managedBubble);
				} else if (movedInitial
						&& managedBubble.sprite.getY() < getMaxBounds().y
						&& !inputTakenFromUser) {
					// end the game !
					inputTakenFromUser = true;
					// you got to death !
					playGameOverSequence();
				}
			}

			// Score removals are applied before doRemove may pop the next selected bubble.
			updateExtras(deltaTime);

			doRemove(deltaTime);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception occured !. Please contact us for help..."
					+ e.getMessage());
		}

		// Outside the try, so an exception during the entity pass does not stall the intro slide.
		moveInitial(deltaTime);

		doSanityCheckForRemoval();

		// this is the place where we say levelFinished !
		if (inputTakenFromUser && gameEntities.size == 0) {
			die();
		} else if (gameEntities.size == 0) {
			levelFinished = true;
			GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_LEVEL_FINISHED);
			GameHude.getInstance().activateHudeInput();
		}
	}

	/**
	 * Ends play and hands input to the HUD's game-over screen.
	 */
	private void die() {
		levelFinished = true;
		GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_GAME_OVER);
		GameHude.getInstance().activateHudeInput();
	}

	/**
	 * Only the first level passed is kept in this.level, but the board is always built from the
	 * argument. Position: x = item x + bounds x + margine × column - 20 and y = item y + bounds y
	 * - margine × row. For example, item x 100, bounds x 0 and column 3 give 100 + 6 - 20 = 86.
	 * Needs at least one bubble, since gameEntities.get(0) is read.
	 */
	public void setLevel(EditorRowsBean level) {
		if (this.level == null) {
			this.level = level;
		}

		Array<EditorRowBean> model = level.getRows();

		BubbleEntity entity;

		Array<EditorRowItemBean> items;

		float size = 0.40f;

		int type;
		float x;
		float y;

		int indexY = 1;

		for (EditorRowBean bean : model) {

			items = bean.getItems();

			int indexX = 1;

			for (EditorRowItemBean item : items) {

				type = item.getType();

				x = item.getX() + getMaxBounds().x + margine * indexX - 20;
				y = item.getY() + getMaxBounds().y - margine * indexY;

				indexX++;

				entity = entitiesPool.obtain();
				entity.setPhysicsType(false);
				entity.setType(type);
				entity.setTargetSize(size);
				entity.set(x, y, type, false);

				entity.spawn(this);

				// Row 1 bubbles become connectivity roots.
				if (indexY == 1) {
					topEntities.add(entity);
				}
			}
			// Adds the height of the board's first entity for every row, so all rows count as the
			// same height.
			totalBubblesHight += gameEntities.get(0).sprite.getBoundingRectangle().height;

			indexY++;
		}

		// bind the last bubble created
		lastCreatedBubble = gameEntities.get(gameEntities.size - 1);
		endResultRadius = lastCreatedBubble.getEndResultRadiusFromTextureArea();

		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);

		// by default spawn at button
		spawnAtButton();
	}

	/**
	 * Moves every bubble up by movingSpeed × delta each frame. The flag is checked before the
	 * move, so the frame that sets it still moves once more. It stops once the last bubble's Y
	 * reaches bounds height minus 300.
	 */
	private void moveInitial(float deltaTime) {
		if (!movedInitial) {
			if (lastCreatedBubble.sprite.getY() >= getMaxBounds().height - 300) { // 300
																					// leftover
				movedInitial = true;
			}

			for (BubbleEntity entity : gameEntities) {
				entity.setPosition(entity.sprite.getX(), entity.sprite.getY()
						+ (movingSpeed * deltaTime));
			}
		}
	}

	/**
	 * Does nothing when stepSpeed is zero or negative, so the board only moves while a step is
	 * pending.
	 */
	public void stepDownwards(float deltaTime) {
		if (stepSpeed <= 0) {
			return;
		}

		stepSpeed -= (endResultRadius) * deltaTime;

		for (BubbleEntity entity : gameEntities) {
			entity.setPosition(entity.sprite.getX(), entity.sprite.getY()
					- (endResultRadius) * deltaTime);
		}
	}

	public void unSelectGroupEntities() {
		clearSelection();
	}

	/**
	 * Unselects the bubbles, marks each with a cloud puff and empties the selection.
	 */
	public void clearSelection() {
		for (BubbleEntity entity : draggOnEntities) {
			entity.selected = false;
			cloudsParticleAdapter.addParticle(entity.sprite.getX(),
					entity.sprite.getY(), BOMB_COLOR, 4, 40);
		}

		draggOnEntities.clear();
	}

	/**
	 * The counter runs from its start value down to 0 and then wraps to 20, so drag particles can
	 * appear on one frame in every 21.
	 */
	private void updateExtras(float deltaTime) {

		if (dragParticleCounter > 0) {
			dragParticleCounter--;
		} else {
			dragParticleCounter = 20;
		}

		for (ScoreEntity entity : scoresToRemove) {
			scores.removeValue(entity, true);
		}
		scoresToRemove.clear();

	}

	/**
	 * Picks a random index in [0, fruitTypes) and moves it one step forward (wrapping) if it
	 * matches the previous one. For example, with 4 types, old 2 and a draw of 2, the result is 3,
	 * so the value changes whenever there are at least 2 types.
	 */
	public void nextFruit() {
		int oldTarget = nextTarget;
		nextTarget = (int) (Math.random() * PopWorld.fruitTypes);
		if (nextTarget == oldTarget) {
			nextTarget = (nextTarget + 1) % PopWorld.fruitTypes;
		}
	}

	private void updatePaused() {
	}

	/**
	 * A touch builds a fresh world and waits in GAME_READY for the next touch.
	 */
	private void updateLevelEnd() {
		if (Gdx.input.justTouched()) {
			world = new PopWorld();
			state = GAME_READY;
		}
	}

	private void updateGameOver() {
		if (Gdx.input.justTouched()) {
			game.setScreen(new PopMenuScreen(game));
		}
	}

	/**
	 * Must be called inside an open spriteBatch; it stretches the background over the full bounds.
	 */
	public void renderBackground() {
		spriteBatch.draw(PopAssets.backgroundMainR, getMaxBounds().x,
				getMaxBounds().y, getMaxBounds().width, getMaxBounds().height);
	}

	/**
	 * Stops and draws the loading view until the asset manager reports ready. Otherwise it draws
	 * in layers: background, scores, power-ups with render index -1, entities, then the loaded
	 * bubble. The selection lines and effects are drawn between the two batch passes, then the HUD
	 * and message, then the GameHude.
	 */
	public void present(float deltaTime) {

		// GL Clear
		GLCommon gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// add here the checking for assets loading completed !.
		boolean updating = GameAssetsManager.getInstance().updateManager();

		if (!updating) {
			// render the loading aspects ...
			GameAssetsManager.getInstance().setLoading();
			GameAssetsManager.getInstance().render(spriteBatch);

			return;
		}

		spriteBatch.setProjectionMatrix(camera.combined);

		spriteBatch.enableBlending();

		spriteBatch.begin();

		renderBackground();

		renderScoreEntities();

		// power ups drawn behind the entities
		for (IPowerUp powerUp : gamePowerUps) {
			if (powerUp.getRenderIndex() == -1) {
				powerUp.draw(spriteBatch);
			}
		}

		/**
		 * render the game entities
		 * */
		ScreenManager.getInstance().getActiveScreen().render();

		ScreenManager.getInstance().getActiveScreen().render(spriteBatch);

		/**
		 * always draw the loaded entity above others
		 */
		if (loadedEntity != null) {
			loadedEntity.render(spriteBatch);
		}
		
		switch (state) {
		case GAME_RUNNING:
			presentRunning(deltaTime);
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
			// Drawn after spriteBatch.end and before the next begin, so they are not part of
			// either batch.
			renderLines();
			ScreenManager.getInstance().getActiveScreen().renderEffects();
		}

		spriteBatch.begin();

		if (!stateIllustration) {
			// The game and step-down timers are advanced inside this call, so they tick at render
			// rate and not in update.
			renderMainHude(deltaTime);
		}

		/**
		 * If the entity is being shown, draw it on the screen.
		 * */
		if (messageEntity.isShowing()) {
			messageEntity.render(spriteBatch);
		}

		spriteBatch.end();

		// draw game hud
		GameHude.getInstance().render(deltaTime);

		renderBubbles();
	}

	/**
	 * Leaves illustration mode, so update starts running the board, and shows the timer only in
	 * timer mode.
	 */
	@Override
	public void start(int gameType) {
		this.stateIllustration = false;
		this.gameType = gameType;
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);

		if (gameType == GameTypes.TYPE_TIMER) {
			GameHude.getInstance().showTimer();
		} else if (gameType == GameTypes.ENDLESS_MODE) {
			GameHude.getInstance().hideTimer();
		}
	}

	@Override
	public void backToMenu() {
	}

	private void presentRunning(float deltaTime) {

	}

	/**
	 * Power-ups with render index 1 are drawn over the entities, and each power-up draws its own
	 * HUD part.
	 */
	private void renderMainHude(float deltaTime) {
		if (!levelFinished) {
			// power ups drawn above the entities
			for (IPowerUp powerUp : gamePowerUps) {
				if (powerUp.getRenderIndex() == 1) {
					powerUp.draw(spriteBatch);
				}
			}

			for (IPowerUp powerUp : gamePowerUps) {
				powerUp.drawHude(spriteBatch);
			}
		}

		// gameTimer only counts in timer mode while running; stepDownTimer below counts whenever
		// the level is unfinished, whatever the state.
		if (gameType == GameTypes.TYPE_TIMER && !levelFinished && state == GAME_RUNNING) {

			gameTimer.update(deltaTime);

			GameHude.getInstance().updateTimeDisplay(gameTimer.getSecondsLeft());
		}

		if (!levelFinished) {
			stepDownTimer.update(deltaTime);
		}
	}

	private void renderScoreEntities() {
		if (!levelFinished) {
			for (ScoreEntity entity : scores) {
				entity.render(spriteBatch);
			}
		}
	}

	/**
	 * Commits the score utility that matches the current mode before returning to the menu.
	 */
	@Override
	public void quit() {

		if (gameType == GameTypes.ENDLESS_MODE) {
			arcadeInGameScoreUtility.commitScore();
		} else {
			timeInGameScoreUtility.commitScore();
		}

		game.setScreen(new PopMenuScreen(game));
	}

	private void presentLevelEnd() {

	}

	private void presentGameOver() {

	}

	/**
	 * Only acts while running; a second pause or a pause in another state does nothing.
	 */
	@Override
	public void pause() {
		if (state == GAME_RUNNING) {
			PopAssets.playSound(PopAssets.clickSound);
			state = GAME_PAUSED;
			GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_PAUSED);
			GameHude.getInstance().activateHudeInput();
		}
	}

	/**
	 * Always returns to GAME_RUNNING and takes input back from the HUD.
	 */
	@Override
	public void resume() {
		state = GAME_RUNNING;
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Records that a finger is down, so renderLines draws a line to it, and stores the touch in
	 * world coordinates before passing the touch to the HUD.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {

		if (state == GAME_RUNNING) {
			if (!levelFinished) {

				touchIdDown = true;

				managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;

				camera.unproject(testPoint.set(x, y, 0));

				draggCoords.set(testPoint.x, testPoint.y);

				GameHude.getInstance().checkInput();

			}

		}

		return false;
	}

	private void addRandomParticles(float x, float y) {
		particleAdapter.addParticle(x, y, selectedColor, 3, 13);
	}

	/**
	 * Pops the bubble, silently when playSound is false. x and y only place the particles. A bad
	 * pop scores 0; a good pop informs the difficulty manager, adds a positive delta to the
	 * current mode's utility and to score, and counts one bubble for achievements.
	 */
	public void handleItemChecked(BubbleEntity iEntity, float x, float y,
			boolean good, boolean playSound) {
		iEntity.selected = false;

		int scoreDelta;

		if (playSound) {
			scoreDelta = iEntity.pop(good);
		} else {
			scoreDelta = iEntity.pop(good, false);
		}

		particleAdapter.addParticle(x, y, selectedColor, 13, 13);

		if (!good) {
			scoreDelta = 0;
		}

		if (good) {

			if (difficultyManager != null) {
				difficultyManager.handleBubblePoped();
			}

			if (scoreDelta > 0) {

				if (gameType == GameTypes.ENDLESS_MODE) {
					arcadeInGameScoreUtility.increaseScore(scoreDelta);
				} else {
					timeInGameScoreUtility.increaseScore(scoreDelta);
				}

				score += scoreDelta;
			}

			AchievementsManager.getInstance().increaseBubblesNumber(1);
		}
	}

	/**
	 * True between touchDown and touchUp.
	 */
	private boolean touchIdDown = false;

	/**
	 * Tracks the finger for the selection line and adds a trail particle only when
	 * dragParticleCounter is 0.
	 */
	public boolean touchDragged(int x, int y, int pointer) {
		if (state == GAME_RUNNING) {
			if (!levelFinished) {
				managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
				camera.unproject(testPoint.set(x, y, 0));
				draggCoords.set(testPoint.x, testPoint.y);
				if (dragParticleCounter == 0) {
					addRandomParticles(draggCoords.x, draggCoords.y);
				}
			}
		}
		return false;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	/**
	 * Adds only bubbles not already selected and plays one drip per new bubble. A selected top-row
	 * bubble stops being a connectivity root.
	 */
	public void doSelectedEntities(ArrayList<BubbleEntity> entities) {
		for (BubbleEntity entity : entities) {
			if (!draggOnEntities.contains(entity, true)) {
				draggOnEntities.add(entity);
				PopAssets.playSound(PopAssets.dripSound);
				// mark the bubble as selected.
				entity.setSelected(true);
				if (topEntities.contains(entity, true)) {
					topEntities.removeValue(entity, true);
				}
			}
		}
	}

	/**
	 * A one-shot request, cleared once doSanityCheckForRemoval has handled it at the end of the
	 * running update.
	 */
	public boolean checkForParentRemoval = false;

	/**
	 * Clears every mark, lets BubbleShooterHelper mark bubbles reachable from the top row, and
	 * then pops each unmarked bubble as a good pop with sound.
	 */
	private void doSanityCheckForRemoval() {
		if (checkForParentRemoval) {

			for (BubbleEntity bubbleEntity : gameEntities) {
				bubbleEntity.checkedForParentConnection = false;
			}

			for (BubbleEntity entity : topEntities) {
				BubbleShooterHelper.doChecking(entity, gameEntities);
			}

			for (BubbleEntity bubbleEntity : gameEntities) {
				if (!bubbleEntity.checkedForParentConnection) {
					handleItemChecked(bubbleEntity, bubbleEntity.sprite.getX(),
							bubbleEntity.sprite.getY(), true, true);
				}
			}

			checkForParentRemoval = false;
		}
	}

	public void startRemoving() {
		selectedEntitiesFlush();
	}

	/**
	 * Returns the first active RandomSelectPowerUp, or null.
	 */
	public IPowerUp getRandomSelectionPowerUp() {
		if (gamePowerUps != null && gamePowerUps.size > 0) {
			for (IPowerUp powerUp : gamePowerUps) {
				if (powerUp instanceof RandomSelectPowerUp) {
					return powerUp;
				}
			}
		}
		return null;
	}

	/**
	 * Adds every board bubble to the selection and sorts it nearest first from the last release
	 * point.
	 */
	public void completeFlush() {
		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity entity : managedEntities) {
			draggOnEntities.add(entity);
		}
		draggOnEntities.sort(new DistanceComparator());
		// Sets the pass size that doRemove checks; a flush of 2 or fewer bubbles is discarded
		// there.
		if (draggOnEntities.size > 0) {
			startRemoving = true;
			initialCount = draggOnEntities.size;
		}
	}

	public void selectedEntitiesFlush() {

		draggOnEntities.sort(new DistanceComparator());

		if (draggOnEntities.size > 0) {
			startRemoving = true;
			initialCount = draggOnEntities.size;
		}
	}

	/**
	 * Sorts by distance from the bottom point under the last release and ghosts each bubble with a
	 * delay of 0, 1, 2 and so on, so the nearest goes first.
	 */
	public void playGameOverSequence() {

		gameEntities.sort(buttonDistanceComparator);

		float delay = 0;

		for (BubbleEntity entity : gameEntities) {
			entity.ghostEntity();
			entity.setGhostDelay(delay);
			delay += 1;
		}

	}

	/**
	 * An inner class because it needs getMaxBounds; it measures to (last release x, bottom bound
	 * y).
	 */
	public class ButtonDistanceComparator implements Comparator<BubbleEntity> {

		@Override
		public int compare(BubbleEntity itemOne, BubbleEntity itemTwo) {

			float distance = itemOne.distanceToPoint(lastTimePosition.x,
					getMaxBounds().y);
			float distance2 = itemTwo.distanceToPoint(lastTimePosition.x,
					getMaxBounds().y);

			return distance > distance2 ? 1 : ((distance < distance2) ? -1 : 0);
		}

	}

	private ButtonDistanceComparator buttonDistanceComparator = new ButtonDistanceComparator();

	/**
	 * Static and shared by both comparators; it is written only by touchUp.
	 */
	private static final Vector2 lastTimePosition = new Vector2();

	private static final Vector3 lastTimePositionHelper = new Vector3();

	/**
	 * Joins the centres of consecutive selected bubbles. While a finger is down, it also joins the
	 * last one to draggCoords; line ends are half the bubble radius.
	 */
	public void renderLines() {
		if (draggOnEntities.size > 0) {
			prevEntity = null;

			renderingIndex = 0;

			for (BubbleEntity entity : draggOnEntities) {

				if (renderingIndex == draggOnEntities.size - 1 && touchIdDown) {
					lineRenderer.drawLineOutter(entity.sprite.getX()
							+ (entity.sprite.getWidth() / 2), entity.sprite
							.getY() + (entity.sprite.getHeight() / 2),
							draggCoords.x, draggCoords.y,
							entity.getRadius() / 2, 0, lineColor);
				}

				if (prevEntity != null) {
					lineRenderer.drawLineOutter(prevEntity.sprite.getX()
							+ (prevEntity.sprite.getWidth() / 2),
							prevEntity.sprite.getY()
									+ (prevEntity.sprite.getHeight() / 2),
							entity.sprite.getX()
									+ (entity.sprite.getWidth() / 2),
							entity.sprite.getY()
									+ (entity.sprite.getHeight() / 2),
							prevEntity.getRadius() / 2, entity.getRadius() / 2,
							lineColor);
				}

				prevEntity = entity;

				renderingIndex++;

			}
		}
	}

	/**
	 * Pops the front of the selection each time the countdown drops below 0 and records power-up
	 * bubbles. Once the selection is empty, it ends the pass, applies the collected power-ups and
	 * forgets the last popped bubble.
	 */
	public void doRemove(float deltaTime) {
		if (startRemoving) {

			toRemove = null;

			if (draggOnEntities.size > 0) {
				// Passes started with 2 or fewer bubbles are dropped whole; with 3 or more, every
				// bubble is popped.
				if (initialCount > 2) {
					lastTimeRemoved -= (removeRate * deltaTime);
					if (lastTimeRemoved < 0) {
						// it is time for the remove !
						toRemove = draggOnEntities.get(0);
						handleItemChecked(toRemove, toRemove.sprite.getX(),
								toRemove.sprite.getY(), true, true);
						lastTimeRemoved = 1;

						// is it a power up entity ? (-1 is a regular bubble)
						if (toRemove.getPowerUpType() != -1) {
							// create power ups and add it to power ups list
							powerUps.add(toRemove);
						}
					}
				} else {
					draggOnEntities.clear();
					startRemoving = false;
					initialCount = 0;
				}
			}

			if (toRemove != null) {
				// Kept until the pass ends so a unity power-up can read its type.
				lastItemSelectedEntity = toRemove;
				draggOnEntities.removeValue(toRemove, true);
			}

			if (draggOnEntities.size == 0) {
				// startRemoving is cleared before handlePowerUps, so a flush power-up that sets it
				// again starts a new pass.
				startRemoving = false;
				handlePowerUps();
				powerUps.clear();

				lastItemSelectedEntity = null;
			}
		}
	}

	private void handlePowerUps() {
		/**
		 * Power up types of the special bubbles:
		 * 
		 * 1 : random selection, 2 : flush all bubbles, 3 : freeze,
		 * 4 : bomb, 5 : unity with the type of the last removed bubble
		 */

		for (BubbleEntity powerUpEntity : powerUps) {
			switch (powerUpEntity.getPowerUpType()) {
			case 1:
				RandomSelectPowerUp powerUp = new RandomSelectPowerUp(this,
						0, 0);
				powerUp.start();
				gamePowerUps.add(powerUp);
				break;
			case 2:
				completeFlush();
				break;
			case 3:
				FreezPowerUp fPowerUp = new FreezPowerUp(this,
						0, 0);
				fPowerUp.start();
				gamePowerUps.add(fPowerUp);
				break;
			case 4:
				bombParticleAdapter.addParticle(powerUpEntity.sprite.getX(),
						powerUpEntity.sprite.getY(), BOMB_COLOR, 20);
				// Uses the current managedEntities list, skipping the bomb bubble itself.
				handleBoom(powerUpEntity, managedEntities);
				shake(70);
				PopAssets.playSound(PopAssets.killPlayerSound);
				break;
			case 5:
				// UNITY
				if (lastItemSelectedEntity != null) {
					int type = lastItemSelectedEntity.getType();
					UnityPowerUp unityPowerUp = new UnityPowerUp(this,
							0, 0, type);
					unityPowerUp.start();
					gamePowerUps.add(unityPowerUp);
				}
				break;
			default:
				break;
			}
		}
	}

	private BubbleEntity lastItemSelectedEntity = null;

	/**
	 * Static, so it reads only the shared lastTimePosition; it sorts nearest first.
	 */
	public static class DistanceComparator implements
			Comparator<BubbleEntity> {

		@Override
		public int compare(BubbleEntity itemOne, BubbleEntity itemTwo) {

			float distance = itemOne.distanceToPoint(lastTimePosition.x,
					lastTimePosition.y);
			float distance2 = itemTwo.distanceToPoint(lastTimePosition.x,
					lastTimePosition.y);

			return distance > distance2 ? 1 : ((distance < distance2) ? -1 : 0);
		}

	}

	/**
	 * Stores the release point for distance sorting, starts a removal pass if anything is
	 * selected, clears the selection flags and fires the loaded bubble toward the release point.
	 */
	public boolean touchUp(int x, int y, int pointer, int button) {

		if (state == GAME_RUNNING) {
			if (!levelFinished) {
				touchIdDown = false;

				if (!inPowerUp) {
					camera.unproject(lastTimePositionHelper.set(x, y, 0));
					lastTimePosition.set(lastTimePositionHelper.x,
							lastTimePositionHelper.y);
				}

				if (draggOnEntities.size > 0) {
					startRemoving = true;
					initialCount = draggOnEntities.size;
				}

				// The tween flag is cleared along with selection so the bubbles' selection state
				// is fully reset.
				if (draggOnEntities.size > 0) {
					for (BubbleEntity entity : draggOnEntities) {
						entity.selected = false;
						entity.tweenStarted = false;

					}
				}

				camera.unproject(testPoint.set(x, y, 0));
				if (loadedEntity != null) {
					loadedEntity.fire(testPoint.x, testPoint.y);
				}
			}
		}
		return false;
	}

	
	/**
	 * Places a random type from 0 to 3 (both inclusive) at the bottom edge, 64 left of centre;
	 * with bounds x 0 and width 480, x is 176. It is created with new, not taken from
	 * entitiesPool.
	 */
	private void spawnAtButton() {
		
		float startPointX = (getMaxBounds().x + (getMaxBounds().width / 2)) - 64;

		float startPointY = getMaxBounds().y;

		// get a random type
		int type = MathUtils.random(0, 3);
		float size = 0.40f;

		// create new
		ShootableBubble entity = new ShootableBubble(this);
		entity.setPhysicsType(false);
		loadedEntity = entity;

		entity.setType(type);
		entity.spawnNoAddition();
		entity.setTargetSize(size);
		entity.set(startPointX, startPointY, type, false);
		
		readyToSpawnNewOne = false;
	}
	
	/**
	 * Only sets a flag; the replacement happens in the next update.
	 */
	public void readyToSpawn() {
		readyToSpawnNewOne = true;
	}
	
	/**
	 * Spawns a regular bubble of the target's type at the target's position.
	 * @param targetEntity
	 */
	public void spawnAtTarget(BubbleEntity targetEntity) {
		
		BubbleEntity entity;
		float size = 0.40f;

		// Taken from the pool and spawned before its size and position are set from the target.
		entity = entitiesPool.obtain();
		entity.setPhysicsType(false);
		entity.setType(targetEntity.getType());
		entity.spawn(this);
		entity.setTargetSize(size);
		entity.set(targetEntity.sprite.getX(), targetEntity.sprite.getY(), targetEntity.getType(), false);
	}

	/**
	 * Drops the old reference and spawns a new bubble at the bottom.
	 */
	private void killLoadedEntity() {
		if (loadedEntity != null) {
			loadedEntity = null;
		}
		spawnAtButton();
	}

	public void renderCreator() {
		spriteBatch.draw(region, -60, 40, getMaxBounds().width + 110, 120);
	}

	/**
	 * Remove score entities :
	 * */
	public void pointReached(ScoreEntity entity) {
		// Frees to the pool at once but leaves the entry in scores until updateExtras; the check
		// stops a second free of the same entity.
		if (scores.contains(entity, true) && !scoresToRemove.contains(entity)) {
			scoresPool.free(entity);
			scoresToRemove.add(entity);
		}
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

	/**
	 * Silently pops every unpopped bubble other than the bomb within 200 units of it.
	 */
	@Override
	public void handleBoom(BubbleEntity bubbleEntity,
			Array<BubbleEntity> entitites) {
		for (BubbleEntity bEntity : entitites) {
			if (bEntity != bubbleEntity) {
				float distance = bubbleEntity.distanceFrom(bEntity);
				if (!bEntity.isPopped() && distance < 200) {
					handleItemChecked(bEntity, bEntity.sprite.getX(),
							bEntity.sprite.getY(), true, false);
				}
			}
		}
	}

	/**
	 * Shakes, plays the sound, then silently pops unpopped bubbles within 100 units of the point.
	 */
	@Override
	public void handleBoom(float x, float y, Array<BubbleEntity> entitites) {
		shake(40);
		PopAssets.playSound(PopAssets.killPlayerSound);
		for (BubbleEntity bEntity : entitites) {
			if (!bEntity.isPopped()
					&& bEntity.distanceToPoint(x, y) < 100) {
				handleItemChecked(bEntity, bEntity.sprite.getX(),
						bEntity.sprite.getY(), true, false);
			}
		}
	}

	/**
	 * Same as the point blast, but with a 60-unit radius, a smaller shake and no sound.
	 */
	@Override
	public void handleBrik(float x, float y, Array<BubbleEntity> entitites) {
		shake(20);
		for (BubbleEntity bEntity : entitites) {
			if (!bEntity.isPopped()
					&& bEntity.distanceToPoint(x, y) < 60) {
				handleItemChecked(bEntity, bEntity.sprite.getX(),
						bEntity.sprite.getY(), true, false);
			}
		}
	}

	@Override
	public PopWorld getWorld() {
		return world;
	}

}
