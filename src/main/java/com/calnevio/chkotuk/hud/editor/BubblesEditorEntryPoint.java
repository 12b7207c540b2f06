/*
 * Assembles the level editor. It shows a scrollable grid of bubble rows from EditorRowsContainer
 * and, above it, a table of buttons that add or delete the last row or launch the current grid as
 * a playable level. The row container owns both the widgets and the EditorRowsBean model, so the
 * test button passes that live model straight to a new BubbleShooterScreen.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.screens.BubbleShooterScreen;

public class BubblesEditorEntryPoint {

	private Group container;
	private EditorRowsContainer bubblesContainer;
	private TextButton createRow;
	private TextButton deleteRow;
	private TextButton testButton;
	private TextButton saveButton;

	public BubblesEditorEntryPoint(final GameHude gameHude) {

		ScreenManager.getInstance().getActiveScreen();

		container = new Group();
		bubblesContainer = new EditorRowsContainer();
		container.addActor(bubblesContainer.getContainer());

		// By default the table puts 2 px of spacing on every side of each cell.
		Table actionsPanelGroup = new Table(null, new TableLayout(), "Layout item table");

		actionsPanelGroup.defaults().spaceBottom(2);
		actionsPanelGroup.defaults().spaceLeft(2);
		actionsPanelGroup.defaults().spaceRight(2);
		actionsPanelGroup.defaults().spaceTop(2);

		createRow = new TextButton("Create row", gameHude.getSkin());
		ClickListener click = new ClickListener() {
			public void click(Actor actor, float x, float y) {
				// Appends a row; the container relays out and updates the model.
				bubblesContainer.addRow();
			}
		};
		createRow.setClickListener(click);

		deleteRow = new TextButton("Delete row", gameHude.getSkin());
		ClickListener click1 = new ClickListener() {
			public void click(Actor actor, float x, float y) {
				// Removes the last row; does nothing when no rows remain.
				bubblesContainer.deleteRow();
			}
		};
		deleteRow.setClickListener(click1);

		testButton = new TextButton("Test level", gameHude.getSkin());
		ClickListener click2 = new ClickListener() {
			public void click(Actor actor, float x, float y) {
				// The model is the container's own object, not a snapshot, so it reflects every
				// edit made so far.
				EditorRowsBean model = bubblesContainer.getModel();
				BubbleShooterScreen shooter = new BubbleShooterScreen(gameHude.getGame());
				// The new screen is made active before the level is set, and start(1) goes to
				// whatever ScreenManager reports as active afterwards.
				gameHude.getGame().setScreen(shooter);
				shooter.setLevel(model);
				ScreenManager.getInstance().getActiveScreen().start(1);
			}
		};
		testButton.setClickListener(click2);

		saveButton = new TextButton("Save", gameHude.getSkin());
		ClickListener click3 = new ClickListener() {
			public void click(Actor actor, float x, float y) {
				// nothing to do
			}
		};

		actionsPanelGroup.add(createRow);
		actionsPanelGroup.add(deleteRow);
		actionsPanelGroup.add(testButton);
		actionsPanelGroup.add(saveButton);

		container.addActor(actionsPanelGroup);

		// Places the panel above the scroll pane: with pane y 0, height 700 and a 40-high button,
		// y = 700 + 0 + 40 + 10 = 750.
		actionsPanelGroup.x = 110;
		actionsPanelGroup.y = bubblesContainer.getHight() + bubblesContainer.getY()
				+ createRow.height + 10;
	}

	public Group getContainer() {
		return container;
	}

}
