/*
 * Seeds a stored pop count of 99, pops one grown bubble in Pop bubbles, and follows that 100th pop
 * through the program. It checks the saved count and achievement key, the first achievement
 * flagged as achieved, and the message actor placed on the message manager's own stage. It then
 * opens the trophy list from the menu, where the first entry shows the achieved image and the
 * second the not-achieved one, and the back button returns to HUD mode 0.
 */
package com.cyrenex.achievements;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.achievements.UserAchievementsMessageManager;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;

/** J13: every pop counts and is kept; the 100th unlocks its achievement, shown in the trophy list. */
public class AchievementsTest {

	@Test
	public void theHundredthPopSlidesInItsAchievementSavesItAndTheListShowsItAchieved() throws Exception {
		// 99 pops kept by earlier runs
		TestGame game = TestGame.bootToMenu(new PopDescktop(), "Bubbles poped number", "99");
		game.clickModeButton(2);
		BubbleEntity[] bubble = new BubbleEntity[1];
		game.stepUntil(() -> {
			for (BubbleEntity b : TestGame.screen().gameEntities) {
				// Takes a bubble that is full-grown and not popped; if more match, the last one in
				// the list is kept.
				if (!b.isGrowing() && !b.isPopped()) {
					bubble[0] = b; // the only full-grown one: the next is growing
				}
			}
			return bubble[0] != null;
		}, 600);
		float[] at = TestGame.windowPoint(bubble[0]);
		// This single tap is the pop that takes the stored 99 to 100.
		game.tap((int) at[0], (int) at[1]);

		Properties stored = TestGame.storedPreferences();
		// The count is read from disk right after the tap, so it must be saved when the pop
		// happens.
		assertEquals("100", stored.getProperty("Bubbles poped number"));
		assertEquals("true", stored.getProperty("100 bubbles pop01"));
		assertTrue("the achievements list entry", AchievementsManager.getInstance().getAchievements().get(0).isAchieved());
		Object message = TestGame.field(UserAchievementsMessageManager.getInstance(), "currentItemToShow");
		Stage messages = TestGame.field(UserAchievementsMessageManager.getInstance(), "stage");
		// The message's actor must be among the children of the message stage's root.
		assertTrue(TestGame.<Group>field(messages, "root").getActors().contains(TestGame.<Actor>field(message, "actor")));
		assertEquals("You have poped 100 bubbles", text(TestGame.field(message, "displayItem")));

		TestGame.hud().getGame().switchToMenuScreen();
		// Two frames let the menu lay itself out before its images are searched.
		game.steps(2);
		for (Actor a : TestGame.<Group>field(TestGame.field(TestGame.hud(), "group"), "group").getActors()) {
			// The trophy is recognised by its region being PopAssets.achieved itself; every image
			// that matches is clicked.
			if (a instanceof Image && TestGame.field(a, "region") == PopAssets.achieved) {
				game.click(a); // the trophy image
			}
		}
		// Mode 8 shows the achievements list.
		assertEquals(8, TestGame.hud().getMode());
		Array<Object> items = TestGame.field(TestGame.field(TestGame.hud(), "achievementsPanel"), "itemsToDisplay");
		assertEquals("You have poped 100 bubbles", text(items.get(0)));
		assertSame(PopAssets.achieved, TestGame.field(TestGame.field(items.get(0), "image"), "region"));
		assertSame(PopAssets.notAchieved, TestGame.field(TestGame.field(items.get(1), "image"), "region"));

		game.click(TestGame.field(TestGame.field(TestGame.hud(), "navigationContainer"), "backButton"));
		assertEquals(0, TestGame.hud().getMode());
	}

	static String text(Object displayItem) {
		// Both the message and the list entries keep their text in a descriptionLabel.
		return TestGame.field(TestGame.field(displayItem, "descriptionLabel"), "text");
	}
}
