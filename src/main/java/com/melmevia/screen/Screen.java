/*
 * Base for game screens: holds sprite batches, the BubbleEntity game entities, background and
 * foreground effects, power-ups and decorative bubbles. It also holds static state shared by every
 * screen: the camera, the removal queue, the object pools and the window dimensions. The
 * constructor calls init and then sizes the static camera from maxBounds, so initScreenDimValues
 * must already have run or the camera is 0 by 0. update drains the entities queued by killSprite
 * through clean, and render wraps preRender, which jitters the camera during a shake, and
 * postRender, which recenters it.
 */
package com.melmevia.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.calnevio.alnoria.entity.ScoreEntity;
import com.calnevio.alnoria.powerups.IPowerUp;
import com.calnevio.alnoria.utils.CloudEntity;
import com.alnoria.game.GameModesEnum;
import com.melmevia.effect.Effect;
import com.melmevia.effect.TextEffect;
import com.melmevia.managers.EventManager;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.renderer.SpriteRenderer;
import com.cyrenex.PopAssets;
import com.cyrenex.difficulty.DifficultyManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.factory.ColorsConstants;
import com.cyrenex.screens.PopWorld;

import java.util.Random;

public abstract class Screen {
	public static final int MOVE_TYPE_VERTICAL = 1;
	public static final int MOVE_TYPE_HORIZONTAL = 2;
	public static final int MOVE_TYPE_RANDOME = 3;

	public static OrthographicCamera camera;
	/**
	 * Static, so one removal queue is shared by all screens; killSprite fills it and clean empties
	 * it.
	 */
	private static Array<BubbleEntity> toRemoveSprites = new Array<BubbleEntity>();
	public static int levelNumber = 1;
	public static Color selectedColor = ColorsConstants.tealColor;
	public static Color lineColor = ColorsConstants.tealColor;
	protected DifficultyManager difficultyManager;
	private final static Random random = new Random();

	public final Array<BubbleEntity> gameEntities = new Array<BubbleEntity>();

	/**
	 * Reused as the result of every getTypedSpritesList call, so each call overwrites the previous
	 * result; callers that keep results must copy them.
	 */
	private static final Array<BubbleEntity> entitiesListToReturn = new Array<BubbleEntity>();

	protected Array<IPowerUp> gamePowerUps = new Array<IPowerUp>();

	public static final TextEffectPool freeTextEffects = new TextEffectPool();
	public static final EntityPool entitiesPool = new EntityPool();
	public static final ScoreEntityPool scoresPool = new ScoreEntityPool();
	private static Rectangle maxBounds = new Rectangle();
	/**
	 * x and y hold the screen centre and z holds the inverse playable area; initScreenDimValues
	 * fills all three.
	 */
	private static Vector3 screenParams = new Vector3();

	protected boolean editMode = false;
	private int shakeTick = 0;
	private boolean shook = false;
	protected GameModesEnum gameMode;

	protected float timeToWaitAfterComplete = 2.0f;

	public ApplicationGame game;
	private transient Array<Effect> foregroundEffects;
	private transient Array<Effect> backgroundEffects;
	/**
	 * Keeps init from replacing the effect lists when it is called again, so queued effects
	 * survive, while spriteRenderer is rebuilt on every call.
	 */
	private transient boolean inited;
	protected PhysicsSimulator simulator;
	protected World physicsWorld;
	private transient float alpha;

	private SpriteRenderer spriteRenderer;

	public SpriteBatch spriteBatch = new SpriteBatch();
	public SpriteBatch effectsSpriteBatch = new SpriteBatch();

	private boolean renderEntities = true;
	public int movementType = MOVE_TYPE_RANDOME;
	public boolean freez = false;

	protected Array<com.calnevio.alnoria.utils.BubbleEntity> bubbles = new Array<com.calnevio.alnoria.utils.BubbleEntity>();

	/**
	 * The camera is static, so building any screen replaces the camera for all screens with one
	 * sized to the current maxBounds.
	 */
	public Screen(ApplicationGame game) {
		super();
		this.game = game;
		init();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, getScreenWidth(), getScreenHeight());
		camera.update();
	}

	public abstract void resume();

	public abstract void present(float delta);

	public abstract void quit();

	public void dispose() {

	}

	public abstract void pause();

	public void doUpdate(float elapsed) {
	}

	public void setEditMode(boolean mode) {
		this.editMode = mode;
	}

	public boolean getEditMode() {
		return editMode;
	}

	public void init() {
		if (!inited) {
			backgroundEffects = new Array<Effect>(4);
			foregroundEffects = new Array<Effect>(8);
			inited = true;
		}
		spriteRenderer = new SpriteRenderer();
	}

	public void initGameWorld() {

	}

	public void update(float delta) {
		tickEverything(delta);

	}

	public void render() {
		preRender();
		postRender();
	}
	
	public void render(SpriteBatch spriteBatch){
		for(BubbleEntity entity : gameEntities){
			entity.render(spriteBatch);
		}
	}

	public void renderEffects() {
		renderEffects(backgroundEffects, alpha);

		renderEffects(foregroundEffects, alpha);

	}

	/**
	 * The size is read once before the loop, so effects added during the pass wait for the next
	 * frame, and the list must not shrink while it runs.
	 */
	protected void renderEffects(Array<Effect> effects, float alpha) {
		int n = effects.size;
		for (int i = 0; i < n; ++i) {
			Effect effect = effects.get(i);
			effect.render();
		}

	}

	/**
	 * Both ends are inclusive and may be given in either order. For random(5, 2): rmin is 2, rmax
	 * is 5, and nextInt(4) + 2 gives 2 to 5.
	 */
	public static int random(int min, int max) {
		if ((max - min) == 0)
			return min;

		int rmin = Math.min(max, min);
		int rmax = Math.max(max, min);
		return random.nextInt((rmax + 1) - rmin) + rmin;
	}

	/**
	 * After shake(10) the first call only decrements, since shook is still false. With a delta of
	 * 0.016 the value becomes (int) 8.4 = 8, so the jitter of up to ±8 starts on the next frame. A
	 * negative shakeTick still works here because random swaps its bounds.
	 */
	protected void preRender() {
		if (camera != null && shook) {
			camera.position.x += random(-shakeTick, shakeTick);
			camera.position.y += random(-shakeTick, shakeTick);
			camera.update();
		}

		if (shakeTick > 0) {
			// The shake loses about 100 per second, truncated each frame, so shake(50) lasts
			// roughly half a second.
			shakeTick = (int) (shakeTick - Gdx.graphics.getDeltaTime() * 100);
			shook = true;
		}
	}

	/**
	 * setToOrtho recenters the camera, undoing the offset that preRender added. The flag is cleared
	 * only here, once the shake has run out, so every jitter is undone.
	 */
	protected void postRender() {
		if (shook) {
			camera.setToOrtho(false, getScreenWidth(), getScreenHeight());
			camera.update();
			shook = shakeTick > 0;
		}
	}

	public final void addBackgroundEffect(Effect effect) {
		backgroundEffects.add(effect);
	}

	public final void addForegroundEffect(Effect effect) {
		foregroundEffects.add(effect);
	}

	public final void removeBackgroundEffect(Effect effect) {
		backgroundEffects.removeValue(effect, true);
	}

	public final void removeForegroundEffect(Effect effect) {
		foregroundEffects.removeValue(effect, true);
	}

	public void clearAllEffects() {
		clearBackgroundEffect();
		clearForegroundEffect();
	}

	public void clearForegroundEffect() {
		foregroundEffects.clear();
	}

	public void clearBackgroundEffect() {
		backgroundEffects.clear();
	}

	private void tickEverything(float delta) {
		clean();

	}

	protected void doTick() {

	}

	protected void postTick() {

	}

	/**
	 * Removal is deferred so an entity can be killed while gameEntities is being iterated. The
	 * identity check keeps the queue free of duplicates.
	 */
	public void killSprite(BubbleEntity sprite) {
		if (!toRemoveSprites.contains(sprite, true)) {
			toRemoveSprites.add(sprite);
		}
	}

	public void clean() {

		// Detach entities marked for removal

		if (toRemoveSprites.size > 0) {

			// The count is taken before the loop, and the clear below also empties anything queued
			// during detachment, so such entries are never detached.
			int n = toRemoveSprites.size;
			for (int i = 0; i < n; ++i) {
				BubbleEntity e = toRemoveSprites.get(i);
				detachSprite(e);
			}
		}
		toRemoveSprites.clear();

	}

	public void addEntity(BubbleEntity entity) {
		gameEntities.add(entity);
	}

	/**
	 * Listeners are notified while the entity is still in gameEntities; it is dropped from the
	 * list only afterwards, by identity.
	 */
	public final void detachSprite(BubbleEntity entity) {
		if (gameEntities != null) {
			entity.remove();
			EventManager.getInstance().notifyEntityRemoved(entity);
			gameEntities.removeValue(entity, true);
		}
	}

	/**
	 * getName gives the fully qualified class name, and the match is exact, so instances of
	 * subclasses are not returned for a parent's name.
	 */
	public Array<BubbleEntity> getTypedSpritesList(String TAG) {
		entitiesListToReturn.clear();
		for (BubbleEntity e : gameEntities) {
			if (e != null && e.getClass().getName().equals(TAG))
				entitiesListToReturn.add(e);
		}

		return entitiesListToReturn;
	}

	/**
	 * Replaces any shake already running instead of adding to it.
	 */
	public void shake(int amount) {
		shakeTick = amount;
	}

	public void log(String string) {

	}

	public void setRenderEntities(boolean mode) {
		this.renderEntities = mode;
	}

	public Array<BubbleEntity> getGameEntities() {
		return gameEntities;
	}

	public int getEntitiesCount() {
		return gameEntities.size;
	}

	public boolean pollLevelFinished() {

		return false;
	}

	public void onLevelFinished() {

	}

	public void levelDone() {

	}

	public World getPhysicsWorld() {
		return physicsWorld;
	}

	public PhysicsSimulator getPhysicsSimulator() {
		return simulator;
	}

	public static void cleanStringBuffer(StringBuffer stringBuffer) {
		stringBuffer.delete(0, stringBuffer.length());
	}

	public DifficultyManager getDifficultyManager() {
		return difficultyManager;
	}

	public boolean doGoBack() {
		return true;
	}

	// Override and add game logic work here for COLLISIONS where needed
	public void handleItemChecked(BubbleEntity check, float x, float y,
                                  boolean touch, boolean isLast) {
	}

	public void handleBoom(BubbleEntity check, Array<BubbleEntity> effectedEntities) {

	}

	public void handleBoom(float x, float y, Array<BubbleEntity> effectedEntities) {

	}

	public void handleBrik(float x, float y, Array<BubbleEntity> effectedEntities) {

	}

	public Array<IPowerUp> getPowerUps() {
		return gamePowerUps;
	}

	public PopWorld getWorld() {
		return null;
	}

	public void unityCreated() {

	}

	public void start(int mode) {

	}

	public void backToMenu() {

	}

	public void restartLevel() {

	}

	public void removeBubble(com.calnevio.alnoria.utils.BubbleEntity bubble) {
		bubbles.removeValue(bubble, true);
	}

	/**
	 * Each call appends 30 more bubbles. With a 480 by 800 window, x falls in 0 to 480 and y in
	 * -10 to 610, so initScreenDimValues must run first.
	 */
	public void createBubbles() {
		for (int i = 0 ; i < 30; i++) {
			com.calnevio.alnoria.utils.BubbleEntity bubble = new com.calnevio.alnoria.utils.BubbleEntity(1);
			float x = MathUtils.random(getMaxBounds().x,
					getMaxBounds().width);
			float y = MathUtils.random(getMaxBounds().y - 10,
					getMaxBounds().height - 190);
			bubble.set(x, y, this, 0);
			bubbles.add(bubble);
			bubble.startAnimation();
		}
	}
	
	/**
	 * begin and end are skipped entirely when there is nothing to draw.
	 */
	public void renderBubbles(){
		if( bubbles != null && bubbles.size >0){
			spriteBatch.begin();
			for(com.calnevio.alnoria.utils.BubbleEntity b : bubbles){
				b.render(spriteBatch);
			}
			spriteBatch.end();
		}
	}


	public static class EntityPool extends Pool<BubbleEntity> {

		@Override
		protected BubbleEntity newObject() {
			return new BubbleEntity();
		}
	}

	/**
	 * count goes up only when the pool has to allocate, not when obtain reuses a freed buffer.
	 */
	public static class StringBufferPool extends Pool<StringBuffer> {

		static int count = 0;

		@Override
		protected StringBuffer newObject() {
			count++;
			return new StringBuffer();
		}
	}

	public static class ScoreEntityPool extends Pool<ScoreEntity> {

		static int count = 0;

		@Override
		protected ScoreEntity newObject() {
			count++;
			return new ScoreEntity();
		}
	}

	public static class TextEffectPool extends Pool<TextEffect> {

		@Override
		protected TextEffect newObject() {
			return new TextEffect();
		}
	}

	public void clearPowerUps() {
		gamePowerUps.clear();
	}

	/**
	 * Removes by identity; any exception is printed rather than passed to the caller.
	 */
	public void removePowerUp(IPowerUp power) {
		try {
			gamePowerUps.removeValue(power, true);
		} catch (Exception ex) {
			System.out.println("Error removing " + ex.getMessage());
		}
	}

	public void pointReached(ScoreEntity scoreText) {

	}

	public void removeCloudEntity(CloudEntity lastCloud) {
	}

	public void setGameMode(GameModesEnum gameMode) {
		this.gameMode = gameMode;
	}

	public void openShakeAndShoot() {
		
	}

	public void openChokotukk() {
		
	}
	
	public static Rectangle getMaxBounds() {
		return maxBounds;
	}

	/**
	 * maxBounds must be set first because the getters below read it. This needs Gdx.graphics and
	 * the loaded header region. For a 480 by 800 window with a 100-pixel header, the centre is
	 * (240, 400) and z is 1/(480 × 700).
	 */
	public static void initScreenDimValues() {
		maxBounds.set(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		screenParams.set(getScreenWidth() / 2, getScreenHeight() / 2, 1.0f
				/ (getScreenWidth() * (getScreenHeight() - getTopMargin())));
	}

	public static float getScreenWidth() {
		return maxBounds.width;
	}

	public static float getScreenHeight() {
		return maxBounds.height;
	}

	public static float getScreenCenterX() {
		return screenParams.x;
	}

	public static float getScreenCenterY() {
		return screenParams.y;
	}

	public static float getScreenAreaInverse() {
		return screenParams.z;
	}
	
	/**
	 * The header region's pixel height, taken off the usable height in the inverse area.
	 */
	public static float getTopMargin()
	{
		
	return PopAssets.headerTextureRegionBlack.getRegionHeight();
	}

}
