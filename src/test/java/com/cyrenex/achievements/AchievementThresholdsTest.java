/*
 * Feeds the achievements manager pops after booting and counts the queued achievement messages to
 * find exactly when each threshold unlocks. A local count follows the calls: one jump takes it
 * past 100 to 103. Then, for each later threshold, it stops one short, checks that no new message
 * was queued, and adds the single pop that reaches the threshold. Finally it reads the saved
 * preferences and expects every threshold's key stored as true.
 */
package com.cyrenex.achievements;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.achievements.UserAchievementsMessageManager;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** Achievement i is unlocked when the pop count reaches or steps over its threshold, once, and saved under its key. */
public class AchievementThresholdsTest {

	static final int[] THRESHOLDS = { 100, 500, 1000, 2500, 5000, 10000, 20000, 30000, 40000, 50000, 60000, 70000,
			80000, 90000, 100000 };

	@Test
	public void eachThresholdUnlocksItsOwnAchievementWhenTheCountReachesIt() throws Exception {
		TestGame.bootToMenu(new PopDescktop()).steps(2);
		AchievementsManager manager = AchievementsManager.getInstance();
		Array<?> messages = TestGame.field(UserAchievementsMessageManager.getInstance(), "itemsToShow");
		// one call adding several pops steps over 100 and still unlocks it
		manager.increaseBubblesNumber(98);
		assertEquals("before 100", 0, messages.size);
		manager.increaseBubblesNumber(5);
		assertEquals("stepped over 100", 1, messages.size);
		// 98 + 5 = 103 pops so far.
		int count = 103;
		for (int i = 1; i < THRESHOLDS.length; i++) {
			// Brings the count to THRESHOLDS[i] - 1; for 500 that is 499.
			for (; count < THRESHOLDS[i] - 1; count++) {
				manager.increaseBubblesNumber(1);
			}
			assertEquals("before " + THRESHOLDS[i], i, messages.size);
			manager.increaseBubblesNumber(1);
			count++;
			assertEquals("at " + THRESHOLDS[i], i + 1, messages.size);
		}
		// 20000 more pops take the count past 100000 without adding a message.
		for (int n = 0; n < 20000; n++) {
			manager.increaseBubblesNumber(1);
		}
		assertEquals("nothing past 100000", THRESHOLDS.length, messages.size);

		Properties stored = TestGame.storedPreferences();
		for (int i = 0; i < THRESHOLDS.length; i++) {
			// Each key is the threshold, " bubbles pop", the index and a trailing 1, so index 0
			// gives "100 bubbles pop01".
			assertEquals(THRESHOLDS[i] + " bubbles pop" + i + "1", "true", stored.getProperty(THRESHOLDS[i] + " bubbles pop" + i + "1"));
		}
	}
}
