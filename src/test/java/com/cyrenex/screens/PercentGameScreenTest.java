/*
 * Plays the Pop bubbles mode, opened by the menu's second button. startPop checks that the HUD is
 * in mode 5 and returns the screen. The helpers read private state by field name: percent on the
 * screen, the fill bar and labels in the HUD, and the alarm music through reflection on PopAssets.
 * share recomputes the covered fraction from the bubbles so it can be compared with the screen's
 * own percent. Each test boots its own game instead of sharing one.
 */
package com.cyrenex.screens;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnevio.chkotuk.hud.TimeUpPanel;
import com.calnevio.chkotuk.hud.component.PercentComponent;
import com.calnevio.chkotuk.hud.score.InGamePlayerInfoPanel;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Timer;

/** J4: Pop bubbles from the front page's second button: taps pop grown bubbles, the fill bar, the alarm and the end. */
public class PercentGameScreenTest {

	static PercentGameScreen startPop(TestGame game) {
		game.clickModeButton(2);
		// Mode 5 is the HUD mode during play. The tests below see 12 once the screen is full and 3
		// when a timed game ends.
		assertEquals(5, TestGame.hud().getMode());
		return (PercentGameScreen) TestGame.screen();
	}

	static float percent(Screen screen) {
		return TestGame.<Float>field(screen, "percent");
	}

	static boolean alarm() throws Exception {
		// alermSound is a private static field, so it is read by reflection with null as the
		// instance. A null value there would make isPlaying throw.
		java.lang.reflect.Field f = PopAssets.class.getDeclaredField("alermSound");
		f.setAccessible(true);
		return ((Music) f.get(null)).isPlaying();
	}

	static InGamePlayerInfoPanel info() {
		return TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel");
	}

	static PercentComponent fillBar() {
		return TestGame.field(info(), "bubblesFillPercent");
	}

	static String text(Object owner, String label) {
		return TestGame.field(TestGame.field(owner, label), "text");
	}

	static BubbleEntity newest(Screen screen) {
		return screen.gameEntities.get(screen.gameEntities.size - 1);
	}

	/** The share of the screen covered: every unpopped bubble's area, over the area below the header. */
	static float share(Screen screen) {
		// Popped bubbles that are still shrinking are left out of the sum.
		float covered = 0;
		for (BubbleEntity e : screen.gameEntities) {
			if (!e.isPopped()) {
				covered += e.getArea();
			}
		}
		// The area below the header is 480 wide and 800 minus the top margin tall. With a margin
		// of 100, for example, 33,600 of bubble area over 336,000 gives 0.1.
		return covered / (480 * (800 - Screen.getTopMargin()));
	}

	/** Centres a bubble at (x, y) with the given bird type. */
	static BubbleEntity place(BubbleEntity b, float x, float y, int type) {
		b.changeChild(type);
		b.setPosition(x - b.sprite.getWidth() / 2, y - b.sprite.getHeight() / 2);
		return b;
	}

	/** The first grown, unpopped bubble, moved under (240, 400). */
	static BubbleEntity grown(Screen screen) {
		for (BubbleEntity e : screen.gameEntities) {
			// Growing bubbles are skipped because the first test shows that a tap does not pop
			// them.
			if (!e.isPopped() && !e.isGrowing()) {
				return place(e, 240, 400, 0);
			}
		}
		// Fails the calling test when every unpopped bubble is still growing.
		throw new AssertionError("no grown bubble");
	}

	static void tapOn(TestGame game, BubbleEntity b) {
		float[] p = TestGame.windowPoint(b);
		game.tap((int) p[0], (int) p[1]);
	}

	@Test
	public void aTapPopsGrownBubblesAndTheFilledScreenEndsTheGame() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		PercentGameScreen screen = startPop(game);

		// two grown bubbles and a growing one under the finger, the grown others elsewhere
		game.stepUntil(() -> screen.gameEntities.size > 4 && newest(screen).isGrowing(), 600);
		// Every bubble is first sent to (100, 150) as type 1, so only the three placed next lie
		// under the tap.
		for (BubbleEntity e : screen.gameEntities) {
			place(e, 100, 150, 1);
		}
		BubbleEntity away = screen.gameEntities.get(2);
		BubbleEntity a = place(screen.gameEntities.get(0), 240, 400, 0);
		BubbleEntity b = place(screen.gameEntities.get(1), 240, 400, 2);
		BubbleEntity growing = place(newest(screen), 240, 400, 1);
		tapOn(game, a);
		// a and b differ in type yet both pop from one tap, so a tap pops every grown bubble under
		// it, whatever its type.
		assertTrue(a.isPopped() && b.isPopped());
		assertFalse(growing.isPopped() || away.isPopped());
		assertEquals("Score : 40", text(info(), "currentScoreNumber"));
		// Each pop counts one toward a threshold of 40, so two pops show 2 / 40 = 0.05 on the
		// level bar.
		assertEquals("two pops of the 40 to the next level", 2 / 40f,
				TestGame.<Float>field(TestGame.field(info(), "levelCurrentThresholdDisplay"), "percent"), 0);

		// the bar shows the covered share, the alarm sounds from 70 % and the game ends at 100 %
		game.stepUntil(() -> percent(screen) >= 0.7f, 5000);
		assertEquals(percent(screen), TestGame.<Float>field(fillBar(), "percent"), 0f);
		assertFalse(alarm());
		// The label shows the percent cut to a whole number: a share of 0.734 shows as 73 %.
		int shown = (int) (percent(screen) * 100);
		game.step();
		assertTrue(alarm());
		assertEquals(shown + " %", text(fillBar(), "label"));
		game.stepUntil(() -> TestGame.hud().getMode() == 12, 5000);
		assertTrue(percent(screen) >= 1);
		assertFalse(alarm());
		int left = screen.gameEntities.size;
		game.steps(60);
		// Popped bubbles may still leave the list during these steps, so a smaller count passes;
		// only a rise fails.
		assertTrue("nothing spawns after the end", screen.gameEntities.size <= left);
	}

	@Test
	public void theShareIsTheUnpoppedAreaBelowTheHeaderAndTheAlarmStopsUnder70() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		PercentGameScreen screen = startPop(game);
		game.stepUntil(() -> percent(screen) >= 0.7f, 5000);
		game.step();
		assertTrue(alarm());

		// pop grown bubbles until the share falls under 70 %: the alarm stops
		while (percent(screen) >= 0.7f) {
			BubbleEntity grown = grown(screen);
			tapOn(game, grown);
			assertTrue(grown.isPopped());
		}
		game.step();
		assertFalse(alarm());

		// a pop while a bubble grows (so none spawns): the popped bubble, still shrinking, no longer counts
		game.stepUntil(() -> newest(screen).isGrowing() && newest(screen).getSize() < 0.4f, 100);
		BubbleEntity popped = grown(screen);
		tapOn(game, popped);
		// The popped bubble is still in the list, so the equality shows that percent skips popped
		// bubbles and not only removed ones.
		assertTrue(popped.isPopped() && screen.gameEntities.contains(popped, true));
		assertEquals(share(screen), percent(screen), 1e-6);

		// the growing bubble first in the list: the bubbles after it still count
		screen.gameEntities.sort((x, z) -> Boolean.compare(z.isGrowing(), x.isGrowing()));
		game.step();
		assertTrue(screen.gameEntities.get(0).isGrowing());
		assertEquals(share(screen), percent(screen), 1e-6);
		// Popping kept the share below full, so the game stays in play mode.
		assertEquals(5, TestGame.hud().getMode());
	}

	@Test
	public void aTimedGameEndsWithTimeUpAfterItsHundredSecondsAndRestarts() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		PercentGameScreen screen = startPop(game);
		screen.start(1); // the timed game, as StartMenuGroup's "Time" starts it
		Timer timer = TestGame.field(screen, "gameTimer");

		// paused, the clock stands still
		screen.pause();
		float left = timer.getSecondsLeft();
		// The clock must not move while paused, even across a run of 1100.
		game.run(1100);
		assertEquals(left, timer.getSecondsLeft(), 0);
		screen.resume();

		timer.setSeconds(0); // the time is up at the next tick
		// Up to 30 runs of 100, stopping as soon as the HUD reaches mode 3.
		for (int i = 0; i < 30 && TestGame.hud().getMode() != 3; i++) {
			game.run(100);
		}
		assertEquals(3, TestGame.hud().getMode());
		TimeUpPanel panel = TestGame.hud().getTimeUpPanel();
		assertEquals("Time up", text(panel, "timeUpLabel"));
		game.click(TestGame.<Actor>field(panel, "restartButton")); // Restart
		assertEquals(5, TestGame.hud().getMode());
		// At least 99 rather than 100 leaves room for the clock to tick once after the restart.
		assertTrue("the 100 s start again", timer.getSecondsLeft() >= 99);
	}
}
