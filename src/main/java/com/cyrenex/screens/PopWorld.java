/*
 * Decides where each new bubble spawns in the active screen, what type it gets and what extra role
 * it carries. Five timers, advanced from update, set flags for power-up ready, monster, health and
 * clock, and the spawn methods consume those flags. Each flag is cleared once a bubble takes it.
 * Positions are drawn at random inside the screen bounds, and points inside existing bubbles are
 * rejected. The static fruitTypes sets the range of random types for every instance, unityType
 * forces a single type when it is not -1, and restart resets the timers and unityType for a new
 * round.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.EntityFactory;
import com.cyrenex.entity.IEntityFactory;
import com.cyrenex.factory.EntitiyFactory;

public class PopWorld {

	public static final float PLATFORM_WIDTH = 2;

	private IEntityFactory entityFactory;

	private boolean falling = false;

	/**
	 * Random types run from 0 to fruitTypes - 1; resetFruitTypes sets 3, and incrementFruitTypes
	 * raises it up to 7.
	 */
	public static int fruitTypes = 7;
	public static float currentWieght = 100;
	public static int weightRate = 1000;

	/**
	 * -1 means no forced type; any other value replaces the random type in both grid spawn
	 * methods.
	 */
	public int unityType = -1;

	private boolean powerUpReady = false;

	private static final int TIME_POWER_UP = 5;
	private boolean creatingMonster = false;
	private boolean creatingHealth = false;
	private boolean creatingClock = false;

	private static final float POWERUP_TIME = 20;
	private static final float BOMB_TIME = 11;
	private static final float HEALTH_TIME = 18;
	private static final float CONTRIBUTION_TIME = 10;

	/**
	 * Not final: handleClockPowerUp rewrites it from the remaining seconds, and clockCreationTimer
	 * reloads it each time it finishes.
	 */
	private float clockTime = 50;
	public void setAsFalling() {
		this.falling = true;
	}

	public void restart() {
		this.powerUpReady = false;
		powerUpTimer.setSeconds(POWERUP_TIME);
		monsterCreationTimer.setSeconds(BOMB_TIME);
		healthCreationTimer.setSeconds(HEALTH_TIME);
		// This uses the current clockTime rather than the initial 50, so a restart keeps the
		// interval last derived from secondsLeft.
		clockCreationTimer.setSeconds(clockTime);
		contributionTimer.setSeconds(CONTRIBUTION_TIME);
		this.unityType = -1;
	}

	public void spawnBubble() {

		float x = 0;
		float y = 0;

		Array<BubbleEntity> bubbles = ScreenManager.getInstance()
				.getActiveScreen().gameEntities;
		// Try up to 100 random positions that don't overlap an existing bubble
		for (int i = 0; i < 100; i++) {

			x = MathUtils.random(Screen.getMaxBounds().x,
					Screen.getMaxBounds().x + Screen.getMaxBounds().width);
			y = MathUtils.random(Screen.getMaxBounds().y,
					Screen.getMaxBounds().y + Screen.getMaxBounds().height);

			boolean found = false;
			for (int j = 0; j < bubbles.size; j++) {
				BubbleEntity bubble = bubbles.get(j);
				if (bubble.containsPoint(x, y)) {
					found = true;
					break;
				}
			}
			// If all 100 tries land inside a bubble, the last sampled point is used anyway and the
			// spawn still happens.
			if (!found)
				break;
		}
		
		// Falling mode spawns smaller bubbles: 0.5 instead of 0.65.
		float size = 0.65f;
		if (falling) {
			size = 0.5f;
		}
		// Math.random() lies in [0, 1), so with fruitTypes 7 the type is 0 to 6.
		int type = (int) (Math.random() * fruitTypes);
		
		if (unityType != -1) {
			type = unityType;
		}
		
		BubbleEntity entity = Screen.entitiesPool.obtain();
		entity.setPhysicsType(false);
		entity.setType(type);
		entity.setTargetSize(size);
		entity.set(x, y, type, creatingMonster);
		// On PercentGameScreen the monster and health flags are neither applied nor cleared, so
		// they stay pending.
		if (!(ScreenManager.getInstance().getActiveScreen() instanceof PercentGameScreen)) {
			// Check if we should set as monster
			if (creatingMonster) {
				// When both timers have fired, monster wins; the health flag then waits for a
				// later spawn.
				entity.setMonsterEntity(true);
				creatingMonster = false;
			} else if (creatingHealth){
				entity.setHealthEntity(true);
				creatingHealth = false;
			}
		}
		entity.spawn(ScreenManager.getInstance().getActiveScreen());

		// Power-ups are skipped while either flag is still pending. This covers a health flag left
		// over after a monster spawn, and both flags on the percent screen.
		if (!creatingMonster && !creatingHealth) {
			handlePowerUps(entity);
		}
		if (falling) {
			entity.setFallingItem();
		}
	}
	
	public void spawnBubbleWithTime(int secondsLeft) {

		float x = 0;
		float y = 0;
		float size = 0.65f;
		
		// Half the scaled region width; the y range below stops this far short of the top margin.
		// Example: a 100-pixel region gives 32.5.
		float bubbleWidth = PopAssets.bubble.getRegionWidth() * size / 2;

		Array<BubbleEntity> bubbles = ScreenManager.getInstance()
				.getActiveScreen().gameEntities;
		for (int i = 0; i < 100; i++) {

			x = MathUtils.random(Screen.getMaxBounds().x,
					Screen.getMaxBounds().x + Screen.getMaxBounds().width);
			y = MathUtils.random(Screen.getMaxBounds().y,
					Screen.getMaxBounds().y + Screen.getMaxBounds().height - Screen.getTopMargin() - bubbleWidth);

			boolean found = false;
			for (int j = 0; j < bubbles.size; j++) {
				BubbleEntity bubble = bubbles.get(j);
				if (bubble.containsPoint(x, y)) {
					found = true;
					break;
				}
			}

			if (!found) {
				break;
			}
		}	
		int type = (int) (Math.random() * fruitTypes);
		
		if (unityType != -1) {
			type = unityType;
		}
		
		BubbleEntity entity = Screen.entitiesPool.obtain();
		entity.setPhysicsType(false);
		entity.setType(type);
		entity.setTargetSize(size);
		entity.set(x, y, type, false);
		entity.spawn(ScreenManager.getInstance().getActiveScreen());

		// A clock power-up takes precedence, and the regular power-up check runs only when no
		// clock was attached.
		if (!handleClockPowerUp(entity, secondsLeft)) {
			handlePowerUps(entity);
		}
	}

	/**
	 * Each finish sets the flag and resets the timer, so it repeats every POWERUP_TIME seconds;
	 * the flag stays set until a spawn consumes it.
	 */
	Timer powerUpTimer = new Timer(POWERUP_TIME) {

		@Override
		public void timerFinished() {
			powerUpReady = true;
			this.reset();
		}
	};
	Timer contributionTimer = new Timer(CONTRIBUTION_TIME) {

		@Override
		public void timerFinished() {
			this.reset();
		}
	};
	Timer monsterCreationTimer = new Timer(BOMB_TIME) {

		@Override
		public void timerFinished() {
			creatingMonster = true;
			this.reset();
		}
	};
	Timer healthCreationTimer = new Timer(HEALTH_TIME) {

		@Override
		public void timerFinished() {
			creatingHealth = true;
			this.reset();
		}
	};
	Timer clockCreationTimer = new Timer(clockTime) {

		@Override
		public void timerFinished() {
			creatingClock = true;
			// Reloads clockTime, so the next interval uses the value last computed from secondsLeft.
			this.setInitialSeconds(clockTime);
			this.reset();
		}
	};

	public void update(float deltaTime, float accelX) {
		// All five timers advance by the same delta, so their intervals stay in step with each
		// other.
		powerUpTimer.update(deltaTime);
		contributionTimer.update(deltaTime);
		monsterCreationTimer.update(deltaTime);
		healthCreationTimer.update(deltaTime);
		clockCreationTimer.update(deltaTime);
	}

	float startX = 0;

	public IEntityFactory getEntityFactory() {
		// The factory is created lazily and only in falling mode; the method returns null unless
		// setAsFalling ran before the first call.
		if (entityFactory == null) {
			if (falling) {
				entityFactory = new EntityFactory(this,
						Screen.levelNumber);
			}
		}
		return entityFactory;
	}

	int index = 0;

	public void spawnBubblePhysics() {
		Rectangle screenBounds = Screen.getMaxBounds();
		// x stays at least 100 from each side of the bounds width. Example: width 320 gives x
		// between 100 and 220.
		float x = MathUtils.random(100f, screenBounds.width - 100f);

		int type = (int) (Math.random() * fruitTypes);

		BubbleEntity entity = EntitiyFactory.getInstance()
				.createBubbleEntityWithPhysics(x, 0, 0.5f, type);
		handlePowerUps(entity);

	}

	private void handlePowerUps(BubbleEntity entity) {
		Screen activeScreen = ScreenManager.getInstance()
				.getActiveScreen();
		Sprite toCreateImage = null;
		int randomeType = 0;
		if (powerUpReady) {
			// The integer form of MathUtils.random is inclusive, so this picks one of five
			// regions, 0 to 4. On PercentGameScreen, 0 is turned into 3, so that kind never
			// appears there and 3 gets double weight.
			randomeType = MathUtils.random(0, 4);
			if (activeScreen instanceof PercentGameScreen) {
				if (randomeType == 0) {
					randomeType = 3;
				}
			}
			toCreateImage = new Sprite(PopAssets.powerUpsRegions[randomeType]);
			// Clearing readiness here means at most one bubble per timer interval gets a power-up.
			powerUpReady = false;
		}

		if (toCreateImage != null) {
			entity.setToCreateImage(toCreateImage);
			// The stored code is the region index plus one, giving 1 to 5.
			entity.setPowerUp(randomeType + 1);
		} else {
			// Both values are set explicitly, so the entity keeps no power-up it held before.
			entity.setPowerUp(-1);
			entity.setToCreateImage(null);
		}
	}

	private boolean handleClockPowerUp(BubbleEntity entity, int secondsLeft) {
		boolean handled = false;

		// Integer division, floored at 10: secondsLeft 50 gives 25, secondsLeft 15 gives 7 and then 10.
		// This sets the next clock interval.
		clockTime = secondsLeft/2;
		if(clockTime<10) {
			clockTime = 10;
		}
		
		// The clock uses region 5 and code 6, outside the 1 to 5 range handlePowerUps produces.
		if (creatingClock) {
			Sprite toCreateImage = new Sprite(
					PopAssets.powerUpsRegions[5]);
			creatingClock = false;
			entity.setToCreateImage(toCreateImage);
			entity.setPowerUp(6);

			handled = true;
		} else {
			entity.setPowerUp(-1);
			entity.setToCreateImage(null);
		}

		return handled;
	}

	public void setUnityType(int type) {
		unityType = type;
	}

	public void unsetUnity() {
		unityType = -1;
	}

	public static void incrementFruitTypes() {
		// Capped at 7. Below that, growing by one shows the HUD image for the newly added type,
		// index fruitTypes - 1.
		if (fruitTypes >= 7) {
			fruitTypes = 7;
		} else {
			fruitTypes++;
			GameHude.getInstance().showNewCharacterImage(fruitTypes - 1);
		}
		
	}

	public static void resetFruitTypes() {
		fruitTypes = 3;
	}
}
