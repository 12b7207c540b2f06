/*
 * Builds the help entry for one power-up: its icon from the power-up region array over a wrapped,
 * centered description in the large white font. The power-up number both chooses the text in the
 * switch and indexes the region array, so the descriptions follow the same order as those regions.
 * getContainer hands the finished table to the panel that stacks the entries.
 */
package com.calnevio.chkotuk.hud.aboutus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.cyrenex.PopAssets;

public class PowerUpHudeDiplayItem {

	private Table internalTable;

	public PowerUpHudeDiplayItem(GameHude gameHude, int powerUpNumber) {
		internalTable = new Table(null, new TableLayout(), "Table internal");

		// These defaults give every later cell 10 units of spacing on each side, which separates
		// the icon from its text.
		internalTable.defaults().spaceBottom(10);
		internalTable.defaults().spaceTop(10);
		internalTable.defaults().spaceLeft(10);
		internalTable.defaults().spaceRight(10);

		String powerUpDescription = "";
		Image image = null;
		// Numbers 0 to 4 are handled, and each case indexes powerUpsRegions with that same number,
		// so the array needs at least five regions. Any other number leaves the text empty and the
		// image null.
		switch (powerUpNumber) {
		case 0:
			powerUpDescription = "Allows selecting any kind of bird at the game regardless of its kind, when "
					+ "taken by the player, the line will become yellow indicating that you are holding this power up. "
					+ "Also there is a message that appears on the left of the screen"
					+ "that shows how much left for this power up." ;
			image = new Image(PopAssets.powerUpsRegions[powerUpNumber]);
				break;
			case 1: powerUpDescription = "Automatically connects all of the bubbles at a sudden, and pops all of them !";
					image = new Image(PopAssets.powerUpsRegions[powerUpNumber]);
				break;
			case 2: powerUpDescription = "Freezes the movement of the bubles. Bubbles will no longer get spawned at the level until it finishes,"
					+ " and their movement will stop for sometime."
					+" Also this power up time will be show at a message telling the user"
					+ "how much time till this power up finishes.";
					image = new Image(PopAssets.powerUpsRegions[powerUpNumber]);
				break;
			case 3: powerUpDescription = "Clears the near bubbles and buk them !";
					image = new Image(PopAssets.powerUpsRegions[powerUpNumber]);
				break;
			case 4: powerUpDescription = "Converts all of the bubbles to be the same type, so you can swipe over all of them and collect them. The affect"
					+ " of producing new bubbles with the same time will stay for sometime until it finishes."
					+ " Also there an image will be show with how much time is left for this power up till it finishes.";
					image = new Image(PopAssets.powerUpsRegions[powerUpNumber]);
				break;
		}
		Label descriptionLabel = new Label(powerUpDescription, new Label.LabelStyle(
				PopAssets.bukFBig1, Color.WHITE));
		descriptionLabel.setWrap(true);


		// The image row comes first; then a fill-and-expand row lets the wrapped description span
		// the full width the parent grants.
		internalTable.add(image);
		internalTable.row();
		// 1 = centered
		descriptionLabel.setAlignment(1);
		internalTable.row().fill().expandX();
		internalTable.add(descriptionLabel);
	}

	public Table getContainer() {
		return internalTable;
	}
}
