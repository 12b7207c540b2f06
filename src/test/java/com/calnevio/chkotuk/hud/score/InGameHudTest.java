/*
 * Boots with a stored best score of 150, starts Connect and checks the in-game HUD's layout. It
 * expects the score and best labels in the top bar, the pause button as the hit target at the top
 * centre, the fill and level bars, no clock, and three hearts under the bar from left to right.
 * Actors are found by reflection. Visibility is judged by shown, which walks parents up to the
 * stage root, and positions are stage coordinates with y pointing up.
 */
package com.calnevio.chkotuk.hud.score;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** J9: the in-game HUD (mode 5) as the Connect mode shows it, entered from the front page. */
public class InGameHudTest {

	@Test
	public void connectShowsScoreBestPauseBarsAndThreeHeartsButNoClock() throws Exception {
		// The value stored under this key is what the H.S label reads, 150.
		TestGame game = TestGame.bootToMenu(new PopDescktop(), "Mode0 top score1", "150");
		game.clickModeButton(1);
		game.steps(2);
		assertEquals(5, TestGame.hud().getMode());
		InGamePlayerInfoPanel info = TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel");
		Actor header = TestGame.field(info, "headerImagePanel");
		assertTrue(shown(header));
		float top = header.y; // the top bar's lower edge (stage y up)

		// score and the best kept so far, in the top bar
		assertEquals("Score : 0", text(TestGame.field(info, "currentScoreNumber")));
		assertEquals("H.S : 150", text(TestGame.field(info, "highScoreNumber")));
		for (String label : new String[] { "currentScoreNumber", "highScoreNumber" }) {
			Actor a = TestGame.field(info, label);
			// Each label's y at or above the header's lower edge places it inside the top bar.
			assertTrue(label, shown(a) && a.y >= top);
		}

		// the pause button: what a touch at the top centre finds
		Actor pause = TestGame.field(info, "pauseButton");
		Stage stage = TestGame.field(TestGame.hud(), "stage");
		// x = 240 is the horizontal centre of the 480-wide stage; the hit may land on the button
		// or on one of its children.
		Actor hit = stage.hit(240, pause.y + pause.height / 2);
		assertTrue(hit == pause || hit.parent == pause);

		// the fill bar and the level bar with their labels; no clock in Connect
		assertEquals("0 %", text(TestGame.field(TestGame.field(info, "bubblesFillPercent"), "label")));
		assertEquals("1 X", text(TestGame.field(TestGame.field(info, "levelCurrentThresholdDisplay"), "label")));
		assertTrue(shown(TestGame.field(info, "percentTable")));
		assertFalse(shown(TestGame.field(info, "timeGroup")));

		// three hearts under the top bar, left to right
		List<Actor> hearts = TestGame.<Group>field(TestGame.field(info, "lifesPanel"), "lifesGroup").getActors();
		assertEquals(3, hearts.size());
		for (int i = 0; i < 3; i++) {
			// The top edge of each heart (y plus height) must not rise above the top bar's lower
			// edge.
			assertTrue(shown(hearts.get(i)) && hearts.get(i).y + hearts.get(i).height <= top);
			assertTrue(i == 0 || hearts.get(i).x > hearts.get(i - 1).x);
		}
	}

	static String text(Object label) {
		return TestGame.field(label, "text");
	}

	/** Visible, and so are all its groups up to the HUD stage's root. */
	static boolean shown(Actor actor) {
		// Walks up the parent chain; any invisible ancestor hides the actor.
		for (Actor a = actor; a != null; a = a.parent) {
			if (!a.visible) {
				return false;
			}
			// Only a chain that ends at a parentless actor named root counts; an actor detached
			// from the stage falls through to false.
			if ("root".equals(a.name) && a.parent == null) {
				return true;
			}
		}
		return false;
	}
}
