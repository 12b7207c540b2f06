/*
 * Boots with MUSIC_STATE stored as "false", then clicks the speaker twice. After each click it
 * checks whether the music plays, which HUD style object the button holds and the stored
 * MUSIC_STATE string.
 */
package com.calnevio.chkotuk.hud;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** The speaker button starts and stops the music, swaps its picture and keeps the choice for the next start. */
public class MusicButtonTest {

	@Test
	public void speakerButtonTogglesTheMusicAndKeepsTheChoice() throws Exception {
		// an earlier run turned the music off
		TestGame game = TestGame.bootToMenu(new PopDescktop(), "MUSIC_STATE", "false");
		// A few steps, so the stored choice is applied before the first check.
		game.steps(5);
		GameHude hud = TestGame.hud();
		Button speaker = TestGame.field(TestGame.field(hud, "group"), "musicButton");
		assertFalse(PopAssets.music.isPlaying());
		// The style is compared by identity with the HUD's off style.
		assertSame(hud.getMusicOffButtonStyle(), TestGame.field(speaker, "style"));

		game.click(speaker);
		assertTrue(PopAssets.music.isPlaying());
		assertSame(hud.getMusicOnButtonStyle(), TestGame.field(speaker, "style"));
		// Saved at the click itself, with no steps in between.
		assertEquals("true", TestGame.storedPreferences().getProperty("MUSIC_STATE"));

		game.click(speaker);
		assertFalse(PopAssets.music.isPlaying());
		assertSame(hud.getMusicOffButtonStyle(), TestGame.field(speaker, "style"));
		assertEquals("false", TestGame.storedPreferences().getProperty("MUSIC_STATE"));
	}
}
