/*
 * Checks the score tables in Settings, one static int array per mode, and the copy kept in the
 * preferences. addScore inserts into the given mode's table. The tests read the arrays directly
 * and the stored Properties through TestGame. restart zeroes all seven tables and clears the
 * static preferences field before Settings.load, which shows that only the three stored keys per
 * mode come back.
 */
package com.melmevia.utils;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** The top-scores table of Settings: five descending entries a mode, the top three kept in the preferences. */
public class TopScoresTest {

	@BeforeClass
	public static void boot() throws Exception {
		TestGame.bootToMenu(new PopDescktop());
	}

	@Test
	public void aScoreGoesBeforeTheFirstLowerEntryAndOnlyTheTopThreeOutliveARestart() throws Exception {
		// highscores3 is zeroed first so that scores from the other test do not shift the expected
		// order.
		Arrays.fill(Settings.highscores3, 0);
		for (int score : new int[] { 30, 50, 40, 40, 10, 20 }) {
			// Traced: 30, then 50 goes before it, then 40 before 30. The second 40 goes before 30,
			// the first strictly lower entry, so the equal 40s sit side by side. 10 goes last, and
			// 20 goes before 10.
			Settings.addScore(score, 3);
		}
		assertArrayEquals(new int[] { 50, 40, 40, 30, 20 }, Settings.highscores3);
		Settings.addScore(5, 3); // beats no entry
		assertArrayEquals(new int[] { 50, 40, 40, 30, 20 }, Settings.highscores3);
		Settings.addScore(35, 3); // the last entry drops out
		assertArrayEquals(new int[] { 50, 40, 40, 35, 30 }, Settings.highscores3);
		assertEquals(50, Settings.getScore(3));

		Properties stored = TestGame.storedPreferences();
		assertEquals("50", stored.getProperty("Mode3 top score1"));
		assertEquals("40", stored.getProperty("Mode3 top score2"));
		assertEquals("40", stored.getProperty("Mode3 top score3"));
		restart();
		// Entries four and five were never stored, so they come back as 0.
		assertArrayEquals(new int[] { 50, 40, 40, 0, 0 }, Settings.highscores3);
	}

	@Test
	public void eachModeKeepsItsOwnTableUnderItsOwnKeys() throws Exception {
		for (int mode = 0; mode <= 6; mode++) {
			// Scores of a million and more top every table, whatever earlier tests left in it.
			Settings.addScore(1000000 + mode, mode);
		}
		Settings.addScore(2000000, 7); // no such mode: no table changes
		Properties stored = TestGame.storedPreferences();
		restart();
		for (int mode = 0; mode <= 6; mode++) {
			assertEquals("" + (1000000 + mode), stored.getProperty("Mode" + mode + " top score1"));
			assertEquals(1000000 + mode, Settings.getScore(mode));
		}
		// Mode 7 has no table, so its score reads as 0.
		assertEquals(0, Settings.getScore(7));
	}

	/** As a new start of the program: empty tables, and Settings reads the preferences file again. */
	static void restart() throws Exception {
		Field store = Settings.class.getDeclaredField("preferences");
		store.setAccessible(true);
		store.set(null, null);
		for (int[] table : new int[][] { Settings.highscores, Settings.highscores1, Settings.highscores2,
				Settings.highscores3, Settings.highscores4, Settings.highscores5, Settings.highscores6 }) {
			Arrays.fill(table, 0);
		}
		Settings.load();
	}
}
