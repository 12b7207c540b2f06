/*
 * Drives whole games into their game-over panel and checks what the panel shows and where its two
 * buttons lead. All tests share one booted game, so each one starts through play, which returns to
 * the menu and clicks a mode button. freeBubbles, hitBomb and fill then force an ending by
 * changing bubbles directly rather than by playing. The panel's label and buttons are reached by
 * reflection on the HUD. Waits that involve sliding tweens use run, which follows the wall clock,
 * while game logic advances by fixed steps.
 */
package com.calnevio.chkotuk.hud.menu;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.calnevio.chkotuk.hud.component.TweenableButton;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.screens.PopMenuScreen;
import com.melmevia.screen.Screen;

/** Game over (HUD mode 12): its text, Replay and Menu sliding in, and what each does. */
public class GameOverTest {

	/**
	 * Shared by every test in the class; each test begins through play, whatever screen an earlier
	 * test left open.
	 */
	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop());
	}

	/** Back on the front page if a test left a game there, then its mode button n (1..4). */
	static Screen play(TestGame game, int n) {
		game.clickModeButton(n);
		// 90 frames of 1/60 s give the new screen 1.5 s of game time before the test reads it.
		game.steps(90);
		return TestGame.screen();
	}

	/** The bubbles whose centres no other bubble covers (below the top bar), so a touch there reaches them. */
	static List<BubbleEntity> freeBubbles(Screen s) {
		List<BubbleEntity> free = new ArrayList<BubbleEntity>();
		for (BubbleEntity b : s.gameEntities) {
			float[] p = TestGame.windowPoint(b);
			// p[1] is window y, counted downward, so above 150 skips bubbles near the top bar;
			// popped bubbles never count.
			boolean alone = !b.isPopped() && p[1] > 150;
			for (BubbleEntity o : s.gameEntities) {
				// containsFromY takes a y counted from the bottom, hence HEIGHT - 1 - p[1], which
				// undoes windowPoint's flip; the bubble stays free only if no other bubble
				// contains its centre.
				alone &= o == b || !o.containsFromY(p[0], TestGame.HEIGHT - 1 - p[1]);
			}
			if (alone) {
				free.add(b);
			}
		}
		return free;
	}

	/** Connect's bomb: a bubble turned into one, and a drag onto it. */
	static void hitBomb(TestGame game, Screen s) {
		// get(0) throws when no bubble is free.
		BubbleEntity b = freeBubbles(s).get(0);
		b.setMonsterEntity(true);
		float[] p = TestGame.windowPoint(b);
		// A drag of a single point: touch down, one drag event and touch up, all on the same spot.
		game.drag(new float[][] { p, p });
	}

	/** Fills the screen (the rule of Pop bubbles and Physics) with one bubble's target size. */
	static void fill(Screen s) {
		// Only the first bubble's target size is raised; three frames are enough for the tests
		// that follow to find the game over.
		s.gameEntities.get(0).setTargetSize(30);
		game.steps(3);
	}

	static TweenableButton button(String name) {
		// The buttons are fields of the game-over panel, which is itself a private field of the
		// HUD.
		return TestGame.field(TestGame.field(TestGame.hud(), "gameOverPanel"), name);
	}

	static String text() {
		return TestGame.field(TestGame.field(TestGame.field(TestGame.hud(), "gameOverPanel"), "gameOverLabel"), "text");
	}

	static String state(Screen s) {
		// The state is compared through its toString, so tests check names such as GAME_OVER.
		return TestGame.field(s, "state").toString();
	}

	@Test
	public void threeBombHitsEndConnectAndReplaySlidesInAndStartsItAgain() throws Exception {
		Screen s = play(game, 1);
		// Two hits leave the game running in mode 5; the third, outside the loop, ends it.
		for (int i = 0; i < 2; i++) {
			hitBomb(game, s);
			game.steps(90); // the shake settles
		}
		assertEquals(5, TestGame.hud().getMode());
		hitBomb(game, s);
		assertEquals(12, TestGame.hud().getMode());
		assertEquals("GAME_OVER", state(s));
		assertEquals("You have failed \n three times \n to avoid the bomb !", text());

		TweenableButton replay = button("restartButton"), menu = button("mainMenuButton");
		// Before sliding, Replay waits off the left edge and Menu off the right edge.
		assertTrue(replay.getActor().x < 0 && menu.getActor().x > TestGame.WIDTH);
		// 1.5 s of wall time lets the tweens finish; the expected coordinates are where the
		// buttons come to rest.
		game.run(1500);
		assertEquals(140, replay.getActor().x, 0.01f);
		assertEquals(266, replay.getActor().y, 0.01f);
		assertEquals(140, menu.getActor().x, 0.01f);
		assertEquals(200, menu.getActor().y, 0.01f);

		game.app.pause(); // the window iconified: no pause over the panel
		assertEquals(12, TestGame.hud().getMode());

		game.click(replay.getActor());
		assertEquals("GAME_OVER", state(s)); // the buttons slide out first
		game.run(1500);
		// Replay keeps the same screen object and resets lifes to 3 and the score to 0.
		assertSame(s, TestGame.screen());
		assertEquals(5, TestGame.hud().getMode());
		assertEquals("GAME_RUNNING", state(s));
		assertEquals(3, (int) TestGame.field(s, "lifes"));
		assertEquals(0, (int) TestGame.field(TestGame.field(s, "inGameScoreUtility"), "score"));
		assertTrue(replay.getActor().x < 0 && menu.getActor().x > TestGame.WIDTH);
	}

	@Test
	public void menuGoesBackToTheFrontPage() throws Exception {
		// Mode 3 ends with its own fill text, which differs from Connect's bomb text.
		fill(play(game, 3));
		assertEquals("Bubbles filled \n the screen, \n Game over !", text());
		game.run(1500);
		game.click(button("mainMenuButton").getActor());
		game.run(1500);
		assertTrue(TestGame.screen() instanceof PopMenuScreen);
		assertEquals(0, TestGame.hud().getMode());
	}

	@Test
	public void popBubblesReplayRunsItAgain() throws Exception {
		Screen s = play(game, 2);
		fill(s);
		game.run(1500);
		game.click(button("restartButton").getActor());
		game.run(1500);
		// 30 more frames let the restarted game clear the full bubble before the checks.
		game.steps(30);
		assertEquals(5, TestGame.hud().getMode()); // the full bubble is gone, the game goes on
		assertFalse((boolean) TestGame.field(s, "levelFinished"));
		assertTrue(s.gameEntities.size > 0);
		// A percent under 0.7 shows that the fill share dropped on restart.
		assertTrue((float) TestGame.field(s, "percent") < 0.7f);
	}
}
