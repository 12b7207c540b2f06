/*
 * Boots with an anonymous PopDescktop that adds each checkIn and showAds call to the static calls
 * list, then checks what the menu button and the ads timer call. Both tests share one game, so
 * each clears the list first. The ads test moves the private startTime of the game's addsTimer
 * back one second before every step, so each step counts as a second on that timer.
 */
package com.melmevia.screen;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.melmevia.utils.Timer;

/** The menu's check-in button and the ads timer call the host. */
public class HostCallsTest {

	static final List<String> calls = new ArrayList<String>();
	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop() {
			public void checkIn() {
				calls.add("checkIn");
			}

			public void showAds(boolean show) {
				calls.add("showAds " + show);
			}
		});
		game.steps(5);
	}

	@Test
	public void checkInButtonCallsTheHost() {
		calls.clear();
		// The check-in button is found in the HUD's group field and clicked through the stage.
		game.click(TestGame.<Actor>field(TestGame.field(TestGame.hud(), "group"), "checkInButton"));
		assertEquals(List.of("checkIn"), calls);
	}

	/** Each frame is made to last one second of the timer's clock; the ads go on, then off, 20 seconds apart. */
	@Test
	public void adsTimerShowsThenHidesTheAdsEvery20Seconds() throws Exception {
		Timer timer = TestGame.field(game.pop, "addsTimer");
		Field start = Timer.class.getDeclaredField("startTime");
		start.setAccessible(true);
		calls.clear();
		int seconds = 0;
		List<Integer> at = new ArrayList<Integer>();
		while (at.size() < 2 && seconds < 60) {
			// Each pass sets the start one second before now, so the timer sees one more second
			// without real waiting. Sixty passes bound the loop.
			start.setLong(timer, System.nanoTime() - 1000000000L);
			game.step();
			seconds++;
			// Records the pass on which a new call arrives, so at holds the seconds of the first
			// two calls.
			if (calls.size() > at.size()) at.add(seconds);
		}
		assertEquals(List.of("showAds true", "showAds false"), calls);
		int interval = at.get(1) - at.get(0);
		// Accepting 20 or 21 allows a one-step difference in when each 20-second mark is noticed.
		assertTrue("interval " + interval, interval >= 20 && interval <= 21);
	}
}
