/*
 * Checks the front page's icons on one booted game shared by all tests. The host records the two
 * more-games calls in a static list, and before each test the game steps until the front page,
 * mode 0, is up. open clicks an icon and checks the HUD mode and that the panel is attached. back
 * clicks the navigation arrow, and find walks an actor tree collecting actors of one type.
 */
package com.calnevio.chkotuk.hud;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnevio.chkotuk.hud.aboutus.AboutUsPanel;
import com.calnevio.chkotuk.hud.aboutus.MoreGamesPanel;
import com.calnevio.chkotuk.hud.aboutus.PowerUpsPanel;
import com.cyrenex.PopDescktop;
import com.cyrenex.TestGame;

/** The menu's bottom-row icons open their panels (power-ups help, more games, about us); the back arrow returns. */
public class MenuPanelsTest {

	/**
	 * Filled only by the host's two more-games methods and never cleared, so the check expects
	 * exactly the two calls of one test.
	 */
	static final List<String> calls = new ArrayList<String>();
	static TestGame game;
	static GameHude hud;
	static MainMenuGroup menu;

	@BeforeClass
	public static void boot() throws Exception {
		game = TestGame.bootToMenu(new PopDescktop() {
			public void openShakeAndShoot() {
				calls.add("openShakeAndShoot");
			}

			public void openChokotukk() {
				calls.add("openChokotukk");
			}
		});
		hud = TestGame.hud();
		// The HUD's private menu group, read through TestGame.field.
		menu = TestGame.field(hud, "group");
	}

	@Before
	public void frontPage() {
		// Five steps let the previous test's back click settle before mode 0 is checked.
		game.steps(5);
		assertEquals(0, hud.getMode());
	}

	/** Clicks the icon; the panel's container must then be on the HUD stage. */
	private Group open(String button, int mode, Group panel) {
		game.click(TestGame.<Actor>field(menu, button));
		// The mode and the panel are checked five steps after the click.
		game.steps(5);
		assertEquals(mode, hud.getMode());
		// A non-null parent shows the container is attached.
		assertNotNull("panel on the stage", panel.parent);
		return panel;
	}

	private void back() {
		game.click(TestGame.<Actor>field(TestGame.field(hud, "navigationContainer"), "backButton"));
		// No steps run after the back click, so mode 0 must hold at once.
		assertEquals(0, hud.getMode());
		assertNotNull("menu back on the stage", menu.getGroup().parent);
	}

	private static <T extends Actor> List<T> find(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor)) found.add(type.cast(actor));
		// The walk is depth-first: a matching group is added before its children, and children are
		// visited in list order.
		if (actor instanceof Group) for (Actor child : ((Group) actor).getActors()) find(child, type, found);
		return found;
	}

	@Test
	public void powerUpsIconListsTheFivePowerUps() {
		// Mode 9 is the power-ups panel.
		Group panel = open("powerUpsButton", 9, TestGame.<PowerUpsPanel>field(hud, "powerUpsPanel").getContainer());
		List<Image> icons = find(panel, Image.class, new ArrayList<Image>());
		assertEquals(5, icons.size());
		// A positive width shows each image has been sized.
		for (Image icon : icons) assertTrue(icon.width > 0);
		back();
	}

	@Test
	public void moreGamesEntriesOpenTheOtherGamesOnTheHost() {
		// Mode 10. The first two images must call openShakeAndShoot and openChokotukk in that
		// order, and the panel must stay open.
		Group panel = open("moreGamesButton", 10, TestGame.<MoreGamesPanel>field(hud, "moreGamesPanel").getContainer());
		List<Image> icons = find(panel, Image.class, new ArrayList<Image>());
		game.click(icons.get(0));
		game.click(icons.get(1));
		assertEquals(List.of("openShakeAndShoot", "openChokotukk"), calls);
		assertEquals(10, hud.getMode());
		back();
	}

	@Test
	public void aboutUsIconShowsTheCredits() {
		// Mode 14. The label texts, read from a private field, must include the two credit
		// headings.
		Group panel = open("aboutUsButton", 14, TestGame.<AboutUsPanel>field(hud, "aboutUsPanel").getContainer());
		List<String> texts = new ArrayList<String>();
		for (Label label : find(panel, Label.class, new ArrayList<Label>())) texts.add(TestGame.<String>field(label, "text"));
		// The list of texts found is the failure message.
		assertTrue(texts.toString(), texts.contains("Programmed by") && texts.contains("Music from"));
		back();
	}
}
