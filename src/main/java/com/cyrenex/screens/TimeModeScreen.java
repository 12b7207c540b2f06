/*
 * Runs a timed variant of the bubble-connect screen, where a countdown timer drives the game's
 * end, bubble spawning and the HUD clock. Each running frame updates the world with accelerometer
 * tilt on Android and frees bubbles flagged for removal. It then either spawns using the remaining
 * seconds or pushes overlapping bubbles away from the first growing bubble found. postRun advances
 * the timer and refreshes the display, restartLevel resets and reactivates it, and a special
 * power-up extends it.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.entity.BubbleEntity;

public class TimeModeScreen extends BasicConnectScreen{
	
	private BubbleEntity destBubble;
	private BubbleEntity sourceBubble;
	private Array<BubbleEntity> pushing = new Array<BubbleEntity>();
	private BubbleEntity updatedBubble;
	/**
	 * When the countdown ends, this records an end value of 0 in the HUD, ends the game through
	 * the outer screen's die, then deactivates the timer itself.
	 */
	private Timer gameTimer = new Timer(100.0F){
		
		@Override
		public void timerFinished() {
			GameHude.getInstance().setEndInformaiton(0);
			TimeModeScreen.this.die();
			deactivate();
		}	
		
	};
	
	public TimeModeScreen(ApplicationGame game) {
		super(game, GameTypes.ENDLESS_MODE);
	}

	@Override
	public void restartLevel() {
		super.restartLevel();
		gameTimer.reset();
		gameTimer.activate();
	}
	
	@Override
	protected void updateRunning(float delta) {
		
		try {
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				world.update(delta, Gdx.input.getAccelerometerX());
			} else {
				world.update(delta, 0);
			}
			
			// Stays true only if no growing bubble is reached; the loop breaks at the first
			// growing one, so entities after it are not checked for removal this frame.
			boolean animationFinished = true;
			updatedBubble = null;
			managedEntities =  ScreenManager.getInstance().getActiveScreen().gameEntities;
			for (int i = 0; i < managedEntities.size; i++) {
				managedBubble = managedEntities.get(i);
				
				if (managedBubble.removeBubble()) {
					// Drag selection is cleared only when no power-ups are active and the removed
					// bubble is one of the dragged entities.
					if (getPowerUps() == null || getPowerUps().size == 0) {
						for (BubbleEntity entity : draggOnEntities) {
							if (entity == managedBubble) {
								unSelectGroupEntities();
								break;
							}
						}
					}
					ScreenManager.getInstance().getActiveScreen().killSprite(managedBubble);
					Screen.entitiesPool.free(managedBubble);
				} else if (managedBubble.growing) {
					updatedBubble = managedBubble;
					animationFinished = false;
					break;
				}
			}
			
			if (!freez) {
				if (animationFinished)	{
					world.spawnBubbleWithTime((int)gameTimer.getSecondsLeft());
				} else  if (updatedBubble != null) {
					// Push touching bubbles away from the moving one, repeated to settle overlaps
					for (int i = 0; i < 15; i++) {
						pushing.clear();
						pushing.add(updatedBubble);
						// Bubbles touched by any chained bubble are moved and appended, so the
						// push spreads outward; the identity contains check stops a bubble being
						// pushed twice per pass. The step scales with area, e.g. area 600 gives 2
						// × spawn rate × delta.
						for (int j = 0; pushing.size > j; j++) {
							sourceBubble = pushing.get(j);
							for (int ji = 0; ji < managedEntities.size; ji++) {
								destBubble = managedEntities.get(ji);
								if (!pushing.contains(destBubble, true) && !destBubble.isPopped() && destBubble.touches(sourceBubble)) {
									destBubble.moveAwayFrom(sourceBubble, (destBubble.getArea() / 300.0F) * getDifficultyManager().getSpawnRate() * delta);
									pushing.add(destBubble);
								}
							}
						}
					}
				}
			}
			
			updateExtras(delta);
			
			doRemove(delta);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception occured !. Please contact us for help..." + e.getMessage());
		}
		// Prints fps roughly once per second of nanoTime (1,000,000,000 ns), and only off Android;
		// startTime is inherited.
		if (Gdx.app.getType() != Application.ApplicationType.Android) {
			if(System.nanoTime() - startTime > 1000000000L)
	        {
	            System.out.println("fps: " + Gdx.graphics.getFramesPerSecond());
	            startTime = System.nanoTime();
	        }
		}
	}

	@Override
	protected void postRender() {
		super.postRender();
	}

	@Override
	public void start(int gameType) {
		super.start(gameType);
		GameHude.getInstance().hideLifesPanel();
		GameHude.getInstance().showTimer();
	}

	@Override
	protected void prePause() {
		
	}

	@Override
	protected void postRun(float delta) {
		gameTimer.update(delta);
		GameHude.getInstance().updateTimeDisplay(gameTimer.getSecondsLeft());
	}

	@Override
	protected void handleSpecialPowerUps(int powerType) {
		// Adds half the whole remaining seconds using integer division, e.g. 37.8 left becomes 37,
		// and 37 / 2 adds 18.
		gameTimer.appendTime((int)gameTimer.getSecondsLeft() / 2);
	}
	
}
