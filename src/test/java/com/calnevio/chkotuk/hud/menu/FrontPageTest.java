/*
 * One test walks the four front-page buttons in order on one booted game. For each button it
 * checks the screen class, the gameMode field, HUD mode 5 and whether the clock shows. It then
 * leaves through pause and Levels back to the menu, so the next button starts from the front page.
 */
package com.calnevio.chkotuk.hud.menu;

import static org.junit.Assert.*;

import org.junit.Test;

import com.alnoria.game.GameModesEnum;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnevio.chkotuk.hud.score.InGamePlayerInfoPanel;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.screens.ArcadeModeScreen;
import com.cyrenex.screens.ConnectRoundedScreen;
import com.cyrenex.screens.PercentGameScreen;
import com.cyrenex.screens.PopMenuScreen;
import com.cyrenex.screens.TimeModeScreen;
import com.melmevia.screen.Screen;

/** J2: the four front-page buttons, each clicked from the menu, back to the menu by pause -> Levels. */
public class FrontPageTest {

	@Test
	public void eachButtonStartsItsModeScreen() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		// Parallel arrays: button i + 1 maps to screens[i] and modes[i].
		Class<?>[] screens = { ConnectRoundedScreen.class, PercentGameScreen.class, ArcadeModeScreen.class,
				TimeModeScreen.class };
		GameModesEnum[] modes = { GameModesEnum.CONNECT_MODE, GameModesEnum.POP_BUBBLES_MODE,
				GameModesEnum.CONNECT_PHYSICS_MODE, GameModesEnum.TIME_MODE };
		InGamePlayerInfoPanel info = TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel");
		// Read once before the loop, so the same group object is checked in every mode.
		Group timer = TestGame.field(info, "timeGroup");

		for (int i = 0; i < 4; i++) {
			game.clickModeButton(i + 1);
			game.steps(5);

			Screen screen = TestGame.screen();
			assertEquals(screens[i], screen.getClass());
			assertEquals(modes[i], TestGame.field(screen, "gameMode"));
			assertEquals(5, TestGame.hud().getMode());
			// visible must be true only for the fourth button.
			assertEquals("the clock shows in the Time mode only", i == 3, timer.visible);

			// the game's own way back: the pause button, then Levels
			game.click(TestGame.<Actor>field(info, "pauseButton"));
			// Mode 11, the pause panel, must be up without stepping.
			assertEquals(11, TestGame.hud().getMode());
			game.click(TestGame.<Actor>field(TestGame.field(TestGame.hud(), "pauseResumeGamePanel"),
					"levelChooserButton"));
			// The menu screen and HUD mode 0 must follow the Levels click straight away.
			assertTrue(TestGame.screen() instanceof PopMenuScreen);
			assertEquals(0, TestGame.hud().getMode());
		}
	}
}
