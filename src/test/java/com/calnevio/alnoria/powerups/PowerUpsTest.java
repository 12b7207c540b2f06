/*
 * JUnit tests that boot the game once for the class and drive it frame by frame through TestGame.
 * Each test starts a mode, forces a power-up bubble by zeroing the world's timer, and retypes and
 * arranges bubbles into a three-bubble chain. It then drags across the chain and checks the
 * power-up's effect on the screen, the HUD or bubbles placed aside. The helpers share the static
 * game and read private fields through TestGame.field.
 */
package com.calnevio.alnoria.powerups;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cyrenex.PopAssets;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.factory.ColorsConstants;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Timer;

/** J7: power-ups carried by bubbles, applied when popped in a chain. */
public class PowerUpsTest {

	/**
	 * Booted once and shared by every test, so each test continues from the state the previous one
	 * left.
	 */
	static TestGame game;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop());
	}

	/** From the menu (Levels if a game is on), the front page's button. */
	static Screen start(int button) {
		return game.clickModeButton(button);
	}

	/** The world's power-up timer is due at its next tick; waits for the spawned bubble that carries one. */
	static BubbleEntity powerUpBubble(Screen screen) {
		Timer timer = TestGame.field(screen.getWorld(), "powerUpTimer");
		// Zero seconds makes the timer fire at the next tick, so a carrier spawns without the
		// normal wait.
		timer.setSeconds(0);
		BubbleEntity[] found = new BubbleEntity[1];
		// found is a one-slot array so the lambda can write to it. The last matching bubble seen
		// wins, within at most 200 steps.
		game.stepUntil(() -> {
			for (BubbleEntity b : screen.gameEntities) {
				if (b.getPowerUpType() > 0 && !b.isPopped()) {
					found[0] = b;
				}
			}
			return found[0] != null;
		}, 200);
		// The timer must have been re-armed after firing: at least 19 seconds left means a fresh
		// 20-second period less one tick.
		assertTrue("the next one in 20 s and a tick", timer.getSecondsLeft() >= 19);
		int id = found[0].getPowerUpType();
		assertTrue(id >= 1 && id <= 5);
		Sprite icon = TestGame.field(found[0], "toCreateImage");
		// Pixels are compared, not objects. The regions are indexed from 0, so id 1 is region 0.
		assertEquals("its icon", TestGame.texels(PopAssets.powerUpsRegions[id - 1]), TestGame.texels(icon));
		return found[0];
	}

	/** Waits for at least count full-grown, unpopped plain bubbles (no power-up, bomb or heart); all of them. */
	static List<BubbleEntity> plain(Screen screen, int count) {
		List<BubbleEntity> out = new ArrayList<BubbleEntity>();
		game.stepUntil(() -> {
			// Cleared on every step, so when the wait ends it holds only the bubbles that qualify
			// at that moment, possibly more than count.
			out.clear();
			for (BubbleEntity b : screen.gameEntities) {
				// -1 is the power-up type of a bubble that carries none.
				if (!b.isPopped() && !b.isGrowing() && b.getPowerUpType() == -1 && !b.isMonsterEntity()
						&& !b.isHealthEntity()) {
					out.add(b);
				}
			}
			return out.size() >= count;
		}, 200);
		return out;
	}

	/**
	 * A chain of three of type 0 along the bottom, the first carrying power-up id (a bubble the world
	 * marked, retyped to id), dragged and released; steps until the chain has popped. The other bubbles
	 * are moved off screen, except those given as extra (kept where the test puts them).
	 */
	static BubbleEntity[] popChainWith(Screen screen, int id, BubbleEntity... extra) {
		BubbleEntity carrier = powerUpBubble(screen);
		// The world may spawn it in the top strip, which the game drops at the next frame (and hands
		// the object to a later spawn), and growing bubbles shove the ones they touch: clear the field
		// at once, the carrier put mid-screen; a spawn never lands on a full-grown bubble.
		offScreenBut(screen, Arrays.asList(extra));
		// Mid-screen, clear of the top strip and of the y = 40 row the chain uses.
		carrier.setPosition(200, 300);
		// The world's own power-up is replaced by id, and the icon sprite is swapped to match.
		carrier.setPowerUp(id);
		carrier.setToCreateImage(new Sprite(PopAssets.powerUpsRegions[id - 1]));
		// Waits until the carrier is full-grown, so it no longer shoves its neighbours.
		game.stepUntil(() -> !carrier.isGrowing(), 100);
		// Asks for two more than the extras so that two remain once the extras are removed. The
		// carrier never qualifies, since it carries a power-up.
		List<BubbleEntity> others = plain(screen, 2 + extra.length);
		others.removeAll(Arrays.asList(extra));
		BubbleEntity[] chain = { carrier, others.get(0), others.get(1) };
		// Cleared a second time, because bubbles spawned during the waits could lie on the chain's
		// row.
		offScreenBut(screen, Arrays.asList(extra));
		// All three get type 0 and sit on y = 40 at x 20, 120 and 220.
		for (int i = 0; i < 3; i++) {
			chain[i].setType(0);
			chain[i].setPosition(20 + 100 * i, 40);
		}
		// The drag starts on the first bubble, stays there for one more point, then passes the
		// second and third in order.
		game.drag(new float[][] { TestGame.windowPoint(chain[0]), TestGame.windowPoint(chain[0]),
				TestGame.windowPoint(chain[1]), TestGame.windowPoint(chain[2]) });
		game.stepUntil(() -> chain[0].isPopped() && chain[1].isPopped() && chain[2].isPopped(), 20);
		// One more step, so callers check the state a frame after the pop.
		game.step();
		return chain;
	}

	/** Moves every bubble but these off screen; the game removes them at the next frame. */
	static void offScreenBut(Screen screen, List<BubbleEntity> kept) {
		for (BubbleEntity b : screen.gameEntities) {
			if (!kept.contains(b)) {
				// Far outside the view, which the game treats as off screen.
				b.setPosition(-1000, -1000);
			}
		}
	}

	@Test
	public void aPowerUpPoppedInAChainRunsWithItsIconAndTimerBarInTheHud() {
		// This freeze is left running in the first game, and its icon must not carry over to the
		// next start.
		popChainWith(start(1), 3); // a freeze still running when its game is left
		Screen screen = start(1); // Connect again
		Object panel = TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel");
		Group left = TestGame.field(panel, "powerUpsGroup");
		// The old group may be detached or just emptied; either passes.
		assertTrue("no icon of the left game", left.parent == null || left.getActors().isEmpty());
		// Two plain bubbles are parked at y = 400, away from the chain row, to watch the freeze
		// act on other bubbles.
		BubbleEntity[] others = plain(screen, 2).subList(0, 2).toArray(new BubbleEntity[2]);
		others[0].setPosition(100, 400);
		others[1].setPosition(300, 400);
		popChainWith(screen, 3, others); // freeze

		// Exactly one power-up is running, so the freeze from the left game did not carry over.
		assertEquals(1, screen.getPowerUps().size);
		FreezPowerUp freeze = (FreezPowerUp) screen.getPowerUps().get(0);
		Group row = TestGame.field(panel, "powerUpsGroup");
		assertSame(TestGame.field(panel, "container"), row.parent);
		assertEquals(1, row.getActors().size());
		// Each HUD item is a group holding the power-up's image first and its timer bar's
		// container second.
		Group item = (Group) row.getActors().get(0);
		assertSame(freeze.getPowerUpImage(), item.getActors().get(0));
		assertSame(freeze.getTimePercentComponent().getContainer(), item.getActors().get(1));

		// frozen: ice bubbles, no spawns; the timer bar shrinks
		assertTrue(screen.freez);
		assertEquals(TestGame.texels(PopAssets.iceBubble), TestGame.texels(others[0].sprite));
		// A snapshot of the bubbles before the wait. Any entity missing from it afterwards is a
		// new spawn.
		List<BubbleEntity> before = new ArrayList<BubbleEntity>();
		for (BubbleEntity b : screen.gameEntities) {
			before.add(b);
		}
		game.stepUntil(() -> freeze.powerUpTimer.getSecondsLeft() < 5, 100);
		for (BubbleEntity b : screen.gameEntities) {
			assertTrue("no spawns", before.contains(b));
		}
		// The bar's percent is read on the step where fewer than 5 seconds remain. The 0.001
		// tolerance allows for float rounding.
		assertEquals(0.8f, (float) TestGame.field(freeze.getTimePercentComponent(), "percent"), 0.001f);

		freeze.powerUpTimer.setSeconds(0); // skip to its end
		// When the freeze ends, the power-up leaves the screen's list, the freeze flag clears, the
		// normal bubble picture returns and the HUD row empties.
		game.stepUntil(() -> screen.getPowerUps().size == 0, 100);
		assertFalse(screen.freez);
		assertEquals(TestGame.texels(PopAssets.bubble), TestGame.texels(others[0].sprite));
		assertEquals(0, ((Group) TestGame.field(panel, "powerUpsGroup")).getActors().size());
		// Only the newest entity, the last one in gameEntities, is checked.
		game.stepUntil(() -> !before.contains(screen.gameEntities.get(screen.gameEntities.size - 1)), 100); // spawns again
	}

	@Test
	public void connectAnyTypeJoinsBubblesOfAnyType() {
		Screen screen = start(1);
		// A power-up 1 chain leaves a RandomSelectPowerUp running and sets the shared selected
		// colour to gold.
		popChainWith(screen, 1);
		assertTrue(screen.getPowerUps().get(0) instanceof RandomSelectPowerUp);
		assertSame(ColorsConstants.goldColor, Screen.selectedColor);

		// Three bubbles get types 0, 1 and 2 on one row at y = 300. With the power-up running, one
		// drag must still join and pop all three.
		List<BubbleEntity> mixed = plain(screen, 3).subList(0, 3);
		offScreenBut(screen, mixed);
		for (int i = 0; i < 3; i++) {
			mixed.get(i).setType(i);
			mixed.get(i).setPosition(20 + 100 * i, 300);
		}
		game.drag(new float[][] { TestGame.windowPoint(mixed.get(0)), TestGame.windowPoint(mixed.get(0)),
				TestGame.windowPoint(mixed.get(1)), TestGame.windowPoint(mixed.get(2)) });
		game.stepUntil(() -> mixed.get(2).isPopped(), 20);
		assertTrue(mixed.get(0).isPopped() && mixed.get(1).isPopped());
	}

	@Test
	public void popAllPopsTheWholeField() {
		Screen screen = start(1);
		// Two bubbles are parked far from the chain, at y 500 and 600, to show the pop reaches
		// beyond it.
		BubbleEntity[] far = plain(screen, 2).subList(0, 2).toArray(new BubbleEntity[2]);
		far[0].setPosition(50, 500);
		far[1].setPosition(350, 600);
		popChainWith(screen, 2, far);
		boolean[] popped = new boolean[2]; // seen popped: the game reuses a popped bubble for a later spawn
		// Each flag is ORed over 20 steps, so a pop seen once is kept even if the bubble is reused
		// afterwards.
		for (int i = 0; i < 20; i++) {
			game.step();
			popped[0] |= far[0].isPopped();
			popped[1] |= far[1].isPopped();
		}
		assertTrue("the rest of the field too", popped[0] && popped[1]);
	}

	@Test
	public void bombPopsTheBubblesWithin200AndShakes() {
		Screen screen = start(1);
		BubbleEntity[] near = plain(screen, 2).subList(0, 2).toArray(new BubbleEntity[2]);
		near[0].setPosition(20, 230); // 190 above the carrier
		near[1].setPosition(20, 450); // 410 above
		// The carrier ends up at (20, 40), so the 200 radius reaches the first parked bubble but
		// not the second.
		popChainWith(screen, 4, near);
		assertTrue(near[0].isPopped());
		assertFalse(near[1].isPopped());
		// A positive shakeTick shows the screen shake started.
		assertTrue((int) TestGame.field(screen, "shakeTick") > 0);
	}

	@Test
	public void unityTurnsEveryBubbleAndNewSpawnsIntoTheLastPoppedType() {
		Screen screen = start(1);
		// A type-1 bubble is kept aside at (200, 500) and must be retyped to the chain's type 0.
		BubbleEntity kept = plain(screen, 1).get(0);
		kept.setPosition(200, 500);
		kept.setType(1);
		popChainWith(screen, 5, kept); // the chain is of type 0
		assertTrue(screen.getPowerUps().get(0) instanceof UnityPowerUp);

		assertEquals(0, kept.getType());
		// The world records 0 as unityType. After 10 steps, every entity, new spawns included,
		// must be type 0.
		assertEquals(0, screen.getWorld().unityType);
		game.steps(10); // new spawns
		for (BubbleEntity b : screen.gameEntities) {
			assertEquals(0, b.getType());
		}
	}
}
