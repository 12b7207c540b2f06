/*
 * Checks how pops drive the difficulty manager in Connect. It covers the current level and its "N
 * X" label, the spawn rate measured as the growth per frame of a new bubble, and the bird type
 * added every fourth level together with a picture that slides in. The manager comes from the
 * screen. The tests jump ahead by setting its private pop counter or by calling handleBubblePoped
 * directly, then check that switching the game mode resets the types, the rate and the threshold.
 */
package com.cyrenex.difficulty;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alnoria.game.GameModesEnum;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.screens.PopWorld;
import com.melmevia.screen.Screen;

/** J8: pops raise the level ("N X" bar), the spawn rate, and every fourth level a new bird type. */
public class DifficultyTest {

	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop());
	}

	/** Connect, from the menu's button 1. */
	static Screen start() {
		return game.clickModeButton(1);
	}

	static void set(Object owner, String name, int value) throws Exception {
		// Unlike TestGame.field, this finds only fields declared on the object's own class, and
		// the field must be an int.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(owner, value);
	}

	static Object levelBar() {
		return TestGame.field(TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel"), "levelCurrentThresholdDisplay");
	}

	/** Three plain full-grown bubbles of one type side by side, dragged and released; steps until popped. */
	static void popAChain(Screen screen) {
		List<BubbleEntity> chain = new ArrayList<BubbleEntity>();
		// Rebuilds the list each frame until three plain bubbles exist: grown, not popped, and
		// neither a power-up, a monster nor a health bubble.
		game.stepUntil(() -> {
			chain.clear();
			for (BubbleEntity b : screen.gameEntities) {
				if (!b.isPopped() && !b.isGrowing() && b.getPowerUpType() == -1 && !b.isMonsterEntity()
						&& !b.isHealthEntity()) {
					chain.add(b);
				}
			}
			return chain.size() >= 3;
		}, 200);
		for (BubbleEntity b : screen.gameEntities) {
			b.setPosition(-1000, -1000); // the game drops what leaves the screen
		}
		for (int i = 0; i < 3; i++) {
			chain.get(i).setType(0);
			// All three become type 0 and sit 100 apart at y 40, so one drag connects them.
			chain.get(i).setPosition(20 + 100 * i, 40);
		}
		// The first point is given twice, so the touch goes down and the first drag event both
		// land on the first bubble.
		game.drag(new float[][] { TestGame.windowPoint(chain.get(0)), TestGame.windowPoint(chain.get(0)),
				TestGame.windowPoint(chain.get(1)), TestGame.windowPoint(chain.get(2)) });
		// Waits up to 20 frames for the last bubble of the chain to pop.
		game.stepUntil(() -> chain.get(2).isPopped(), 20);
	}

	@Test
	public void popsRaiseTheLevelAndTheSpawnRate() throws Exception {
		Screen screen = start();
		DifficultyManager difficulty = screen.getDifficultyManager();
		assertEquals(3, PopWorld.fruitTypes);
		set(difficulty, "numberOfBubblesPoped", 57); // 60 pops make level 2
		// Three pops take the counter from 57 to 60.
		popAChain(screen);
		assertEquals(2, difficulty.getCurrentLevel());
		assertEquals("2 X", TestGame.field(TestGame.field(levelBar(), "label"), "text"));
		assertEquals(4.25f, difficulty.getSpawnRate(), 0);

		// new bubbles grow at the spawn rate
		game.stepUntil(() -> screen.gameEntities.size > 0 && last(screen).isGrowing() && last(screen).getSize() < 0.4f, 100);
		BubbleEntity growing = last(screen);
		growing.setPosition(200, 300); // a spawn in the top strip is dropped at the next frame and its object respawned
		float size = growing.getSize();
		game.step();
		// One frame of 1/60 s adds the spawn rate divided by 60 to the size: 4.25 / 60 is about
		// 0.0708.
		assertEquals(size + 4.25f / 60, growing.getSize(), 0.0001f);
	}

	static BubbleEntity last(Screen screen) {
		return screen.gameEntities.get(screen.gameEntities.size - 1);
	}

	@Test
	public void birdTypesGrowEveryFourthLevelUpToSevenWithTheirPictureAndTheModeResetsThem() throws Exception {
		DifficultyManager difficulty = start().getDifficultyManager();
		int[] typesAt = new int[21];
		// Each call is one pop; after each, the type count is stored under the level then reached,
		// and later pops at the same level overwrite it.
		while (difficulty.getCurrentLevel() < 20) {
			difficulty.handleBubblePoped();
			typesAt[difficulty.getCurrentLevel()] = PopWorld.fruitTypes;
		}
		// Types start at 3 and levels 4, 8, 12 and 16 each add one, giving 4, 5, 6 and 7, with
		// none added after 16.
		assertEquals(3, typesAt[3]);
		assertEquals(4, typesAt[4]);
		assertEquals(4, typesAt[7]);
		assertEquals(5, typesAt[8]);
		assertEquals(7, typesAt[16]);
		assertEquals(7, typesAt[20]);
		Object panel = TestGame.field(TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel"), "newCharacterPanel");
		Group picture = TestGame.field(panel, "container");
		// types[6] is the picture of the seventh type, the last one added.
		assertSame("the new bird's picture", PopAssets.types[6], TestGame.field(TestGame.field(panel, "image"), "region"));
		// Before sliding, the picture starts past the right edge of the screen.
		assertTrue(picture.x > Gdx.graphics.getWidth());
		game.run(1300); // slides in
		float pictureWidth = TestGame.<com.badlogic.gdx.scenes.scene2d.Actor>field(panel, "image").width;
		// At rest, x = screen width - image width - 10, within 1 px.
		assertEquals("10 px inside the right edge", Gdx.graphics.getWidth() - pictureWidth - 10, picture.x, 1);

		difficulty.setGameMode(GameModesEnum.CONNECT_PHYSICS_MODE);
		assertEquals(3, PopWorld.fruitTypes);
		assertEquals(0.5f, difficulty.getSpawnRate(), 0);
		// Switching mode resets to 3 types, a rate of 0.5 and 200 pops to the next threshold.
		assertEquals(20 * 10, difficulty.getNumberOfBubblesTillNextThreshold());
	}
}
