/*
 * One end-to-end test on a host whose publishScore records each call as "mode:score" text. It
 * plays a Pop bubbles game and a Time mode game to their ends, detected by the HUD reaching mode
 * 12. It then checks the published list and the stored top score.
 */
package com.calnevio.alnoria.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.screens.PercentGameScreen;
import com.cyrenex.screens.TimeModeScreen;
import com.melmevia.utils.Timer;

/** J12: a game that ends commits its score. */
public class HighScoreTest {

	@Test
	public void anEndedGameIsPublishedAndSaved() throws Exception {
		final List<String> published = new ArrayList<String>();
		// The host subclass collects every publishScore call in order.
		PopDescktop host = new PopDescktop() {
			@Override
			public void publishScore(int model, int score) {
				published.add(model + ":" + score);
			}
		};
		TestGame game = TestGame.bootToMenu(host);

		// Pop bubbles (PercentGameScreen): one bubble popped, then the screen fills up
		game.clickModeButton(2);
		assertTrue(TestGame.screen() instanceof PercentGameScreen);
		assertEquals("H.S : 0", TestGame.infoText("highScoreNumber"));
		game.stepUntil(() -> grown().size > 0, 600); // the first one grown: the next is still growing
		float[] at = TestGame.windowPoint(grown().get(0));
		game.tap((int) at[0], (int) at[1]);
		int score = score();
		assertTrue(score > 0);
		// setTargetSize(20) on every bubble drives the fill that ends this game.
		for (BubbleEntity b : TestGame.screen().gameEntities) {
			b.setTargetSize(20);
		}
		game.stepUntil(() -> TestGame.hud().getMode() == 12, 120);
		// The published entry must carry mode 0 and the score read just after the tap.
		assertEquals(Arrays.asList("0:" + score), published);
		// The top score is stored as a string in the preferences.
		assertEquals("" + score, TestGame.storedPreferences().getProperty("Mode0 top score1"));

		// Time mode (a BasicConnectScreen): a chain of three, then the time runs out
		TimeModeScreen screen = (TimeModeScreen) game.clickModeButton(4);
		game.stepUntil(() -> grown().size >= 3, 300);
		Array<BubbleEntity> chain = grown();
		// Every bubble goes off screen. The three chosen ones then take the first one's type and
		// line up on y = 150, 120 apart.
		for (BubbleEntity b : screen.gameEntities) {
			b.setPosition(-1000, -1000);
		}
		for (int i = 0; i < 3; i++) {
			chain.get(i).setType(chain.get(0).getType());
			chain.get(i).setPosition(60 + 120 * i, 150);
		}
		// One step lets the game drop the off-screen bubbles before the drag.
		game.step();
		game.drag(new float[][] { TestGame.windowPoint(chain.get(0)), TestGame.windowPoint(chain.get(0)),
				TestGame.windowPoint(chain.get(1)), TestGame.windowPoint(chain.get(2)) });
		game.stepUntil(() -> chain.get(2).isPopped(), 20);
		int timeScore = score();
		// One second left makes the time run out within the 200-step wait.
		TestGame.<Timer>field(screen, "gameTimer").setSeconds(1);
		game.stepUntil(() -> TestGame.hud().getMode() == 12, 200);
		// published keeps both games in order, so the first result must still be there.
		assertEquals(Arrays.asList("0:" + score, "0:" + timeScore), published);
	}

	/** The full-grown, unpopped bubbles that carry no power-up. */
	static Array<BubbleEntity> grown() {
		Array<BubbleEntity> out = new Array<BubbleEntity>();
		for (BubbleEntity b : TestGame.screen().gameEntities) {
			// Recomputed on every call, so repeated calls inside a wait see the current field.
			if (!b.isPopped() && !b.isGrowing() && b.getPowerUpType() == -1) {
				out.add(b);
			}
		}
		return out;
	}

	static int score() {
		// Cuts the "Score : " prefix from the HUD label; parseInt throws if anything but digits
		// follows.
		return Integer.parseInt(TestGame.infoText("currentScoreNumber").substring("Score : ".length()));
	}
}
