/*
 * Seeds the stored language as GR, boots, and checks that the menu title comes out in German. It
 * then drives GameStringsLoader and Settings directly for three cases: an empty stored language,
 * language keys given in another case, and a language with no strings file.
 */
package com.cyrenex.level;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.melmevia.utils.Settings;

/** The texts come from data/pop/strings in the language kept in the preferences. */
public class LanguageTest {

	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		// an earlier run kept German
		game = TestGame.bootToMenu(new PopDescktop(), "language", "GR");
		game.steps(5);
	}

	@Test
	public void menuTitleIsInTheKeptLanguage() {
		// The menu screen keeps its title text in the private field TITLE_LABEL.
		assertEquals("Bitte alle platzen lassen", TestGame.field(TestGame.screen(), "TITLE_LABEL"));
	}

	@Test
	public void languageRules() {
		GameStringsLoader strings = GameStringsLoader.getInstance();
		// none kept: the current language stays (English at first start)
		strings.changeCurrentLanguage("EN");
		Settings.getPreferences().putString("language", "");
		Settings.loadLanguage();
		assertEquals("Pop them please", strings.getValue("welcometobuk"));
		// keys match languages whatever their case
		strings.changeCurrentLanguage("gr");
		assertEquals("Bitte alle platzen lassen", strings.getValue("welcometobuk"));
		// a language with no file gives empty texts
		strings.changeCurrentLanguage("FR");
		assertEquals("", strings.getValue("welcometobuk"));
	}
}
