/*
 * Drives the Connect mode end to end through the running game. startConnect boots to the menu and
 * opens the mode; arrange and dragOver place bubbles and replay touch input; midpointPixel and
 * hearts read back what was drawn and how many lives are shown. The single test runs in a fixed
 * order on one screen: spawn growth, a three-bird chain, then a bomb and a heart, so each stage
 * starts from the state the one before left. The helpers are static so that ConnectRulesTest can
 * reuse them.
 */
package com.cyrenex.screens;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnevio.chkotuk.hud.score.InGamePlayerInfoPanel;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;
import com.cyrenex.entity.BubbleEntity;
import com.melmevia.screen.Screen;
import com.solvatra.bouncy.particles.ParticleManager;

/** J3: Connect from the front page's first button: spawn and growth, a chain, the bomb and the heart. */
public class ConnectModeTest {

	static final int TEAL = 0xFF008080; // the chain line's colour (Screen.lineColor, 0, 128, 128)

	/** Boots, clicks the Connect button and lets the field fill up. */
	static TestGame startConnect() throws Exception {
		TestGame game = TestGame.bootToMenu(new PopDescktop());
		game.clickModeButton(1);
		game.steps(90);
		return game;
	}

	/** Puts the centre of the index-th unpopped bubble at (x, y) with the given bird type. */
	static BubbleEntity arrange(int index, float x, float y, int type) {
		BubbleEntity b = null;
		for (BubbleEntity e : TestGame.screen().gameEntities) {
			// index-- compares before it decrements, so index 0 picks the first unpopped bubble
			// and index 2 the third. Popped bubbles are skipped without using up the count. If
			// there are fewer than index + 1 unpopped bubbles, b stays null and changeChild throws
			// a NullPointerException.
			if (!e.isPopped() && index-- == 0) {
				b = e;
				break;
			}
		}
		b.changeChild(type);
		// The position set is the sprite's lower corner, so half its size is taken off to centre
		// it: a 100-wide sprite centred at x 90 is placed at 40.
		b.setPosition(x - b.sprite.getWidth() / 2, y - b.sprite.getHeight() / 2);
		return b;
	}

	/** Touches the first bubble, drags over each (at its current centre, a frame each) and lifts on the last. */
	static void dragOver(TestGame game, BubbleEntity... bubbles) {
		float[] p = TestGame.windowPoint(bubbles[0]);
		game.app.touchDown((int) p[0], (int) p[1]);
		game.step();
		// The loop starts again at the first bubble, so the chain also gets a drag event over the
		// bubble that was touched, not only the touch.
		for (BubbleEntity b : bubbles) {
			p = TestGame.windowPoint(b);
			game.app.touchDragged((int) p[0], (int) p[1]);
			game.step();
		}
		// p still holds the last bubble's point, so the finger lifts over it.
		game.app.touchUp((int) p[0], (int) p[1]);
		// Six more frames after the lift let the release take effect before the callers assert on
		// it.
		game.steps(6);
	}

	/** The colour drawn last frame halfway between two bubbles' centres. */
	static int midpointPixel(BubbleEntity a, BubbleEntity b) {
		float[] pa = TestGame.windowPoint(a), pb = TestGame.windowPoint(b);
		// JoglApplication.canvas must be set to an image before the frame is drawn, or getRGB is
		// called on null. The midpoint is cut to whole pixels.
		return JoglApplication.canvas.getRGB((int) ((pa[0] + pb[0]) / 2), (int) ((pa[1] + pb[1]) / 2));
	}

	/**
	 * Follows the HUD by field name, from inGamePlayerInfoPanel to lifesPanel to lifesGroup, and
	 * counts the actors in that group, one per heart shown.
	 */
	static int hearts() {
		InGamePlayerInfoPanel info = TestGame.field(TestGame.hud(), "inGamePlayerInfoPanel");
		Group hearts = TestGame.field(TestGame.field(info, "lifesPanel"), "lifesGroup");
		return hearts.getActors().size();
	}

	@Test
	public void chainsPopForPointsAndBombsCostTheLives() throws Exception {
		TestGame game = startConnect();
		ConnectRoundedScreen screen = (ConnectRoundedScreen) TestGame.screen();

		// bubbles spawn small and grow to full size
		assertTrue(screen.gameEntities.size > 5);
		BubbleEntity[] newest = new BubbleEntity[1];
		// The one-element array lets the lambda keep the bubble it last checked. The wait ends
		// once the newest bubble in the list is growing, with 100 steps as the limit.
		game.stepUntil(() -> (newest[0] = screen.gameEntities.get(screen.gameEntities.size - 1)).isGrowing(), 100);
		newest[0].setPosition(400, 600); // a spawn in the top strip is dropped and its object reused
		float before = newest[0].getSize();
		game.steps(3);
		assertTrue(newest[0].getSize() > before);
		// The first bubble has had the 90 start-up steps to finish growing, so 0.65 stands as the
		// full size.
		assertEquals(0.65f, screen.gameEntities.get(0).getSize(), 1e-4);

		// a drag over three birds of one type: the line joins them while held, they pop on release
		BubbleEntity a = arrange(0, 90, 300, 1), b = arrange(1, 240, 300, 1), c = arrange(2, 390, 300, 1);
		// A fresh 480 by 800 canvas receives the next frames. The step before the touch draws a
		// frame with no chain in it.
		JoglApplication.canvas = new BufferedImage(480, 800, BufferedImage.TYPE_INT_ARGB);
		game.step();
		// The pixel between a and b must not be teal before any touch, so the later equality shows
		// the line itself and not a background of the same colour.
		assertNotEquals(TEAL, midpointPixel(a, b));
		float[] p = TestGame.windowPoint(a);
		game.app.touchDown((int) p[0], (int) p[1]);
		// A touch and a drag at the same point start the chain on a. The drag to b then adds the
		// second bird while the finger is still down.
		game.app.touchDragged((int) p[0], (int) p[1]);
		game.step();
		p = TestGame.windowPoint(b);
		game.app.touchDragged((int) p[0], (int) p[1]);
		game.step();
		assertEquals("the chain line between the first two birds", TEAL, midpointPixel(a, b));
		// Setting the canvas back to null keeps the later frames from drawing into the image.
		JoglApplication.canvas = null;
		dragOver(game, c);
		assertTrue(a.isPopped() && b.isPopped() && c.isPopped());
		// Three birds give 60, which is 20 each, the same rate ConnectRulesTest expects. The high
		// score shown equals this run's score.
		assertEquals("Score : 60", TestGame.infoText("currentScoreNumber"));
		assertEquals("H.S : 60", TestGame.infoText("highScoreNumber"));
		game.steps(20);
		// The true argument makes contains compare by identity.
		assertFalse("popped bubbles leave the field", screen.gameEntities.contains(a, true));
		game.steps(10);
		ParticleManager particles = TestGame.field(screen, "particleManager");
		assertEquals("the pops' particles fade and leave the list", 0, particles.getParticles().size);

		// the red bomb bubble: a life less and a shake; the green heart gives it back
		BubbleEntity bomb = arrange(0, 240, 400, 0);
		// A type 0 bubble with the monster flag is the bomb. A drag over it alone pops it, while
		// birds need three.
		bomb.setMonsterEntity(true);
		assertEquals(0, (int) TestGame.field(screen, "shakeTick"));
		dragOver(game, bomb);
		// Lives start at three, as the heart checks show, so one bomb leaves two.
		assertEquals(2, hearts());
		assertTrue("the screen shakes", (int) TestGame.field(screen, "shakeTick") > 0);
		assertTrue(bomb.isPopped());
		// a slow frame near the shake's end: the camera still comes back to rest
		game.stepUntil(() -> (int) TestGame.field(screen, "shakeTick") <= 4, 60);
		game.app.step(0.5f);
		game.steps(3);
		assertEquals(TestGame.WIDTH / 2, Screen.camera.position.x, 0);
		assertEquals(TestGame.HEIGHT / 2, Screen.camera.position.y, 0);
		// Reuses the first unpopped bubble as a heart, which brings the lives back from two to
		// three.
		BubbleEntity heart = arrange(0, 240, 400, 0);
		heart.setHealthEntity(true);
		dragOver(game, heart);
		assertEquals(3, hearts());
	}
}
