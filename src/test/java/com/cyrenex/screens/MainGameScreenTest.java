/*
 * Boots to the menu and sets a MainGameScreen by hand. It then checks that a drawn frame fills the
 * centre pixel, and that the paused screen stays put until a tap on its quit area switches to
 * PopMenuScreen. The canvas is set only around the five drawing steps.
 */
package com.cyrenex.screens;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** MainGameScreen, which no menu button opens, set up as the program sets a screen. */
public class MainGameScreenTest {

	@Test
	public void framesDrawThePlayAndThePausedQuitButtonLeavesForTheMenu() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		MainGameScreen screen = new MainGameScreen(game.pop);
		game.pop.setScreen(screen);
		JoglApplication.canvas = new BufferedImage(480, 800, BufferedImage.TYPE_INT_ARGB);
		game.steps(5);
		assertNotEquals("the background is drawn", 0, JoglApplication.canvas.getRGB(240, 400));
		JoglApplication.canvas = null;

		// Pausing and stepping twice must keep the same screen, so only the tap that follows
		// leaves for the menu.
		screen.pause();
		game.steps(2);
		assertSame(screen, TestGame.screen());
		game.tap(160, 800 - 222); // inside quitBounds (64, 204, 192, 36), y up
		assertTrue(TestGame.screen() instanceof PopMenuScreen);
	}
}
