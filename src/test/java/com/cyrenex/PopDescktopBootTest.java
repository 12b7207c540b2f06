/*
 * Builds the game without bootToMenu, so the first screen can be checked as the loading screen. It
 * then steps up to 600 frames until the menu is active and checks that the menu keeps the ad
 * status text, that the HUD is in mode 0, and that loading filled PopAssets.
 */
package com.cyrenex;

import static org.junit.Assert.*;

import org.junit.Test;

import com.cyrenex.screens.GameLoadingScreen;
import com.cyrenex.screens.PopMenuScreen;

/** Start-up: Pop with the desktop handler, the loading screen, then the menu's front page. */
public class PopDescktopBootTest {

	@Test
	public void bootsThroughTheLoadingScreenToTheFrontPage() throws Exception {
		TestGame.newHome();
		TestGame game = new TestGame(new PopDescktop());
		assertTrue(TestGame.screen() instanceof GameLoadingScreen);
		game.pop.printAdDebug("ads loading"); // the host may report ad status at any time

		game.stepUntil(() -> TestGame.screen() instanceof PopMenuScreen, 600);
		game.steps(10);
		game.pop.printAdDebug("ads shown");
		assertEquals("ads shown", ((PopMenuScreen) TestGame.screen()).adDebugString);

		assertEquals(0, TestGame.hud().getMode());
		assertNotNull(PopAssets.menuMode1);
		assertNotNull(PopAssets.font);
	}
}
