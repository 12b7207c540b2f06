/*
 * Builds one entry for another game: a clickable icon over a wrapped, centered description in the
 * large white font. Clicking the icon looks up the active screen at click time and calls that
 * screen's matching open method. The target therefore depends on whichever screen is active when
 * the icon is tapped, not when the entry was built. Callers place the table through getContainer.
 */
package com.calnevio.chkotuk.hud.aboutus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class MoreGamesHudeDiplayItem {

	private Table internalTable;

	public MoreGamesHudeDiplayItem(GameHude gameHude, int gameNumber) {
		internalTable = new Table(null, new TableLayout(), "Table internal");

		internalTable.defaults().spaceBottom(10);
		internalTable.defaults().spaceTop(10);
		internalTable.defaults().spaceLeft(10);
		internalTable.defaults().spaceRight(10);

		String description = "";
		Image image = null;
		// Cases 0 and 1 set both the text and an icon with its click handler; any other number
		// leaves the description empty and the image null.
		switch (gameNumber) {
		case 0:
			description = "After having a horrible day at work, you are trying to get some sleep, "
					+ "at just that time some really annoying birds are just too mean to leave you alone. You just want to be left alone"
					+ " to get some sleep.The game will need the player to shake the mobile in order to scare the birds and force them to"
					+ " fly, only then the player can shoot those birds.Somehow the game is like the duck hunter but with a lots of differences." ;
			image = new Image(PopAssets.shakeAndShootIconTexture);
			image.setClickListener(new ClickListener() {
				
				@Override
				public void click(Actor actor, float x, float y) {
					getCurrentScreen().openShakeAndShoot();
					
				}
			});
			
				break;
			case 1: description = "Help filling your factory with chocolate pieces, connect your chocolate and pop it"
					+ " and keep your factory"
					+ " working."
					+ "If you are in love with Chocolate then you will find this game amazing.";
					image = new Image(PopAssets.chokotukkIconTexture);
				image.setClickListener(new ClickListener() {
					
					@Override
					public void click(Actor actor, float x, float y) {
						getCurrentScreen().openChokotukk();
						
					}
				});
				break;
		}
	
		Label descriptionLabel = new Label(description, new Label.LabelStyle(
				PopAssets.bukFBig1, Color.WHITE));
		descriptionLabel.setWrap(true);


		// The icon goes in the first row, and the description goes in a following row set to fill
		// and expand horizontally, so the text wraps across the width that row is given.
		internalTable.add(image);
		internalTable.row();
		// 1 = centered
		descriptionLabel.setAlignment(1);
		internalTable.row().fill().expandX();
		internalTable.add(descriptionLabel);
	}

	/**
	 * Returns whatever the ScreenManager singleton reports as active; each click handler calls
	 * this again, so the lookup is never cached.
	 */
	public Screen getCurrentScreen() {
		return ScreenManager.getInstance().getActiveScreen();
	}

	public Table getContainer() {
		return internalTable;
	}
}
