/*
 * Tests the Time mode on one game booted once for the class. Each test starts the mode again from
 * the menu through button 4. The tests read the screen's gameTimer and the world's clock fields by
 * name, and set seconds directly instead of waiting out the countdown. afterTick waits for a tick
 * so that exact values are not split by the next one. grown, plain and lineUp pick bubbles by
 * power-up id, with 6 for the clock bubble and -1 for none, and line them up for a chain.
 */
package com.cyrenex.screens;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.melmevia.utils.Timer;

/** J6: Time mode (front page button 4): the 100 s countdown, clock bubbles, "Time out !". */
public class TimeModeScreenTest {

	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop());
	}

	/** From the menu: button 4 starts the Time mode screen. */
	static TimeModeScreen start() {
		// clickModeButton returns the screen it opened, which must be a TimeModeScreen.
		return (TimeModeScreen) game.clickModeButton(4);
	}

	static String timeShown() {
		return TestGame.field(TestGame.field(TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel"), "timeLeftLabel"), "text");
	}

	/** Waits for the timer's next whole-second tick, so the next second is free of ticks. */
	static void afterTick(Timer timer) {
		float seconds = timer.getSecondsLeft();
		// Steps up to 100 times. Any change ends the wait, a rise as much as a fall.
		game.stepUntil(() -> timer.getSecondsLeft() != seconds, 100);
	}

	@Test
	public void countsDownFromOneHundredInTheHudAndEndsWithTimeOut() {
		TimeModeScreen screen = start();
		assertEquals(5, TestGame.hud().getMode());
		assertTrue(TestGame.<Group>field(TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel"), "timeGroup").visible);
		// The HUD shows the seconds with one decimal place.
		assertEquals("100.0", timeShown());

		Timer timer = TestGame.field(screen, "gameTimer");
		afterTick(timer);
		assertEquals("99.0", timeShown());

		timer.setSeconds(1); // skip the wait: one second left
		// Up to 200 steps for the last second to run out and for the HUD to reach mode 12.
		game.stepUntil(() -> TestGame.hud().getMode() == 12, 200);
		assertEquals("0.0", timeShown());
		assertEquals("Time out !", TestGame.field(TestGame.field(TestGame.field(TestGame.hud(), "gameOverPanel"), "gameOverLabel"), "text"));
		assertFalse("the countdown ends once", timer.isActive());

		// Replay runs the full countdown again
		screen.restartLevel();
		// Two steps after restartLevel bring the HUD back to play mode with the count reset.
		game.steps(2);
		assertEquals(5, TestGame.hud().getMode());
		assertEquals("100.0", timeShown());
		afterTick(timer);
		// Exactly 99 after one tick shows that the count started again from 100 rather than going
		// on from where it stopped.
		assertEquals(99f, timer.getSecondsLeft(), 0);
	}

	@Test
	public void aClockBubblePoppedInAChainAddsHalfTheSecondsLeft() {
		TimeModeScreen screen = start();
		PopWorld world = screen.getWorld();
		// With the clock's timer at 0, a clock bubble spawns at its next tick; the 200-step wait
		// below lets it grow.
		TestGame.<Timer>field(world, "clockCreationTimer").setSeconds(0); // the clock is due at its next tick
		BubbleEntity[] chain = new BubbleEntity[3];
		game.stepUntil(() -> (chain[0] = grown(screen, 6)) != null, 200);
		Sprite icon = TestGame.field(chain[0], "toCreateImage");
		// The clock bubble, power-up id 6, carries the texels of powerUpsRegions[5].
		assertEquals(TestGame.texels(PopAssets.powerUpsRegions[5]), TestGame.texels(icon));
		game.stepUntil(() -> plain(screen).size >= 2, 100);
		chain[1] = plain(screen).get(0);
		chain[2] = plain(screen).get(1);
		lineUp(screen, chain);

		Timer timer = TestGame.field(screen, "gameTimer");
		// Waiting for a tick first puts the drag early in a second, so no tick lowers the 80
		// before the bonus is added.
		afterTick(timer);
		timer.setSeconds(80);
		// The clock bubble's point is given twice, so the touch and the first drag both land on
		// it.
		game.drag(new float[][] { TestGame.windowPoint(chain[0]), TestGame.windowPoint(chain[0]),
				TestGame.windowPoint(chain[1]), TestGame.windowPoint(chain[2]) });
		game.stepUntil(() -> timer.getSecondsLeft() > 80, 20);
		assertTrue(chain[0].isPopped() && chain[1].isPopped() && chain[2].isPopped());
		// Half of 80 is 40, so the time left goes from 80 to 120.
		assertEquals(120f, timer.getSecondsLeft(), 0);
		assertEquals("120.0", timeShown());
		afterTick(timer);
		assertEquals("the countdown goes on above the first 100 s", 119f, timer.getSecondsLeft(), 0);
	}

	@Test
	public void theNextClockComesAfterHalfTheSecondsLeftAndAtLeastTenSeconds() {
		TimeModeScreen screen = start();
		PopWorld world = screen.getWorld();
		Timer timer = TestGame.field(screen, "gameTimer");
		Timer clockTimer = TestGame.field(world, "clockCreationTimer");

		timer.setSeconds(31);
		game.steps(20); // spawns
		// Half of 31 with the fraction dropped is 15, the next clock's delay.
		assertEquals(15f, (float) TestGame.field(world, "clockTime"), 0);
		clockTimer.setSeconds(0);
		game.stepUntil(() -> grown(screen, 6) != null, 200);
		// A clock bubble has spawned and the clock timer started again at 15 s; 14 is allowed
		// because a tick may pass during the wait.
		assertTrue(clockTimer.getSecondsLeft() >= 14 && clockTimer.getSecondsLeft() <= 15);

		timer.setSeconds(15);
		game.steps(20);
		// Half of 15 would be 7.5, so the ten-second floor gives 10.
		assertEquals(10f, (float) TestGame.field(world, "clockTime"), 0);
	}

	/** A full-grown, unpopped bubble of the screen carrying this power-up id, or null. */
	static BubbleEntity grown(TimeModeScreen screen, int powerUp) {
		for (BubbleEntity b : screen.gameEntities) {
			if (!b.isPopped() && !b.isGrowing() && b.getPowerUpType() == powerUp) {
				return b;
			}
		}
		return null;
	}

	/** The full-grown, unpopped bubbles that carry nothing. */
	static Array<BubbleEntity> plain(TimeModeScreen screen) {
		Array<BubbleEntity> out = new Array<BubbleEntity>();
		for (BubbleEntity b : screen.gameEntities) {
			// A power-up id of -1 marks a bubble that carries nothing.
			if (!b.isPopped() && !b.isGrowing() && b.getPowerUpType() == -1) {
				out.add(b);
			}
		}
		return out;
	}

	/** Gives the chain one type and puts it side by side in a free row; every other bubble is moved off screen. */
	static void lineUp(TimeModeScreen screen, BubbleEntity[] chain) {
		for (BubbleEntity b : screen.gameEntities) {
			// Every bubble is moved to -1000, -1000, off the screen, so none lies between the
			// chain's points.
			b.setPosition(-1000, -1000);
		}
		for (int i = 0; i < chain.length; i++) {
			// All three take chain[0]'s type, so the clock bubble and the two plain ones form one
			// chain.
			chain[i].setType(chain[0].getType());
			// The bubbles are set 120 apart from x 60, at 60, 180 and 300, on the row y 150.
			chain[i].setPosition(60 + 120 * i, 150);
		}
		game.step(); // the game drops the bubbles that left the screen
	}
}
