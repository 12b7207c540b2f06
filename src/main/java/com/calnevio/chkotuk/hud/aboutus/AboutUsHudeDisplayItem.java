/*
 * Builds one credits entry as a small table: a heading label in the large font over a wrapped,
 * centered description label in the regular font, both white. The constructor picks the heading
 * and text from a fixed switch on the entry number. Callers take the finished table through
 * getContainer and place it in a larger layout.
 */
package com.calnevio.chkotuk.hud.aboutus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.cyrenex.PopAssets;

public class AboutUsHudeDisplayItem {

	private Table internalTable;

	public AboutUsHudeDisplayItem(GameHude gameHude, int gameNumber) {
		internalTable = new Table(null, new TableLayout(), "Table internal");

		// Every cell added to this table later inherits 10 units of spacing on all four sides from
		// these defaults.
		internalTable.defaults().spaceBottom(10);
		internalTable.defaults().spaceTop(10);
		internalTable.defaults().spaceLeft(10);
		internalTable.defaults().spaceRight(10);

		String nameString = "";
		String description = "";
		// Only 0, 1 and 2 have text; any other number keeps both strings empty, giving blank
		// labels.
		switch (gameNumber) {
		case 0:
			nameString = "Programmed by";
			description = "Samir Halabi \n Karim Nassar" ;
			break;
			case 1: nameString = "Thanks to all who tested our game";
				description = "Samir halabi \n Karim Nassar \n Lukas Weidmann \n Yousef haddad"
						+ " \n Omar khalil \n Fadi Mansour \n Nabil Saqer ";
				break;
			case 2: nameString = "Music from";
			description = " audionautix.com ";
				break;
		}
		Label nameLabel = new Label(nameString, new Label.LabelStyle(PopAssets.bukFBig1,
				Color.WHITE));
		Label descriptionLabel = new Label(description, new Label.LabelStyle(
				PopAssets.font, Color.WHITE));
		// Wrapping lets the description break across several lines within the width its row is
		// given.
		descriptionLabel.setWrap(true);

		internalTable.add(nameLabel);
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
