/*
 * Runs an endless mode with three lives, in which a growing bubble shoves its neighbours without a
 * physics world. Each frame updateRunning removes finished bubbles up to the first growing one. It
 * spawns a bubble when none grows and otherwise pushes the chain of bubbles touching the grower.
 * hurtPlayer and healPlayer keep lifes within 1 to 3 and mirror it on the HUD, and the hit on the
 * last life calls die.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class ConnectRoundedScreen extends BasicConnectScreen {

	private BubbleEntity updatedBubble;
	/**
	 * Reused breadth-first list of bubbles already reached in the current pass, so each bubble is
	 * pushed at most once per pass.
	 */
	private Array<BubbleEntity> pushing = new Array<BubbleEntity>();
	private BubbleEntity destBubble;
	private BubbleEntity sourceBubble;

	private int lifes = 3;

	public ConnectRoundedScreen(ApplicationGame game) {
		super(game, GameTypes.ENDLESS_MODE);
		lifes = 3;
		GameHude.getInstance().updateLifesPanel(lifes);
	}

	@Override
	public void restartLevel() {
		super.restartLevel();
		lifes = 3;
		GameHude.getInstance().updateLifesPanel(lifes);
	}

	protected void updateRunning(float deltaTime) {
		try {
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				world.update(deltaTime, Gdx.input.getAccelerometerX());
			} else {
				world.update(deltaTime, 0);
			}

			updatedBubble = null;

			managedEntities = ScreenManager.getInstance()
					.getActiveScreen().gameEntities;

			boolean atRest = true;
			// The loop breaks at the first growing bubble, so entities after it are not checked
			// for removal until a later frame.
			for (int i = 0; i < managedEntities.size; i++) {
				managedBubble = managedEntities.get(i);

				if (managedBubble.removeBubble()) {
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
						updatedBubble = managedBubble;
						break;
					}
				}
			}

			if (!freez) {
				if (atRest) {
					world.spawnBubble();
				} else {
					if (updatedBubble != null) {
						// Fifteen passes each rebuild the push chain from the grower, so bubbles
						// moved in one pass are tested again against their new neighbours.
						for (int j = 0; j < 15; j++) {
							pushing.clear();
							pushing.add(updatedBubble);

							for (int k = 0; pushing.size > k; k++) {
								sourceBubble = pushing.get(k);

								for (int i = 0; i < managedEntities.size; i++) {
									destBubble = managedEntities.get(i);

									// contains with true compares references, and because the
									// grower is listed first it is never pushed itself.
									if (!pushing.contains(destBubble, true)
											&& !destBubble.isPopped()) {

										if (destBubble.touches(sourceBubble)) {
											// Larger bubbles move further: area 600, spawn rate 2
											// and deltaTime 0.016 give 600/300*2*0.016 = 0.064.
											destBubble
													.moveAwayFrom(
															sourceBubble,
															(destBubble
																	.getArea() / 300)
																	* getDifficultyManager()
																			.getSpawnRate()
																	* deltaTime);
											// Adding the pushed bubble extends the chain, so the
											// outer loop later pushes that bubble's own neighbours
											// in turn.
											pushing.add(destBubble);
										}
									}
								}
							}
						}
					}
				}
			}

			updateExtras(deltaTime);
			doRemove(deltaTime);

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println("Exception occured !. Please contact us for help..."
							+ e.getMessage());
		}

		if (Gdx.app.getType() != Application.ApplicationType.Android) {
			if ((System.nanoTime() - startTime) > 1000000000) {
				System.out.println("fps: " + Gdx.graphics.getFramesPerSecond());
				startTime = System.nanoTime();
			}
		}
	}

	protected void postRender() {
		super.postRender();
	}

	public void start(int gameType) {
		super.start(gameType);
		GameHude.getInstance().showLifesPanel();
		GameHude.getInstance().hideTimer();
	}

	protected void prePause() {

	}

	@Override
	protected void postRun(float deltaTime) {

	}

	@Override
	protected void hurtPlayer() {
		// Example: with lifes at 1 the HUD shows 0 and die runs, while lifes itself stays 1 until
		// restartLevel resets it to 3.
		if (lifes > 1) {
			lifes--;
			shake(70);
			PopAssets.playSound(PopAssets.killPlayerSound);
			GameHude.getInstance().updateLifesPanel(lifes);
		} else {
			PopAssets.playSound(PopAssets.killPlayerSound);
			GameHude.getInstance().updateLifesPanel(lifes - 1);
			die();
		}
	}

	@Override
	protected void healPlayer() {
		// Healing is capped at three lives, so a heal at full health changes nothing.
		if (lifes < 3) {
			lifes++;
			GameHude.getInstance().updateLifesPanel(lifes);
		}
	}

}
