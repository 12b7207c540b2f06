/*
 * Runs an endless mode in which bubbles live in a Box2D world and the game ends when they fill the
 * screen. Each frame updateRunning updates the world, sums the area of unpopped bubbles, removes
 * popped ones and spawns a physics bubble when none is growing. postRun turns that area into a
 * fill fraction and steps the physics, and the fraction drives the alarm, the HUD meter and death.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class ArcadeModeScreen extends BasicConnectScreen {


	private Timer nextFruitTimer;
	/**
	 * Summed area of unpopped bubbles, reset to zero and rebuilt on every updateRunning pass.
	 */
	private float totalAreaOccupied;
	/**
	 * Fill fraction of the screen, written only in postRun, so updateRunning acts on whatever
	 * value postRun last stored.
	 */
	private float percent;

	
	public ArcadeModeScreen(ApplicationGame game) {
		super(game, GameTypes.ENDLESS_MODE);
		// Gravity points along positive y with magnitude 10, and the true flag lets idle bodies
		// sleep.
		physicsWorld = new World(new Vector2(0, 10), true);
		simulator = new PhysicsSimulator();
		simulator.createWalls(physicsWorld);

		nextFruitTimer = new Timer(20) {
			@Override
			public void timerFinished() {
				ArcadeModeScreen.this.nextFruit();
			}
		};
	}

	@Override
	public void restartLevel() {
		super.restartLevel();
		nextFruitTimer.reset();
		percent = 0;
		totalAreaOccupied = 0;
	}

	protected void updateRunning(float deltaTime) {
		try {
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				world.update(deltaTime, Gdx.input.getAccelerometerX());
			} else {
				world.update(deltaTime, 0);
			}

			managedEntities = ScreenManager.getInstance()
					.getActiveScreen().gameEntities;

			// Stays true only if no remaining bubble is growing, which gates spawning below.
			boolean atRest = true;
			totalAreaOccupied = 0;
			for (int i = 0; i < managedEntities.size; i++) {
				managedBubble = managedEntities.get(i);

				simulator.updateSingleEntity(managedBubble);
				updateTotalSizeFromEntity(managedBubble);

				// A popped bubble leaves the drag selection first, but only when no power-ups are
				// active, and then goes back to the shared pool.
				if (managedBubble.removePoppedBubble()) {
					if (getPowerUps() == null || getPowerUps().size == 0) {
						for (BubbleEntity entity : draggOnEntities) {
							if (entity == managedBubble) {
								unSelectGroupEntities();
								break;
							}
						}
					}
					ScreenManager.getInstance().getActiveScreen()
							.killSprite(managedBubble);
					Screen.entitiesPool.free(managedBubble);
				} else {
					if (managedBubble.growing) {
						atRest = false;
					}
				}
			}

			if (!freez) {
				if (atRest) {
					world.spawnBubblePhysics();
				}
			}

			updateExtras(deltaTime);
			doRemove(deltaTime);

			// Example: percent 0.735 starts the alarm, and the HUD receives (int) 73.5 = 73.
			if (percent >= 0.7f) {
				PopAssets.playAlarmSound();
			} else if (percent < 0.7f) {
				PopAssets.stopAlarmSound();
			}

			GameHude.getInstance().updateGameFillPercent((int) (percent * 100));

			if (percent >= 1f) {
				die();
			}

		} catch (Exception e) {
			// Any exception skips the rest of this frame's update but is only logged, so the loop
			// keeps running.
			e.printStackTrace();
			System.out
					.println("Exception occured !. Please contact us for help..."
							+ e.getMessage());
		}

		if (Gdx.app.getType() != Application.ApplicationType.Android) {
			// On non-Android platforms the frame rate is printed about once per 1000000000 ns, one
			// second.
			if ((System.nanoTime() - startTime) > 1000000000) {
				System.out.println("fps: " + Gdx.graphics.getFramesPerSecond());
				startTime = System.nanoTime();
			}
		}
	}

	@Override
	protected void preRender() {

	}

	@Override
	protected void postRender() {
		GameHude.getInstance().updateBubblesPercent(
				percent);
	}

	protected void postRun(float deltaTime) {
		percent = totalAreaOccupied * getScreenAreaInverse();

		// The step runs three times faster than real time: at 60 frames per second, 1/60 s becomes
		// a 0.05 s step, with 5 velocity and 5 position iterations.
		float timeStep = Gdx.graphics.getDeltaTime() * 3000 / 1000;
		physicsWorld.step(timeStep, 5, 5);
	}

	private void updateTotalSizeFromEntity(BubbleEntity entity) {
		if (!entity.isPopped()) {
			totalAreaOccupied += entity.getArea();
		}
	}

	public void start(int gameType) {
		super.start(gameType);
		GameHude.getInstance().hideTimer();
		GameHude.getInstance().hideLifesPanel();
	}

	@Override
	protected void prePause() {
		PopAssets.stopAlarmSound();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		simulator.cleanUp();
	}


}
