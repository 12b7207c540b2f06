/*
 * Plays the Physics mode (front page button 3) on ArcadeModeScreen, booting afresh for each test.
 * Bubbles with physics bodies launch from the bottom and rise until they pile under the roof at
 * 800 - 64. A drag over three bubbles of one bird type pops them, and they come back reused. The
 * fill share, read through helpers statically imported from PercentGameScreenTest, ends the game
 * at 100 % and sounds the alarm from 70 %. Types are forced with changeChild and sizes with grow,
 * and after each test the screen is disposed so its bodies leave the physics world.
 */
package com.cyrenex.screens;

import static com.cyrenex.screens.PercentGameScreenTest.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;

/** J5: Physics from the front page's third button: bubbles rise and pile under the roof, chains pop, the fill ends it. */
public class ArcadeModeScreenTest {

	static ArcadeModeScreen startPhysics(TestGame game) {
		game.clickModeButton(3);
		assertEquals(5, TestGame.hud().getMode());
		return (ArcadeModeScreen) TestGame.screen();
	}

	static Vector2 centre(BubbleEntity b) {
		return b.getPhysicsBody().getPosition();
	}

	/** Gives the three bubbles bird type 1 and every other one type 0, then drags over the three and lifts. */
	static void chain(TestGame game, ArcadeModeScreen screen, BubbleEntity... three) {
		for (BubbleEntity e : screen.gameEntities) {
			// Every bubble gets child 0 first, so only the three chosen ones end up sharing type
			// 1.
			e.changeChild(0);
		}
		float[] p = TestGame.windowPoint(three[0]);
		// The touch goes down on the first bubble before any bubble is changed; each of the three
		// becomes type 1 just before the drag reaches it.
		game.app.touchDown((int) p[0], (int) p[1]);
		game.step();
		for (BubbleEntity b : three) {
			b.changeChild(1);
			p = TestGame.windowPoint(b);
			game.app.touchDragged((int) p[0], (int) p[1]);
			game.step();
		}
		// Lifts at the last bubble's point; four more frames let the pops happen.
		game.app.touchUp((int) p[0], (int) p[1]);
		game.steps(4);
	}

	/** Grows a bubble until it covers the given share of the area below the header. */
	static void grow(BubbleEntity b, double share) {
		// Solves pi r^2 = share * 480 * 736 for r, and the target size is the diameter over the
		// sprite width; a share of 0.2 gives r of about 150, so about 300 px across.
		double radius = Math.sqrt(share * 480 * (800 - 64) / Math.PI);
		b.setTargetSize((float) (2 * radius / b.sprite.getWidth()));
	}

	/** Leaves the screen as setScreen does: the pooled bubbles drop their bodies, else the next test's would stay in this world. */
	@After
	public void leave() {
		TestGame.screen().dispose();
	}

	@Test
	public void bubblesRiseToAPileUnderTheRoofChainsPopAndAFullScreenEndsIt() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		ArcadeModeScreen screen = startPhysics(game);

		// launched from the bottom, the bubbles rise and pile up under the roof (the header's lower edge)
		game.step();
		BubbleEntity a = screen.gameEntities.get(0);
		// One frame after the start, the first bubble's body centre is still under y 10.
		assertTrue(centre(a).y < 10);
		game.stepUntil(() -> screen.gameEntities.size > 10, 800);
		BubbleEntity b = screen.gameEntities.get(1), c = screen.gameEntities.get(2);
		// The top of the pile is the roof at 800 - 64, less the bubble's radius at its target
		// size.
		float under = 800 - 64 - a.getEndResultRadius() * a.getTargetSize();
		assertEquals(under, centre(a).y, 0.5f);
		for (BubbleEntity e : screen.gameEntities) {
			assertTrue(centre(e).y < under + 0.5f);
			// The sprite's bottom follows the body: its y is the centre y less the radius, within
			// 2.01.
			assertEquals(centre(e).y - e.getEndResultRadius(), e.sprite.getY(), 2.01f);
		}

		// a drag over three birds of one type pops them on release; their bubbles come back from the bottom
		chain(game, screen, a, b, c);
		assertTrue(a.isPopped() && b.isPopped() && c.isPopped());
		// Three popped bubbles score 60 in this mode.
		assertEquals("Score : 60", text(info(), "currentScoreNumber"));
		game.steps(20);
		// 20 frames later the popped bubble is gone from the list.
		assertFalse(screen.gameEntities.contains(a, true));
		int n = screen.gameEntities.size;
		// The next bubble appended must be one of the three popped ones, reused, starting low and
		// rising.
		game.stepUntil(() -> screen.gameEntities.size > n, 200);
		BubbleEntity again = screen.gameEntities.get(n);
		assertTrue(again == a || again == b || again == c);
		float y = centre(again).y;
		game.steps(5);
		assertTrue(y < 10 && centre(again).y > y);

		// the rising bubble first in the list: the bubbles after it still count
		screen.gameEntities.sort((x, z) -> Boolean.compare(z.isGrowing(), x.isGrowing()));
		game.step();
		assertTrue(again.isGrowing());
		// With the growing bubble at the front, percent must still equal share over every bubble,
		// within 1e-6.
		assertEquals(share(screen), percent(screen), 1e-6);

		// grown bubbles fill the screen: the game ends at 100 %
		for (BubbleEntity e : screen.gameEntities) {
			grow(e, 0.2);
		}
		// Once every bubble targets 20 % of the area, three frames are enough for the HUD to reach
		// mode 12.
		game.stepUntil(() -> TestGame.hud().getMode() == 12, 3);
		assertTrue(percent(screen) >= 1);
	}

	@Test
	public void theBarShowsTheFillTheAlarmSoundsFrom70AndStopsWhenAChainBringsItUnder() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		ArcadeModeScreen screen = startPhysics(game);
		game.stepUntil(() -> screen.gameEntities.size > 4, 300);
		BubbleEntity a = screen.gameEntities.get(0), b = screen.gameEntities.get(1), c = screen.gameEntities.get(2);
		// One bubble at 60 % keeps the fill under the 70 % alarm line.
		grow(screen.gameEntities.get(3), 0.6);
		game.steps(2);
		assertFalse(alarm());
		// Three more bubbles at 5 % each push the share to 70 % or more while staying under full.
		for (BubbleEntity e : new BubbleEntity[] { a, b, c }) {
			grow(e, 0.05);
		}
		game.steps(2);
		assertTrue(percent(screen) >= 0.7f && percent(screen) < 1);
		// The fill bar holds exactly the screen's percent.
		assertEquals(percent(screen), TestGame.<Float>field(fillBar(), "percent"), 0f);
		assertTrue(alarm());

		// popped bubbles leave the share
		chain(game, screen, a, b, c);
		// Popping the three drops the share below 70 %, which silences the alarm, and the game
		// stays in mode 5.
		assertTrue(percent(screen) < 0.7f);
		assertFalse(alarm());
		assertEquals(5, TestGame.hud().getMode());
	}
}
