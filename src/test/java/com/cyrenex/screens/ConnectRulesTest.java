/*
 * Checks the Connect rules on one game that @BeforeClass opens once, reusing ConnectModeTest's
 * arrange, dragOver and hearts. JUnit fixes no order for the test methods, and both tests share
 * the same bubbles, score and lives. So each test reads the score or lives before it acts instead
 * of assuming a fresh game. score() reads the screen's inGameScoreUtility.score field directly
 * rather than the HUD text.
 */
package com.cyrenex.screens;

import static com.cyrenex.screens.ConnectModeTest.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;

/** The rules the Connect mode rests on: what chains and pops, the lives. */
public class ConnectRulesTest {

	static TestGame game;

	@BeforeClass
	public static void startConnect() throws Exception {
		game = ConnectModeTest.startConnect();
	}

	static int score() {
		return TestGame.field(TestGame.field(TestGame.screen(), "inGameScoreUtility"), "score");
	}

	@Test
	public void chainsOfFewerThanThreeDoNotPopAndPassingOverAnotherTypeStillPopsTheThree() {
		// The score is read first because the other test may already have scored in this shared
		// game.
		int score = score();
		BubbleEntity a = arrange(0, 60, 200, 1), b = arrange(1, 180, 200, 1);
		dragOver(game, a, b);
		// A two-bird chain pops nothing, awards nothing and must leave both birds unselected.
		assertFalse(a.isPopped() || b.isPopped());
		assertFalse("released unpopped", a.selected || b.selected);
		assertEquals(score, score());

		// a bird of another type is passed over: the three of the first type still pop
		a = arrange(0, 60, 200, 1);
		BubbleEntity other = arrange(1, 180, 200, 2);
		b = arrange(2, 300, 200, 1);
		BubbleEntity c = arrange(3, 420, 200, 1);
		dragOver(game, a, other, b, c);
		assertTrue(a.isPopped() && b.isPopped() && c.isPopped());
		assertFalse(other.isPopped());
		// Only the three birds of type 1 score, at 20 each, so the gain is 60. The type 2 bird
		// passed over adds nothing.
		assertEquals(score + 3 * 20, score());
	}

	@Test
	public void livesStopAtThreeABombDropsTheChainAHeartKeepsIt() {
		// Lives may already be at three here, so a heart tests the cap: both the HUD hearts and
		// the lifes field must stay at three.
		BubbleEntity heart = arrange(0, 240, 400, 0);
		heart.setHealthEntity(true);
		dragOver(game, heart);
		assertTrue(heart.isPopped());
		assertEquals("no fourth heart", 3, hearts());
		assertEquals(3, (int) TestGame.<Integer>field(TestGame.screen(), "lifes"));

		BubbleEntity a = arrange(0, 60, 200, 1), b = arrange(1, 180, 200, 1), c = arrange(3, 420, 200, 1);
		BubbleEntity bomb = arrange(2, 300, 200, 0);
		bomb.setMonsterEntity(true);
		// A bomb in the middle of the chain costs a life and drops the chain, so a, b and c stay
		// unpopped even though three type 1 birds were dragged.
		dragOver(game, a, b, bomb, c);
		assertEquals(2, hearts());
		assertFalse(a.isPopped() || b.isPopped() || c.isPopped());

		a = arrange(0, 60, 200, 1);
		b = arrange(1, 180, 200, 1);
		heart = arrange(2, 300, 200, 0);
		heart.setHealthEntity(true);
		c = arrange(3, 420, 200, 1);
		// A heart in the middle gives the life back and the chain still pops.
		dragOver(game, a, b, heart, c);
		assertEquals(3, hearts());
		assertTrue(a.isPopped() && b.isPopped() && c.isPopped());
	}
}
