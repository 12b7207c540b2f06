/*
 * Builds one grid row as a table of EditorRowItem buttons and an EditorRowBean that lists each
 * item's bean in column order. Rows built while the container holds an even count get nine items
 * instead of ten, which gives the staggered layout.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.esotericsoftware.tablelayout.Cell;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class EditorRow {

	private Table container;
	private EditorRowItem[] images;
	private EditorRowBean entityItem;

	public EditorRow(EditorRowsContainer editorContainer) {

		ScreenManager.getInstance().getActiveScreen();

		container = new com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table(null,
				new TableLayout(), "Layout item table");

		// Always ten slots; in a nine-item row the last slot stays null.
		images = new EditorRowItem[10];

		// rows with a displacement hold one item less
		int length = images.length;
		if (editorContainer.getCurrentDisplacement() != 0) {
			length = images.length -1;
		}

		entityItem = new EditorRowBean();

		for (int j = 0; j < length; j++) {
			images[j] = new EditorRowItem(0, editorContainer, this);
			Cell cell = container.add(images[j].getContainer());
			// The cast applies before the division, so a 485.5-wide screen gives 485 / 10 = 48 px
			// cells; width and height both use screen width, so cells are square.
			cell.width((int)Screen.getMaxBounds().width / images.length);
			cell.height((int)Screen.getMaxBounds().width / images.length);

			entityItem.getItems().add(images[j].getEntity());
		}
	}

	public void reassignValues() {
		// Lays the table out first so item positions are current when copied into the beans.
		container.layout();

		int length = images.length;
		for (int j = 0; j < length; j++) {
			EditorRowItem editorRowItem = images[j];
			// Skips the empty tenth slot of the shorter rows.
			if (editorRowItem != null) {
				editorRowItem.assignXYValues();
			}
		}
	}

	public EditorRowBean getEntity() {
		return entityItem;
	}

	public com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table getContainer() {
		return container;
	}

}
