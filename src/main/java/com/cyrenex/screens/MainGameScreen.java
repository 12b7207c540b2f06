/*
 * Runs one libGDX game screen in which touched bubbles are popped for points. Each frame, update
 * clamps the frame time, advances the three timers and dispatches on state; present then draws the
 * background, the active screen's entities and the HUD, and finally text effects and particles.
 * Pops arrive through handleItemChecked, which adjusts score, lives, multiplier and level, and
 * spawns a score text and a particle. Power-ups queued in powerUps are applied on touch release.
 * Bubbles are always read from the ScreenManager's active screen, and target, fruitTypes and
 * spawnRate are static fields shared with other code.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.solvatra.bouncy.particles.Particle;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.effect.TextEffect;
import com.melmevia.renderer.GLFieldRenderer;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.OverlapTester;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

import java.util.ArrayList;
import java.util.List;

public class MainGameScreen extends Screen implements InputProcessor {

	protected static int lastPopCount;

	private static float PARTICLE_SIZE = 10;

	private static int MAX_PARTICLES = 256;

	private static float BOMB_PARTICLE_SIZE = 15;

	private static int BOMB_MAX_PARTICLES = 512;

	protected static boolean drawFruit = false;

	protected static float drawingWidth = 0;

	/**
	 * Index into PopAssets.types of the fruit currently asked for; -1 marks that no fruit has been
	 * chosen yet, which nextFruit checks before fading in bigFruitColor.
	 */
	public static int target = 1;

	public static int fruitTypes = 7;

	public static float spawnRate = 0.2f;

	private Color bigFruitColor = new Color(1f, 1f, 1f, 0f);

	private final static Vector3 testPoint = new Vector3();

	/**
	 * Scrolling text shown while waiting after death; its width is measured with PopAssets.font
	 * once, at construction, so the font must be loaded first.
	 */
	private class Message {
		public String text;
		public float pos;
		public float width;

		public Message(String text, float pos) {
			this.text = text;
			this.pos = pos;
			width = PopAssets.font.getBounds(text).width;
		}
	}

	/**
	 * Values of state; update and present each switch on them to pick the per-state handler.
	 */
	protected final int GAME_READY = 0;
	protected final int GAME_RUNNING = 1;
	protected final int GAME_PAUSED = 2;
	protected final int GAME_LEVEL_END = 3;
	protected final int GAME_OVER = 4;

	public static final float SCREEN_WIDTH = 320;
	public static final float SCREEN_HEIGHT = 480;

	protected boolean alarmPlayed;

	protected Vector3 touchPoint;

	private ArrayList pushing = new ArrayList<Rectangle>();

	protected PopWorld world;

	protected Rectangle pauseBounds;
	protected Rectangle resumeBounds;
	protected Rectangle quitBounds;
	protected Rectangle restartBounds;

	protected int lastScore;

	protected SpriteBatch particlePatch = new SpriteBatch();

	protected ParticleManager particleManager;
	protected ParticleManager bombParticleManager;
	protected ParticleAdapter particleAdapter;
	protected ParticleAdapter bombParticleAdapter;

	protected Sprite lifeSprite = PopAssets.tile.getKeyFrame(0, 1);
	protected Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
	protected int score = 0;
	protected int multiplier = 0, onTarget, multiplierCountDown;
	private int popCount;

	protected ArrayList<Message> messages = new ArrayList<Message>();
	/**
	 * Zeroed by clearPops after a bonus, a lost life or a restart.
	 */
	protected long[] lastTenPops = new long[10];

	protected Color messageColor = new Color(1, 1, 0, 1);

	protected Sprite powerUpSrite = new Sprite(PopAssets.powerUpsRegions[0]);
	protected Sprite freezSprite = new Sprite(PopAssets.powerUpsRegions[2]);
	protected float powerUpScale = 1;
	protected int powerUpDir = 1;

	private int lifes = 5;

	private static final int BASE_LIFES = 10;

	private static final int POPS_PER_LEVEL = 80;

	/**
	 * The fruit that becomes target on the next nextFruit call; kept distinct from the one before
	 * it so that two rounds in a row ask for different fruit.
	 */
	private int nextTarget = 1;

	protected List<Integer> powerUps = new ArrayList<Integer>();

	protected Color SHAPE_STATIC = new Color(0.5f, 0.9f, 0.5f, 1f);
	protected Color SHAPE_STATIC_IMP = new Color(0.1f, 0.1f, 0.5f, 1f);
	protected Color BOMB_COLOR = Color.RED;

	private static final int EXTRA_LIFE_BASE = 100;

	private static final int EXTRA_LIFE_RANDOM = 50;

	private float logoScale = 1f;

	private int logoDir = 1;

	private float scrollPos = 700;
	private boolean waiting = false;
	private int grace;

	private static final float SPAWN_UPGRADE_PER_LEVEL = 0.025f;

	private static final int MULTIPLER_TIME_STEP = 500;

	private static final int GRACE_PERIOD = 1000;

	private int powerUpType = -1;

	GLFieldRenderer lineRenderer = new GLFieldRenderer();

	private boolean freez = false;

	/**
	 * Fires every 20 seconds while no power-up or freeze is active: it promotes nextTarget to
	 * target and starts itself again from 20.
	 */
	private Timer nextFruitTimer = new Timer(20) {
		@Override
		public void timerFinished() {
			nextFruit();
			setSeconds(20);
		}
	};
	/**
	 * On expiry the timed power-up ends: powerUpType goes back to -1, which lets nextFruitTimer
	 * run again.
	 */
	private Timer powerUPTimer = new Timer(5) {
		@Override
		public void timerFinished() {
			powerUpType = -1;
			deactivate();
		}
	};
	/**
	 * On expiry every bubble on the active screen is turned back from ice to its regular look,
	 * undoing what handlePowerUps did when the freeze started.
	 */
	private Timer freezTimer = new Timer(5) {
		@Override
		public void timerFinished() {
			freez = false;
			Array<BubbleEntity> entitites = ScreenManager.getInstance()
					.getActiveScreen().gameEntities;
			for (int i = 0; i < entitites.size; i++) {
				BubbleEntity bubble = entitites.get(i);
				bubble.changeToRegular();
			}
		}
	};

	protected int state;
	/**
	 * Vertical offset of the lower panel below the origin; with the camera at y 240 it is 240 / 2
	 * + 32 = 152.
	 */
	private float panelHeightMargine;

	public MainGameScreen(ApplicationGame game) {
		super(game);

		// Registering this screen is what routes touchUp to handlePowerUps.
		Gdx.input.setInputProcessor(this);

		touchPoint = new Vector3();

		world = new PopWorld();

		pauseBounds = new Rectangle(330, -120, 64, 64);
		resumeBounds = new Rectangle(64, 240, 192, 36);
		quitBounds = new Rectangle(64, 204, 192, 36);
		restartBounds = new Rectangle(64, 150, 192, 100);

		lastScore = 0;

		lifeSprite.setScale(0.35f);

		panelHeightMargine = camera.position.y / 2 + 32;

		// The screen skips GAME_READY and starts running at once.
		state = GAME_RUNNING;

	}

	@Override
	public void initGameWorld() {
		particleManager = new ParticleManager(MAX_PARTICLES, PARTICLE_SIZE);
		particleAdapter = new ParticleAdapter(particleManager);

		bombParticleManager = new ParticleManager(BOMB_MAX_PARTICLES,
				BOMB_PARTICLE_SIZE);
		bombParticleAdapter = new ParticleAdapter(bombParticleManager);
	}

	private void drawParticles() {
		particlePatch.setProjectionMatrix(camera.combined);
		particlePatch.begin();

		// Additive blending (source alpha, one) makes overlapping particles brighten each other;
		// the default blend function is put back before end so later batches draw normally.
		particlePatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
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

		particlePatch.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		particlePatch.end();
	}

	@Override
	public void update(float deltaTime) {

		// Caps a long frame at 0.1 seconds so the timers, the world and the particles do not leap
		// forward after a stall.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		// Pulses the power-up icon scale; from 1 it shrinks and then swings between about 0.475
		// and 0.525. With deltaTime 0.1 and direction -1 a step is 0.015, plus 0.01 more while the
		// scale is under 0.9.
		powerUpScale += 0.3f * deltaTime / 2 * powerUpDir;
		if (powerUpScale < 0.9)
			powerUpScale += 0.2f * deltaTime / 2 * powerUpDir;
		if (powerUpScale > 0.525f)
			powerUpDir = -1;
		if (powerUpScale < 0.475f)
			powerUpDir = 1;

		
		if (powerUpType == -1 && !freez) {
			//update only when power up is not standing
			nextFruitTimer.update(deltaTime);
		}

		// The freeze and power-up timers advance in every state, including pause, so they run out
		// on their own schedule.
		freezTimer.update(deltaTime);
		powerUPTimer.update(deltaTime);
		switch (state) {
		case GAME_READY:
			updateReady();
			break;
		case GAME_RUNNING:
			// Only the running state advances the base screen, so pausing freezes its entities
			// while the particles below keep moving.
			super.update(deltaTime);
			updateRunning(deltaTime);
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

		particleManager.update(deltaTime);

		bombParticleManager.update(deltaTime);
	}

	private void updateReady() {
		if (Gdx.input.justTouched())
			state = GAME_RUNNING;
	}

	private void updateRunning(float deltaTime) {
		// Once die has set waiting, touches and world updates stop; only the scrolling messages
		// move.
		if (!waiting) {
			try {
				if (Gdx.input.justTouched()) {
					camera.unproject(touchPoint.set(Gdx.input.getX(),
							Gdx.input.getY(), 0));

					// A touch on the pause button leaves at once, so the world does not advance in
					// that frame.
					if (OverlapTester.pointInRectangle(pauseBounds, touchPoint.x,
							touchPoint.y)) {
						PopAssets.playSound(PopAssets.clickSound);
						state = GAME_PAUSED;
						return;
					}
				}
				// Tilt input comes from the accelerometer's X axis on Android only; every other
				// platform passes 0.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					world.update(deltaTime, Gdx.input.getAccelerometerX());
				} else {
					world.update(deltaTime, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out
				.println("Exception occured !. Please contact us for help..."
						+ e.getMessage());
			}
		}

	}

	/**
	 * Promotes nextTarget to target and draws a new nextTarget at random in [0, fruitTypes). If
	 * the draw equals the fruit just promoted it moves one step on, wrapping: with fruitTypes 3,
	 * oldTarget 2 and a draw of 2, nextTarget becomes 0. This keeps consecutive fruits distinct
	 * when fruitTypes is above one.
	 */
	public void nextFruit() {
		if (target != -1) {
			bigFruitColor.a = 0.7f;
		}

		float deltaTime = Gdx.app.getGraphics().getDeltaTime();
		int oldTarget = nextTarget;
		target = nextTarget;

		nextTarget = (int) (Math.random() * fruitTypes);
		if (nextTarget == oldTarget) {
			nextTarget = (nextTarget + 1) % fruitTypes;
		}
		alarmPlayed = false;
	}

	private void updatePaused() {
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			if (OverlapTester.pointInRectangle(resumeBounds, touchPoint.x,
					touchPoint.y)) {
				PopAssets.playSound(PopAssets.clickSound);
				state = GAME_RUNNING;
				return;
			}

			if (OverlapTester.pointInRectangle(quitBounds, touchPoint.x,
					touchPoint.y)) {
				PopAssets.playSound(PopAssets.clickSound);
				game.setScreen(new PopMenuScreen(game));
				return;
			}

		}
	}

	/**
	 * A touch after a level ends builds a fresh world and returns to the ready state, which waits
	 * for one more touch.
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

	public void renderBackground() {
		spriteBatch.draw(PopAssets.backgroundMainR, getMaxBounds().x,
				getMaxBounds().y, 0, 0, 640, 960, 0.8f, 0.8f, 0);
	}

	@Override
	public void present(float deltaTime) {
		// Drawing order matters: the background, then the active screen's entities, then the state
		// overlay share one batch; text effects and particles follow after end, and drawParticles
		// begins its own batch so the two never nest.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.enableBlending();
		spriteBatch.begin();
		renderBackground();
		ScreenManager.getInstance().getActiveScreen().render();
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

		ScreenManager.getInstance().getActiveScreen().renderEffects();
		drawParticles();
	}

	/**
	 * While waiting, the logo scale pulses between about 0.95 and 1.05, and the messages scroll
	 * left at 100 units a second, wrapping back to 800 once the scroll position drops below 0; the
	 * HUD and lower panel are skipped. Otherwise the top tile shows the target fruit and its
	 * countdown, or the power-up and freeze icons with their timers.
	 */
	private void presentRunning(float delta) {

		renderPanel();

		if (waiting) {

			logoScale += 0.3f * delta * logoDir;
			if (logoScale < 0.9)
				logoScale += 0.2f * delta * logoDir;
			if (logoScale > 1.05f)
				logoDir = -1;
			if (logoScale < 0.95f)
				logoDir = 1;

			scrollPos -= 100 * delta;
			int drawn = 0;
			for (int i = 0; i < messages.size(); i++) {
				Message mess = messages.get(i);
				float x = scrollPos + mess.pos;
				drawn++;
				PopAssets.font.draw(spriteBatch, mess.text, x, 150);
			}

			if (scrollPos < 0) {
				scrollPos = 800;
			}
			return;
		}

		if (powerUpType == -1 && !freez) {

			tileSprite.setScale(2.5f, 3f);
			tileSprite.setPosition(128, 480);
			tileSprite.draw(spriteBatch);

			// A new Sprite is built each frame for the current target; target must already be a
			// valid index, which restart secures by calling nextFruit.
			Sprite itemToDraw = new Sprite(PopAssets.types[target]);
			itemToDraw.setScale(1f);
			itemToDraw.setPosition(96, 480);
			itemToDraw.draw(spriteBatch);

			PopAssets.font.draw(spriteBatch, ""
					+ (int) nextFruitTimer.getSecondsLeft(), 150, 480);
		} else {
			if (powerUpType != -1) {
				tileSprite.setScale(2f);
				tileSprite.setPosition(128, 480);
				tileSprite.draw(spriteBatch);

				powerUpSrite.setScale(powerUpScale);
				powerUpSrite.setPosition(96, 460);
				powerUpSrite.draw(spriteBatch);

				if (powerUPTimer.isActive()) {
					PopAssets.font.draw(spriteBatch,
							"" + (int) powerUPTimer.getSecondsLeft(), 150, 490);
				}
			}

			if (freez) {

				tileSprite.setScale(2f);
				tileSprite.setPosition(128, 480);
				tileSprite.draw(spriteBatch);

				freezSprite.setScale(powerUpScale);
				freezSprite.setPosition(96, 460);
				freezSprite.draw(spriteBatch);

				PopAssets.font.draw(spriteBatch,
						"" + (int) freezTimer.getSecondsLeft(), 150, 490);

				// While frozen, the target fruit is still shown, drawn small over the freeze icon.
				drawItem();
			}

		}

		renderLowerPanel();
	}

	protected void renderLowerPanel() {

		spriteBatch.draw(lifeSprite, -50, 40 - panelHeightMargine, 64, 64);
		PopAssets.font.draw(spriteBatch, "Lifes: " + lifes, 20, 100
				- panelHeightMargine);
		// Left-pads the score with zeros to eight characters, so 1234 reads "00001234"; longer
		// scores are left as they are. The width measured here right-aligns the text against x
		// 390.
		String scoreString = score + "";
		while (scoreString.length() < 8) {
			scoreString = "0" + scoreString;
		}
		drawingWidth = PopAssets.font.getBounds(scoreString).width;
		PopAssets.font.draw(spriteBatch, scoreString, 320 - drawingWidth + 70,
				40 - panelHeightMargine);
		PopAssets.font.draw(spriteBatch, "fps: " + Gdx.graphics.getFramesPerSecond(), 0, 40
				- panelHeightMargine);
	}

	private void drawItem() {
		Sprite itemToDraw = new Sprite(PopAssets.types[target]);
		itemToDraw.setScale(0.3f);
		itemToDraw.setPosition(96, 480);
		itemToDraw.draw(spriteBatch);
	}

	public void addPop() {

	}

	protected void presentReady() {

	}

	protected void presentPaused() {

	}

	private void goodTime(String message, int bonus) {

		// Adds the bonus at once and then clears the pop history.
		score += bonus;
		messageColor.a = 2;
		String textMessage = message + " Bonus " + bonus;
		float width = PopAssets.font.getBounds(textMessage).width;
		clearPops();
	}

	public void clearPops() {
		for (int i = 0; i < 10; i++) {
			lastTenPops[i] = 0;
		}
	}

	/**
	 * Resets the run: all bubbles on the active screen are killed, timers and power-ups are
	 * cleared, and difficulty drops back to spawn rate 0.18 with three fruit types and ten lives.
	 * target is set to -1 before nextFruit so the big fruit colour stays transparent while a fresh
	 * target is picked.
	 */
	public void restart() {

		clearPops();

		world.restart();

		Array<BubbleEntity> entitites = ScreenManager.getInstance()
				.getActiveScreen().gameEntities;
		for (BubbleEntity entity : entitites) {
			ScreenManager.getInstance().getActiveScreen()
			.killSprite(entity);
		}

		nextFruitTimer.setSeconds(20);
		powerUps.clear();

		score = 0;
		freez = false;
		powerUPTimer.setSeconds(0);
		freezTimer.setSeconds(0);
		powerUPTimer.deactivate();
		freezTimer.deactivate();
		powerUpType = -1;

		messageColor.a = 2;
		score = 0;
		popCount = 0;
		spawnRate = 0.18f;
		fruitTypes = 3;
		lifes = 10;

		target = -1;

		bigFruitColor.a = 0f;

		nextFruit();

		waiting = false;

	}

	private void presentLevelEnd() {

	}

	private void presentGameOver() {

	}

	@Override
	public void pause() {
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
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

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	/**
	 * Pops one bubble and acts on the value returned by pop. A positive value adds to the score;
	 * -1 costs a life, zeroes the multiplier and onTarget, and ends the run through die when lives
	 * reach 0; -2 grants a life. Each call also counts toward a level: every 80th pop calls
	 * nextLevel. The multiplier then rises by one up to 10, so a pop returning -1 leaves it at 1.
	 */
	@Override
	public void handleItemChecked(BubbleEntity iEntity, float x, float y,
			boolean good, boolean playSound) {

		int scoreDelta;

		// Without sound, as when completeFlush or handleBoom pop many bubbles at once, the
		// two-argument pop is used.
		if (playSound) {
			scoreDelta = iEntity.pop(good);
		} else {
			scoreDelta = iEntity.pop(good, false);
		}
		float width = PopAssets.font.getBounds("" + scoreDelta).width;

		TextEffect effect = ScreenManager.getInstance().getActiveScreen()
				.freeTextEffects.obtain();
		effect.reset("" + scoreDelta, x, y, width, PopAssets.font);
		effect.setDuration(0.2f);
		effect.spawn(ScreenManager.getInstance().getActiveScreen());

		particleAdapter.addParticle(x, y, SHAPE_STATIC_IMP);

		popCount++;
		if (popCount % POPS_PER_LEVEL == 0) {
			nextLevel();
		}
		if (scoreDelta > 0) {
			score += scoreDelta;
			addPop();
			onTarget++;
		} else {
			if (scoreDelta == -1) {
				lifes--;
				multiplier = 0;
				if (lifes <= 0) {
					lifes = 0;
					die();
				}
				clearPops();
				onTarget = 0;
			}

			if (scoreDelta == -2) {
				lifes++;
				addPop();
				onTarget++;
			}
		}
		multiplierCountDown = MULTIPLER_TIME_STEP;
		multiplier++;
		if (multiplier > 10)
			multiplier = 10;
	}

	/**
	 * next level
	 */
	public void nextLevel() {
		if (fruitTypes < 5)
			fruitTypes++;
		if (spawnRate < 1)
			spawnRate += SPAWN_UPGRADE_PER_LEVEL;

		messageColor.a = 2;
	}

	/**
	 * That's the end, . . .
	 */
	public void die() {
		grace = 2000;
		waiting = true;
		scrollPos = 700;
		logoScale = 1;
		logoDir = 1;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		handlePowerUps();
		return false;
	}

	/**
	 * Applies each queued power-up code in turn and then empties the queue, so every collected
	 * power-up takes effect only once. A timed power-up restarts its five-second timer; a freeze
	 * turns every current bubble to ice until freezTimer runs out.
	 */
	protected void handlePowerUps() {
		for (Integer powerUpType : powerUps) {

			// 1: timed power up, 2: pop every bubble, 3: freeze bubbles
			if (powerUpType == 1) {
				this.powerUpType = 1;
				powerUPTimer.reset();
				powerUPTimer.activate();
			} else
				if (powerUpType == 2) {
					completeFlush();
				} else
					if (powerUpType == 3) {
						freez = true;
						Array<BubbleEntity> entitites = ScreenManager
								.getInstance().getActiveScreen()
								.gameEntities;
						for (int i = 0; i < entitites.size; i++) {
							BubbleEntity bubble = entitites.get(i);
							bubble.iceSprite();
						}
						freezTimer.reset();
						freezTimer.activate();
					}
		}
		powerUps.clear();

	}

	/**
	 * Pops every bubble on the active screen as a good pop without sound, so each one scores and
	 * counts toward the level.
	 */
	public void completeFlush() {
		Array<BubbleEntity> entitites = ScreenManager.getInstance()
				.getActiveScreen().gameEntities;
		for (BubbleEntity toRemove : entitites) {

			handleItemChecked(toRemove, toRemove.sprite.getX(),
					toRemove.sprite.getY(), true, false);
		}

	}

	/**
	 * Stretches the shared tile into the lower panel band, then puts its scale back to 1;
	 * presentRunning sets the scale again before each later use.
	 */
	public void renderPanel() {
		tileSprite.setPosition(0, 0 - panelHeightMargine);
		tileSprite.setScale(20f, 2.5f);
		tileSprite.draw(spriteBatch);

		tileSprite.setScale(1f);
	}

	/**
	 * Pops every other bubble within 200 units of the given one silently, then the given bubble
	 * itself with sound, so the blast scores for every bubble it hits.
	 */
	public void handleBoom(BubbleEntity bubbleEntity) {
		Array<BubbleEntity> entitites = ScreenManager.getInstance()
				.getActiveScreen().gameEntities;
		for (BubbleEntity bEntity : entitites) {
			if (bEntity != bubbleEntity) {

				if (bubbleEntity.distanceTo(bEntity) < 200) {
					handleItemChecked(bEntity, bEntity.sprite.getX(),
							bEntity.sprite.getY(), true, false);
				}

			}
		}

		handleItemChecked(bubbleEntity, bubbleEntity.sprite.getX(),
				bubbleEntity.sprite.getY(), true, true);
	}

	@Override
	public void quit() {
		//nothing to do here for now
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
