/*
 * A base screen for a bubble-linking game. The player drags across bubbles to build a chain, and
 * after release the chain is popped one bubble at a time. Touch callbacks build the chain in
 * draggOnEntities. update runs a state machine that also resolves any bomb or health bubble
 * touched during a drag. doRemove pops the chain and then triggers the power-ups those bubbles
 * carried. present draws the frame in layers. Subclasses supply updateRunning, postRun and
 * prePause, and can override the hurt, heal and special power-up hooks.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.entity.ScoreEntity;
import com.calnevio.alnoria.powerups.FreezPowerUp;
import com.calnevio.alnoria.powerups.IPowerUp;
import com.calnevio.alnoria.powerups.RandomSelectPowerUp;
import com.calnevio.alnoria.powerups.UnityPowerUp;
import com.calnevio.alnoria.utils.InGameScoreUtility;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.alnoria.utils.UserMessageEntity;
import com.calnevio.chkotuk.hud.GameHude;
import com.alnoria.game.GameModesEnum;
import com.alnoria.game.GameStatsEnum;
import com.alnoria.utils.GameAssetsManager;
import com.solvatra.bouncy.particles.Particle;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.renderer.GLFieldRenderer;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.achievements.AchievementsManager;
import com.cyrenex.difficulty.DifficultyManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.factory.ColorsConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Gameplay, rendering and input for linked-bubble modes; concrete modes fill in the abstract
 * per-frame and pause hooks.
 */
public abstract class BasicConnectScreen extends Screen implements
		InputProcessor {
	protected long startTime = System.nanoTime();

	private static float BOMB_PARTICLE_SIZE = 15;
	private static int BOMB_MAX_PARTICLES = 512;

	private static float PARTICLE_SIZE = 15;
	private static int MAX_PARTICLES = 256;

	/**
	 * Three separate particle pools: drag and pop sparks, bomb bursts, and cloud puffs for dropped
	 * selections; the cloud pool reuses the bomb size and capacity.
	 */
	private ParticleManager particleManager;
	private ParticleAdapter particleAdapter;

	private ParticleManager cloudsParticleManager;
	private ParticleAdapter cloudsParticleAdapter;

	private ParticleManager bombParticleManager;
	private ParticleAdapter bombParticleAdapter;

	private InGameScoreUtility inGameScoreUtility;

	protected Array<BubbleEntity> managedEntities;
	protected BubbleEntity managedBubble;
	// Screen entities
	private Array<ScoreEntity> scores = new Array<ScoreEntity>();

	/**
	 * True while doRemove is working through the released chain.
	 */
	private boolean startRemoving = false;

	private Vector3 testPoint = new Vector3();
	private Color BOMB_COLOR = Color.RED;

	/**
	 * Index of the current target type; nextFruit keeps it in the range 0 to PopWorld.fruitTypes -
	 * 1.
	 */
	private int nextTarget = 1;

	private UserMessageEntity messageEntity = new UserMessageEntity();

	/**
	 * The current chain in the order bubbles were touched; element 0 fixes the type every later
	 * bubble must match.
	 */
	protected Array<BubbleEntity> draggOnEntities = new Array<BubbleEntity>();

	/**
	 * Counts down once per updateExtras call; drag particles spawn only while it sits at 0.
	 */
	private int dragParticleCounter = 10;

	/**
	 * Popped chain bubbles whose power-up type is not -1, collected until the chain is empty.
	 */
	private List<BubbleEntity> powerUps = new ArrayList<BubbleEntity>();
	private Vector2 draggCoords = new Vector2();

	private BubbleEntity prevEntity = null;
	private int renderingIndex = 0;

	private GLFieldRenderer lineRenderer = new GLFieldRenderer();

	/**
	 * Countdown between pops in doRemove; reset to 1 after each pop and drained at removeRate per
	 * second.
	 */
	private float lastTimeRemoved = 1f;
	/**
	 * Chain length captured at release; chains shorter than 3 are discarded rather than popped.
	 */
	private int initialCount = 0;
	private BubbleEntity toRemove = null;

	private float removeRate = 100f;

	private List<ScoreEntity> scoresToRemove = new ArrayList<ScoreEntity>();

	private boolean inPowerUp = false;

	/**
	 * Minimum spacing in milliseconds that sleep enforces between update calls.
	 */
	private long factor = 22;
	private int type;

	private SpriteBatch particlePatch = new SpriteBatch();
	/**
	 * World-space release point shared with the static DistanceComparator; static, so every
	 * instance of this screen shares it.
	 */
	private static final Vector2 lastTimePosition = new Vector2();

	private static final Vector3 lastTimePositionHelper = new Vector3();


	/**
	 * type is handed on to InGameScoreUtility when the world is initialised.
	 */
	public BasicConnectScreen(ApplicationGame game, int type) {
		super(game);
		this.type = type;
		this.selectedColor = ColorsConstants.greenColor;

	}

	/**
	 * Creates the particle pools and bubbles, then the difficulty and score helpers; restartLevel
	 * and setGameMode rely on those helpers already existing.
	 */
	@Override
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
		createBubbles();
		GameHude.getInstance().renderSecondHude = false;

		difficultyManager = new DifficultyManager(gameMode);

		inGameScoreUtility = new InGameScoreUtility(type, game);

	}

	

	/**
	 * Expects difficultyManager to exist already, since initGameWorld is where it is created.
	 */
	@Override
	public void setGameMode(GameModesEnum gameMode) {
		super.setGameMode(gameMode);
		difficultyManager.setGameMode(gameMode);

	}

	/** Throttles updates to at most one every factor milliseconds */
	private long now, diff, start;

	/**
	 * Sleeps for whatever is left of factor since the previous call. Example: if 15 ms have
	 * passed, it sleeps 7 ms. start begins at 0, so the first call never waits, and an interrupt
	 * just ends the wait early.
	 */
	public void sleep() {
		now = System.currentTimeMillis();
		diff = now - start;
		if (diff < factor) {
			try {
				Thread.sleep(factor - diff);
			} catch (InterruptedException e) {
			}
		}
		start = System.currentTimeMillis();
	}

	/**
	 * Throttles the frame, then dispatches on state; only GAME_RUNNING advances tweens, power-ups,
	 * bomb and health checks, the subclass and the particles.
	 */
	@Override
	public void update(float deltaTime) {
		sleep();
		// Capping the step at 0.1 s keeps a long stall from moving everything in one large jump.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;

		switch (state) {
		case GAME_READY:
			updateReady();
			break;
		case GAME_RUNNING:
			updateInternals();
			for (IPowerUp powerUp : gamePowerUps) {
				powerUp.update(deltaTime);
			}
			super.update(deltaTime);

			updateKillHeal();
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
	}

	private boolean touchIdDown = false;

	protected abstract void updateRunning(float deltaTime);

	/**
	 * Resolves bomb and health touches flagged by touchDragged; it runs once per running frame,
	 * after the power-ups have updated.
	 */
	public void updateKillHeal() {
		checkBombSelected();
		checkHealthSelected();

	}

	/**
	 * Draws all three particle pools with its own batch, using the bubble texture for every
	 * particle.
	 */
	private void drawParticles() {
		particlePatch.setProjectionMatrix(camera.combined);
		particlePatch.begin();
		for (Particle p : particleManager.getParticles())
			if (p.active)
				particlePatch.draw(PopAssets.bubble, p.x, p.y, p.size, p.size);

		for (Particle p : bombParticleManager.getParticles())
			if (p.active)
				particlePatch.draw(PopAssets.bubble, p.x, p.y, p.size, p.size);

		for (Particle p : cloudsParticleManager.getParticles())
			if (p.active)
				particlePatch.draw(PopAssets.bubble, p.x, p.y, p.size, p.size);
		particlePatch.end();
	}

	private void updateReady() {
		if (Gdx.input.justTouched()) {
			state = GameStatsEnum.GAME_RUNNING;
		}
	}

	private void updateInternals() {

		TweenHandler.getInstance().getTweenManager().update();
	}

	/**
	 * Pops every managed bubble as a bad pop without sound, which adds no score or achievement. It
	 * then resets the chain, scores, power-ups, world, score utility and difficulty, and takes
	 * input back in the running state.
	 */
	@Override
	public void restartLevel() {
		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity entity : managedEntities) {
			handleItemChecked(entity, entity.sprite.getX(),
					entity.sprite.getY(), false, false);
		}
		ScreenManager.getInstance().getActiveScreen().clearAllEffects();
		powerUps.clear();
		freez = false;
		draggOnEntities.clear();
		scores.clear();
		scoresToRemove.clear();
		world.restart();
		inGameScoreUtility.restart();
		inPowerUp = false;
		clearPowerUps();
		GameHude.getInstance().clearPowerUpsGroup();
		if (difficultyManager != null) {
			difficultyManager.restart();
		}
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);
		state = GameStatsEnum.GAME_RUNNING;

	}

	@Override
	public boolean doGoBack() {
		pause();
		return true;
	}

	public void unSelectGroupEntities() {
		clearSelection();

	}

	/**
	 * Drops the whole chain, deselecting each bubble and leaving a red cloud puff where it stood.
	 */
	public void clearSelection() {
		for (BubbleEntity bubble : draggOnEntities) {

			bubble.selected = false;
			cloudsParticleAdapter
					.addParticle(bubble.sprite.getX(),
							bubble.sprite.getY(), BOMB_COLOR, 4, 40);
		}
		draggOnEntities.clear();

	}

	/**
	 * Cycles the drag-particle counter 10..0 and then 20..0, so after the first pass the counter
	 * is 0 once every 21 calls. It also applies the score removals queued by pointReached.
	 */
	protected void updateExtras(float deltaTime) {
		if (dragParticleCounter > 0)
			dragParticleCounter--;
		else
			dragParticleCounter = 20;

		for (ScoreEntity score : scoresToRemove) {

			scores.removeValue(score, true);
		}
		scoresToRemove.clear();
	}

	/**
	 * Picks a random type that differs from the previous one whenever there is more than one type.
	 * Example with 4 types and an old target of 2: a roll of 2 becomes (2 + 1) % 4 = 3.
	 */
	public void nextFruit() {
		int oldTarget = nextTarget;
		nextTarget = (int) (Math.random() * PopWorld.fruitTypes);
		if (nextTarget == oldTarget)
			nextTarget = (nextTarget + 1) % PopWorld.fruitTypes;
	}

	private void updatePaused() {

	}

	/**
	 * Replaces the world and waits in GAME_READY until updateReady sees the next touch.
	 */
	private void updateLevelEnd() {
		if (Gdx.input.justTouched()) {
			world = new PopWorld();
			state = GameStatsEnum.GAME_READY;
		}
	}

	private void updateGameOver() {

	}

	public void renderBackground() {
		this.spriteBatch.draw(PopAssets.backgroundMainR, this.getMaxBounds().x,
				this.getMaxBounds().y, this.getMaxBounds().width, this
						.getMaxBounds().height);
	}

	/**
	 * While assets are loaded, it draws in layers: background, power-ups with render index -1, the
	 * active screen, then chain lines, effects and particles (skipped on game over), the message,
	 * the HUD, and the running-state scores. Otherwise it shows the asset manager's loading view.
	 */
	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		boolean updating = GameAssetsManager.getInstance().updateManager();
		if (updating) {
			preRender();
			spriteBatch.setProjectionMatrix(camera.combined);
			spriteBatch.enableBlending();
			spriteBatch.begin();
			renderBackground();
			// render powerups
			for (IPowerUp powerUp : gamePowerUps)
				if (powerUp.getRenderIndex() == -1) {
					powerUp.draw(spriteBatch);
					powerUp.drawHude(spriteBatch);
				}

			ScreenManager.getInstance().getActiveScreen().render();

			ScreenManager.getInstance().getActiveScreen().render(spriteBatch);
			// The main batch is ended here because lines, effects and particles are drawn with
			// their own renderer and batch.
			spriteBatch.end();
			if (state != GameStatsEnum.GAME_OVER) {
				renderLines();
				ScreenManager.getInstance().getActiveScreen()
						.renderEffects();
				drawParticles();
			}
			spriteBatch.begin();
			{
				if (messageEntity.isShowing()) {
					messageEntity.render(spriteBatch);
				}
			}
			spriteBatch.end();
			GameHude.getInstance().render(deltaTime);

			switch (state) {
			case GAME_READY:
				break;
			case GAME_RUNNING:
				renderScoreEntities();
				postRun(deltaTime);

				break;
			case GAME_PAUSED:

				break;
			case GAME_LEVEL_END:

				break;
			case GAME_OVER:

				break;
			default:
				break;
			}
			postRender();

		} else {
			GameAssetsManager.getInstance().setLoading();
			GameAssetsManager.getInstance().render(spriteBatch);
		}
	}

	protected abstract void postRun(float deltaTime);

	@Override
	public void start(int gameType) {
		GameHude.getInstance().switchToMode(5);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void backToMenu() {

	}

	private void renderScoreEntities() {
		for (ScoreEntity entity : scores) {
			entity.render(spriteBatch);
		}

	}

	/**
	 * Commits the score before leaving for the menu screen.
	 */
	@Override
	public void quit() {
		inGameScoreUtility.commitScore();
		game.setScreen(new PopMenuScreen(game));
	}

	protected abstract void prePause();

	/**
	 * Acts only while running, so a paused or finished game ignores repeat calls; it hands input
	 * to the HUD for the pause menu.
	 */
	@Override
	public void pause() {
		if (state == GameStatsEnum.GAME_RUNNING) {
			prePause();
			PopAssets.playSound(PopAssets.clickSound);
			state = GameStatsEnum.GAME_PAUSED;
			GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_PAUSED);
			GameHude.getInstance().activateHudeInput();
		}
	}

	/**
	 * Game over cannot be resumed; otherwise it returns to running and takes input back from the
	 * HUD.
	 */
	@Override
	public void resume() {
		if (state != GameStatsEnum.GAME_OVER) {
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

	private BubbleEntity lastItemSelectedEntity = null;

	/**
	 * Records the world-space touch point that renderLines uses for the trailing segment, then
	 * lets the HUD check its own input.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		if (state == GameStatsEnum.GAME_RUNNING) {
			touchIdDown = true;
			camera.unproject(testPoint.set(x, y, 0));

			draggCoords.set(testPoint.x, testPoint.y);

			GameHude.getInstance().checkInput();

		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	private void addRandomParticles(float x, float y) {
		particleAdapter.addParticle(x, y, selectedColor, 3, 13);
	}

	/**
	 * Pops one bubble. Only good pops give score, notify the difficulty manager and count toward
	 * achievements, and bad pops always give 0 points. Every pop spawns sparks.
	 */
	@Override
	public void handleItemChecked(BubbleEntity iEntity, float x, float y,
			boolean good, boolean playSound) {

		iEntity.selected = false;

		int scoreDelta = 0;
		if (playSound) {
			scoreDelta = iEntity.pop(good);
		} else {
			scoreDelta = iEntity.pop(good, false);
		}
		// The spark burst is offset by the bubble's end radius on both axes from the given
		// position.
		particleAdapter.addParticle(
				iEntity.getEndResultRadius() + x,
				iEntity.getEndResultRadius() + y, selectedColor, 13, 13);
		if (!good) {
			scoreDelta = 0;
		}

		if (good) {
			if (difficultyManager != null)
				difficultyManager.handleBubblePoped();
			if (scoreDelta > 0)
				inGameScoreUtility.increaseScore(scoreDelta);
			AchievementsManager.getInstance().increaseBubblesNumber(1);
		}

	}

	/**
	 * Adds the first bubble under the finger to the chain if it qualifies. Bomb and health bubbles
	 * are never chained; they only raise a flag for the next update.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (state == GameStatsEnum.GAME_RUNNING) {
			camera.unproject(testPoint.set(x, y, 0));

			draggCoords.set(testPoint.x, testPoint.y);
			// Drags inside the top margin are ignored, so the chain cannot grow under the HUD
			// strip.
			if (draggCoords.y > camera.viewportHeight - getTopMargin()) {
				return false;
			}
			// Spawns a small spark trail only on the counter's zero phase, which keeps the trail
			// sparse.
			if (dragParticleCounter == 0) {
				addRandomParticles(draggCoords.x, draggCoords.y);
			}
			managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;

			BubbleEntity firstEntity = null;
			// The chain's first bubble sets the type rule for the rest of the drag.
			if (draggOnEntities.size > 0) {
				firstEntity = draggOnEntities.get(0);
			}
			// Only the first bubble under the touch point is handled
			for (BubbleEntity bubble : managedEntities) {

				if (bubble.containsFromY(draggCoords.x,
						draggCoords.y)) {
					// Bubbles already in the chain are skipped, so dragging back over one adds
					// nothing.
					if (!this.draggOnEntities.contains(bubble, true)) {
						// Only the first bomb touched is kept until checkBombSelected resolves it.
						if (bubble.isMonsterEntity()) {
							if (!bombSelected) {
								bombSelected = true;
								this.selectedBombEntity = bubble;
							}
							return false;

						} else if(bubble.isHealthEntity()) {

							if (!healthSelected) {
								healthSelected = true;
								this.selectedHealthEntity = bubble;
							}
							return false;
						
						} else if (firstEntity == null) {
							draggOnEntities.add(bubble);
							PopAssets.playSound(PopAssets.dripSound);
							bubble.setSelected(true);
						} else if (getRandomSelectionPowerUp() != null) {
							draggOnEntities.add(bubble);
							PopAssets.playSound(PopAssets.dripSound);
							bubble.setSelected(true);
						} else if (bubble.getType() == firstEntity.getType()) {
							draggOnEntities.add(bubble);
							PopAssets.playSound(PopAssets.dripSound);
							bubble.setSelected(true);
						}

					}
					// Stops at the first bubble under the point whether or not it joined, so
					// overlapping bubbles cannot both join.
					return false;
				}
			}         
		}
		return false;
	}
	private BubbleEntity selectedBombEntity;
	private boolean bombSelected = false;
	
	
	private BubbleEntity selectedHealthEntity;
	private boolean healthSelected = false;

	/**
	 * Calls the hurt hook, pops the bomb as a bad pop and cancels the whole current chain.
	 */
	protected void checkBombSelected() {
		if(bombSelected) {
			// Hurt the player
			hurtPlayer();
			bombSelected = false;
			handleItemChecked(selectedBombEntity, selectedBombEntity.sprite.getX(),
					selectedBombEntity.sprite.getY(), false, false);
			// Touching a bomb throws away the chain the player was building.
			clearSelection();
			selectedBombEntity = null;
		
		}
		
	}
	
	
	/**
	 * Unlike the bomb, a health touch calls the heal hook and pops the bubble while leaving the
	 * current chain in place.
	 */
	protected void checkHealthSelected() {
		if(healthSelected) {
			// Heal the player
			healPlayer();
			healthSelected = false;
			handleItemChecked(selectedHealthEntity, selectedHealthEntity.sprite.getX(),
					selectedHealthEntity.sprite.getY(), false, false);
			selectedHealthEntity = null;
		
		}
		
	}

/**
 * Empty here; subclasses override it to apply damage.
 */
protected void hurtPlayer() {
		
	}

protected void healPlayer() {
	
}

	/**
	 * Returns the first active RandomSelectPowerUp, or null when there is none or the list is null
	 * or empty.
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
	 * Queues every managed bubble for removal, nearest to the last release point first. With fewer
	 * than 3 bubbles, doRemove discards the queue without popping.
	 */
	public void completeFlush() {

		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity bubble : managedEntities) {
			draggOnEntities.add(bubble);
		}

		// Sorting uses lastTimePosition, so it depends on the point recorded by the last touchUp.
		draggOnEntities.sort(new DistanceComparator());
		if (draggOnEntities.size > 0) {
			startRemoving = true;
			initialCount = draggOnEntities.size;
		}

	}

	/**
	 * Joins the centres of consecutive chain bubbles with lines, each end as wide as half that
	 * bubble's radius. While the finger is down, the last bubble also connects to the drag point.
	 */
	public void renderLines() {

		if (draggOnEntities.size > 0) {
			prevEntity = null;
			renderingIndex = 0;
			for (BubbleEntity bubble : draggOnEntities) {
				// The trailing segment runs from the newest bubble to the finger and narrows to
				// width 0 at the finger end.
				if (renderingIndex == draggOnEntities.size - 1 && touchIdDown) {
					lineRenderer.drawLineOutter(bubble.sprite.getX() + bubble.sprite.getWidth()/2,
							bubble.sprite.getY() + bubble.sprite.getHeight()/2, this.draggCoords.x,
							draggCoords.y, bubble.getRadius() / 2.0f, 0,
							lineColor);
				}
				if (prevEntity != null) {
					lineRenderer
							.drawLineOutter(
									prevEntity.sprite.getX() + prevEntity.sprite.getWidth()/2,
									prevEntity.sprite.getY()+ prevEntity.sprite.getHeight()/2,bubble.sprite.getX() + bubble.sprite.getWidth()/2,bubble.sprite.getY() + bubble.sprite.getHeight()/2,
									prevEntity.getRadius() / 2.0f, bubble.getRadius() / 2.0f,
									lineColor);
				}
				prevEntity = bubble;
				renderingIndex++;
			}

		}

	}

	/**
	 * Orders bubbles by distance to the shared release point, nearest first, and treats equal
	 * distances as ties.
	 */
	public static class DistanceComparator implements Comparator<BubbleEntity> {

		@Override
		public int compare(BubbleEntity itemOne, BubbleEntity itemTwo) {
			float distance = itemOne.distanceToPoint(lastTimePosition.x,
					lastTimePosition.y);
			float distance2 = itemTwo.distanceToPoint(lastTimePosition.x,
					lastTimePosition.y);
			return distance > distance2 ? 1 : (distance < distance2 ? -1 : 0);
		}

	};

	@Override
	public boolean touchMoved(int screenX, int screenY) {

		return false;
	}

	/**
	 * Pops the chain front to back, one pop each time lastTimeRemoved drops below 0. Example: at
	 * removeRate 100 and deltaTime 0.005, it goes 1, 0.5, 0, then -0.5, popping on the third call.
	 * At the throttled 22 ms step, 1 - 2.2 pops on every call.
	 */
	public void doRemove(float deltaTime) {
		if (startRemoving) {

			toRemove = null;
			if (draggOnEntities.size > 0) {

				// Only chains that began with at least 3 bubbles are popped.
				if (initialCount > 2) {
					lastTimeRemoved -= removeRate * deltaTime;
					if (lastTimeRemoved < 0) {

						toRemove = draggOnEntities.get(0);
						handleItemChecked(toRemove, toRemove.sprite.getX(),
								toRemove.sprite.getY(), true, true);
						lastTimeRemoved = 1;
						if (toRemove.getPowerUpType() != -1) {
							powerUps.add(toRemove);
						}
					}
				} else {
					// Chains of 1 or 2 are dropped unpopped and earn nothing.
					draggOnEntities.clear();
					startRemoving = false;
					initialCount = 0;
				}
			}
			// lastItemSelectedEntity keeps the most recent pop so that the case 5 power-up can
			// read its type.
			if (toRemove != null) {
				lastItemSelectedEntity = toRemove;
				draggOnEntities.removeValue(toRemove, true);
			}
			// Power-ups fire only once the chain is fully empty; a flush started here refills the
			// chain and restarts removal.
			if (draggOnEntities.size == 0) {
				startRemoving = false;
				handlePowerUps();
				powerUps.clear();
				lastItemSelectedEntity = null;

			}

		}

	}

	/**
	 * Maps each collected bubble's power-up type to its effect: 1 random selection, 2 flush all, 3
	 * freeze, 4 area blast, 5 unity on the last popped type. Any other type goes to
	 * handleSpecialPowerUps.
	 */
	private void handlePowerUps() {
		for (BubbleEntity powerUpEntity : powerUps) {
			switch (powerUpEntity.getPowerUpType()) {
			case 1:
				final RandomSelectPowerUp randomSelectPowerUp = new RandomSelectPowerUp(
						this, 0, 0);
				randomSelectPowerUp.start();
				gamePowerUps.add(randomSelectPowerUp);
				break;
			case 2:
				// completeFlush refills draggOnEntities and sets startRemoving while doRemove is
				// still in its empty-chain step.
				completeFlush();
				break;
			case 3:
				FreezPowerUp fPowerUp = new FreezPowerUp(this, 0, 0);
				fPowerUp.start();
				gamePowerUps.add(fPowerUp);
				break;
			case 4:
				bombParticleAdapter.addParticle(powerUpEntity.sprite.getX(),
						powerUpEntity.sprite.getY(), BOMB_COLOR, 20);

				handleBoom(powerUpEntity);
				shake(70);
				PopAssets.playSound(PopAssets.killPlayerSound);
				break;
			// Needs the last popped bubble; without one, no unity power-up is made.
			case 5:
				UnityPowerUp unityPowerUp = null;
				if (lastItemSelectedEntity != null) {
					int type = lastItemSelectedEntity.getType();
					unityPowerUp = new UnityPowerUp(this, 0, 0, type);
					unityPowerUp.start();
					gamePowerUps.add(unityPowerUp);
				}
				break;
			// Empty hook here; subclasses may handle their own power-up types.
			default:
				handleSpecialPowerUps(powerUpEntity.getPowerUpType());

			}

		}

	}

	protected void handleSpecialPowerUps(int powerUpType) {

	}

	/**
	 * Ends the drag. It records the release point for distance sorting, starts removal with the
	 * chain's size, and clears selection and tween flags on the chained bubbles.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		if (state == GameStatsEnum.GAME_RUNNING) {
			touchIdDown = false;
			// The release point is recorded only outside a power-up.
			if (!inPowerUp) {
				camera.unproject(lastTimePositionHelper.set(screenX, screenY, 0));
				lastTimePosition.set(lastTimePositionHelper.x, lastTimePositionHelper.y);
			}

			// An empty chain starts no removal.
			if (draggOnEntities.size > 0) {
				startRemoving = true;
				initialCount = draggOnEntities.size;
			}

			if (draggOnEntities.size > 0) {
				for (BubbleEntity bEntity : this.draggOnEntities) {
					bEntity.selected = false;
					bEntity.tweenStarted = false;
				}

			}

		}
		return false;
	}

	/**
	 * Frees a score entity back to the pool and queues it once for removal in updateExtras;
	 * entities not in scores or already queued are ignored.
	 */
	@Override
	public void pointReached(ScoreEntity entity) {
		if (scores.contains(entity, true)) {
			if (!scoresToRemove.contains(entity)) {
				scoresPool.free(entity);
				scoresToRemove.add(entity);
			}
		}
	}

	/**
	 * Pops as good, without sound, every other unpopped bubble within 200 units of the blast
	 * bubble.
	 */
	public void handleBoom(BubbleEntity bubbleEntity) {
		managedEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		for (BubbleEntity bubble : managedEntities) {
			if (bubble != bubbleEntity && !bubble.isPopped()) {
				float distance = bubbleEntity.distanceFromNoPopCheck(bubble);
				if (!bubble.isPopped() && distance < 200) {
					handleItemChecked(bubble, bubble.sprite.getX(),
							bubble.sprite.getY(), true, false);
				}
			}
		}
	}

	/**
	 * A smaller blast: it shakes and plays a sound, then pops unpopped bubbles within 50 units of
	 * the point.
	 */
	@Override
	public void handleBoom(float x, float y, Array<BubbleEntity> entitites) {
		shake(40);
		PopAssets.playSound(PopAssets.killPlayerSound);
		for (BubbleEntity bubble : entitites) {
			if (!bubble.isPopped() && bubble.distanceToPoint(x, y) < 50) {
				handleItemChecked(bubble, bubble.sprite.getX(),
						bubble.sprite.getY(), true, false);
			}

		}

	}

	/**
	 * Like the point blast, but with a 60-unit radius, a lighter shake and no sound.
	 */
	@Override
	public void handleBrik(float x, float y, Array<BubbleEntity> entitites) {
		shake(20);
		for (BubbleEntity bEntity : entitites) {
			if (!bEntity.isPopped() && bEntity.distanceToPoint(x, y) < 60) {
				handleItemChecked(bEntity, bEntity.sprite.getX(),
						bEntity.sprite.getY(), true, false);
			}

		}

	}

	/**
	 * Replaced when a level ends and restarted by restartLevel.
	 */
	protected PopWorld world = new PopWorld();
	private GameStatsEnum state = GameStatsEnum.GAME_RUNNING;

	@Override
	public PopWorld getWorld() {
		return world;
	}

	/**
	 * Ends the run: it commits the score once, stops the alarm and gives input to the game-over
	 * HUD. pause and resume both ignore GAME_OVER afterwards.
	 */
	protected void die() {
		state = GameStatsEnum.GAME_OVER;
		inGameScoreUtility.commitScore();
		PopAssets.stopAlarmSound();
		GameHude.getInstance().switchToMode(GameHude.HudeConstants.SCREEN_GAME_OVER);
		GameHude.getInstance().activateHudeInput();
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
