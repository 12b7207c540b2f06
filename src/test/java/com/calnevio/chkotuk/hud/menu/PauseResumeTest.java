/*
 * Checks the pause panel in Connect, Pop bubbles and the timed mode, reusing GameOverTest's
 * helpers on one shared booted game. Tests pause through the HUD's pause button or through
 * app.pause. They prove that the world stands still by comparing bubble positions before and after
 * a run of frames, then press Resume or Restart, which they find by reflection. Scores come from a
 * score utility whose field name depends on the mode: inGameScoreUtility in Connect,
 * arcadeInGameScoreUtility in Pop bubbles.
 */
package com.calnevio.chkotuk.hud.menu;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Timer;

/** Pause (HUD mode 11) from the HUD's pause button or the window being iconified: Resume, Levels, Restart. */
public class PauseResumeTest {

	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop());
	}

	/** Touches the pause button in the HUD's top bar. */
	static void touchPause() {
		game.click((Actor) TestGame.field(TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel"), "pauseButton"));
	}

	static void touch(String button) {
		game.click((Actor) TestGame.field(TestGame.field(TestGame.hud(), "pauseResumeGamePanel"), button));
	}

	static int score(Screen s, String utility) {
		// The caller names the utility field because the modes keep their score under different
		// names.
		return TestGame.field(TestGame.field(s, utility), "score");
	}

	/** Where every bubble is (drawing alone still finishes a bubble's growing or shrinking, so not its size). */
	static String bubbles(Screen s) {
		StringBuilder b = new StringBuilder();
		for (BubbleEntity e : s.gameEntities) {
			// Only positions go into the string, so two equal strings mean that no bubble moved.
			b.append(e.sprite.getX()).append(',').append(e.sprite.getY()).append(' ');
		}
		return b.toString();
	}

	/** Connect: three bubbles that a touch reaches, made one type and joined by a drag. */
	static void popChainOfThree(Screen s) {
		// subList(0, 3) throws when fewer than three bubbles are free.
		List<BubbleEntity> three = GameOverTest.freeBubbles(s).subList(0, 3);
		float[][] points = new float[4][];
		for (int i = 0; i < 3; i++) {
			// Setting type 0 on all three makes them one chain, whatever types they had.
			three.get(i).setType(0);
			points[i + 1] = TestGame.windowPoint(three.get(i));
		}
		// The first bubble's point is repeated, so the touch goes down on it before the drag
		// passes over all three.
		points[0] = points[1];
		game.drag(points);
		game.steps(10);
	}

	@Test
	public void pauseButtonStopsConnectAndResumeGoesOnWhereItStopped() {
		Screen s = GameOverTest.play(game, 1);
		popChainOfThree(s);
		// Three popped bubbles score 30 in Connect.
		assertEquals(30, score(s, "inGameScoreUtility"));

		touchPause();
		assertEquals(11, TestGame.hud().getMode());
		assertEquals("GAME_PAUSED", GameOverTest.state(s));
		String still = bubbles(s);
		// 60 frames while paused must leave every bubble where it was.
		game.steps(60);
		assertEquals(still, bubbles(s));

		touch("resumeButton");
		assertEquals(5, TestGame.hud().getMode());
		assertEquals("GAME_RUNNING", GameOverTest.state(s));
		assertEquals(30, score(s, "inGameScoreUtility"));
		assertEquals(3, (int) TestGame.field(s, "lifes"));
		game.steps(30);
		// After Resume, 30 frames are enough to move the bubbles again.
		assertNotEquals(still, bubbles(s));
	}

	@Test
	public void iconifyingPauses() {
		Screen s = GameOverTest.play(game, 1);
		game.app.pause();
		assertEquals(11, TestGame.hud().getMode());
		assertEquals("GAME_PAUSED", GameOverTest.state(s));
	}

	@Test
	public void restartStartsConnectAgain() {
		Screen s = GameOverTest.play(game, 1);
		popChainOfThree(s);
		GameOverTest.hitBomb(game, s); // costs a life
		// 90 frames let the effect of the hit settle, as in GameOverTest, before lifes is read.
		game.steps(90);
		assertEquals(2, (int) TestGame.field(s, "lifes"));

		touchPause();
		touch("restartLevelButton");
		// Restart keeps the same screen and resets the score, its label and lifes.
		assertSame(s, TestGame.screen());
		assertEquals(5, TestGame.hud().getMode());
		assertEquals("GAME_RUNNING", GameOverTest.state(s));
		assertEquals(0, score(s, "inGameScoreUtility"));
		assertEquals("Score : 0", TestGame.infoText("currentScoreNumber"));
		assertEquals(3, (int) TestGame.field(s, "lifes"));
		game.steps(30);
		assertTrue(s.gameEntities.size > 0);
	}

	@Test
	public void popBubblesPausesResumesAndRestartsThroughItsOwnScreen() {
		Screen s = GameOverTest.play(game, 2);
		BubbleEntity[] full = new BubbleEntity[1];
		// Waits up to 300 frames for a bubble that has stopped growing and lies below the top
		// strip; the last such bubble in the list wins.
		game.stepUntil(() -> {
			for (BubbleEntity b : s.gameEntities) {
				if (!b.isGrowing() && TestGame.windowPoint(b)[1] > 150) {
					full[0] = b;
				}
			}
			return full[0] != null;
		}, 300);
		float[] p = TestGame.windowPoint(full[0]);
		// The tap pops that bubble, so the score read after pausing is above zero.
		game.tap((int) p[0], (int) p[1]);

		touchPause(); // a bubble under the pause button pops too
		int score = score(s, "arcadeInGameScoreUtility");
		assertTrue(score > 0);
		assertEquals(11, TestGame.hud().getMode());
		String still = bubbles(s);
		game.steps(60);
		assertEquals(still, bubbles(s));
		touch("resumeButton");
		assertEquals("GAME_RUNNING", GameOverTest.state(s));
		assertEquals(score, score(s, "arcadeInGameScoreUtility"));
		game.steps(30);
		assertNotEquals(still, bubbles(s));

		touchPause();
		touch("restartLevelButton");
		assertEquals(5, TestGame.hud().getMode());
		assertEquals("GAME_RUNNING", GameOverTest.state(s));
		assertEquals(0, score(s, "arcadeInGameScoreUtility"));
		assertEquals("Score : 0", TestGame.infoText("currentScoreNumber"));
	}

	@Test
	public void timeModeClockStandsWhilePausedAndRestartSetsItBackToTheFullTime() throws Exception {
		Screen s = GameOverTest.play(game, 4);
		Timer clock = TestGame.field(s, "gameTimer");
		// Leaves 50 s on the clock just before pausing.
		clock.setSeconds(50);
		touchPause();
		// 2.2 s of wall time would cost a running clock at least two seconds; paused, it must
		// still read 50.
		game.run(2200);
		assertEquals(50, clock.getSecondsLeft(), 0);

		touch("restartLevelButton"); // the tick due over the pause comes at once
		// After restart the clock must read at least 99 s, even with that tick already counted.
		assertTrue(clock.getSecondsLeft() >= 99);
		game.run(2200);
		// The clock runs again, so 2.2 s later it reads under 99.
		assertTrue(clock.getSecondsLeft() < 99);
	}
}
