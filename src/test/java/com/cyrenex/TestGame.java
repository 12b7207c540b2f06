/*
 * Harness used by every suite here: it builds Pop with a given request handler inside a 480x800
 * JoglApplication and advances it one fixed 1/60 s frame at a time. Touches are fed in window
 * coordinates, with y pointing down. Each boot goes through newHome first, so the preferences file
 * is new or seeded. Afterwards, static helpers reach the active screen, the HUD singleton and
 * private fields by reflection. click turns HUD stage coordinates (y up) into window coordinates
 * for tap, and windowPoint projects bubble centres through the camera, so both feed the same input
 * path.
 */
package com.cyrenex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnevio.chkotuk.hud.GameHude;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.screens.PopMenuScreen;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

/**
 * Boots the game headless as PopDescktop does, through the stand-in backend with no window, and
 * drives it with frames and touches in window coordinates (480x800, y down).
 */
public class TestGame {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	public final JoglApplication app;
	public final Pop pop;

	/** The preferences file lives in user.home, so each test JVM gets its own home. */
	public static File newHome() throws Exception {
		File home = Files.createTempDirectory("pop-home").toFile();
		// Pointing user.home at a new temporary directory keeps anything stored by an earlier boot
		// from carrying over.
		System.setProperty("user.home", home.getPath());
		return home;
	}

	public TestGame(IActivityRequestHandler handler) {
		pop = new Pop(handler);
		// The app gets the same window size that every coordinate helper here assumes.
		app = new JoglApplication(pop, "Pop them please", WIDTH, HEIGHT, false);
	}

	/** Boots with a fresh home and steps until the menu is the active screen. */
	public static TestGame bootToMenu(IActivityRequestHandler handler) throws Exception {
		newHome();
		TestGame game = new TestGame(handler);
		// 600 frames, 10 s of game time, is the limit for loading to reach the menu.
		game.stepUntil(() -> screen() instanceof PopMenuScreen, 600);
		return game;
	}

	/** As bootToMenu, with a preferences file already holding these key, value pairs (kept by an earlier run). */
	public static TestGame bootToMenu(IActivityRequestHandler handler, String... keyValues) throws Exception {
		Properties prefs = new Properties();
		// Arguments alternate key and value; an odd count makes keyValues[i + 1] throw.
		for (int i = 0; i < keyValues.length; i += 2) {
			prefs.setProperty(keyValues[i], keyValues[i + 1]);
		}
		// The file is written as XML in the new home before the game is built, in the format
		// storedPreferences reads back.
		try (OutputStream out = new FileOutputStream(new File(newHome(), "AlnoRiaPref"))) {
			prefs.storeToXML(out, null);
		}
		TestGame game = new TestGame(handler);
		game.stepUntil(() -> screen() instanceof PopMenuScreen, 600);
		return game;
	}

	/** The preferences file of the current home as the program left it on disk. */
	public static Properties storedPreferences() throws Exception {
		Properties prefs = new Properties();
		// Reads the same file name in whatever home newHome set last.
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), "AlnoRiaPref"))) {
			prefs.loadFromXML(in);
		}
		return prefs;
	}

	/**
	 * Clicks the front page's mode button n (1..4: the 2x2 grid, left to right, top row first), back on the menu
	 * first as Levels and Menu go there if a test left a game open; returns the screen it started.
	 */
	public Screen clickModeButton(int n) {
		// A game still open is left through the HUD's own switch to the menu.
		if (!(screen() instanceof PopMenuScreen)) {
			hud().getGame().switchToMenuScreen();
		}
		steps(2); // the menu lays its table out when drawn
		Group grid = (Group)
				((Group) field(field(hud(), "levelChooserComponent"), "table")).getActors().get(0);
		click(grid.getActors().get(n - 1));
		return screen();
	}

	/** The window point (480x800, y down) over the centre of a bubble, through the screen's camera. */
	public static float[] windowPoint(BubbleEntity bubble) {
		Rectangle r = bubble.sprite.getBoundingRectangle();
		Vector3 v = new Vector3().set(r.x + r.width / 2, r.y + r.height / 2, 0);
		// The projection gives y counted upward; the result flips it with HEIGHT - 1 - y, so a
		// projected y of 0 becomes 799.
		Screen.camera.project(v);
		return new float[] { v.x, HEIGHT - 1 - v.y };
	}

	/** Which texels a region or sprite shows: its texture and the region's corner in it. */
	public static String texels(TextureRegion region) {
		return region.getTexture() + " at " + region.getRegionX() + "," + region.getRegionY();
	}

	/** What a label of the HUD's in-game info panel reads (currentScoreNumber, highScoreNumber). */
	public static String infoText(String label) {
		return field(field(field(hud(), "inGamePlayerInfoPanel"), label), "text");
	}

	public static Screen screen() {
		return ScreenManager.getInstance().getActiveScreen();
	}

	public static GameHude hud() {
		return GameHude.getInstance();
	}

	public void step() {
		// Every step advances the same 1/60 s, so frame counts map to game time: 60 steps make one
		// second.
		app.step(1 / 60f);
	}

	public void steps(int frames) {
		for (int i = 0; i < frames; i++) {
			step();
		}
	}

	/** Steps frames of 1/60 s while the wall clock runs (the tween managers measure real time). */
	public void run(long millis) throws InterruptedException {
		// The 5 ms sleep lets real time pass between frames, so the number of frames stepped
		// depends on the machine.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			Thread.sleep(5);
		}
	}

	public void stepUntil(BooleanSupplier condition, int maxFrames) {
		// The condition is checked before each frame, so nothing steps if it already holds; after
		// maxFrames it is checked once more, and failure raises an AssertionError.
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			step();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached in " + maxFrames + " frames");
		}
	}

	public void tap(int x, int y) {
		app.touchDown(x, y);
		// A frame between down and up lets the game see the touch as held.
		step();
		app.touchUp(x, y);
		step();
	}

	/** Drags through the given window points: down on the first, up on the last. */
	public void drag(float[][] points) {
		// Coordinates are cut to ints, which the touch calls take.
		app.touchDown((int) points[0][0], (int) points[0][1]);
		step();
		for (int i = 1; i < points.length; i++) {
			app.touchDragged((int) points[i][0], (int) points[i][1]);
			step();
		}
		float[] last = points[points.length - 1];
		app.touchUp((int) last[0], (int) last[1]);
		step();
	}

	/** Taps the centre of an actor of the HUD stage (480x800, y up). */
	public void click(Actor actor) {
		float x = actor.width / 2, y = actor.height / 2;
		// Adds the position of the actor and of every ancestor to its half size. A 100x50 button
		// at (140,266) in a root at (0,0) gives stage (190,291), which is tapped at window
		// (190,509).
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap((int) x, (int) (HEIGHT - y));
	}

	/** Reads a private field, for the parts of the HUD that the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// Searches the runtime class first and then each superclass, so inherited private
			// fields are found; the first declaration met wins.
			Class<?> type = owner.getClass();
			while (true) {
				try {
					Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			// Any reflective failure, including a name found in no class, becomes an
			// AssertionError that fails the test.
			throw new AssertionError(e);
		}
	}
}
