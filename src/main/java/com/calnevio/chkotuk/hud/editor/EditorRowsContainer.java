/*
 * Manages the editor grid: a table of EditorRow widgets inside a flick scroll pane, plus an
 * EditorRowsBean whose row list stays parallel to the widget list. addRow and deleteRow change
 * both lists together and then call relayout. relayout lays out the table and every row, so each
 * item bean gets its current position. The constructor starts with four rows, and items read the
 * scale factors when they create their images.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Array;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class EditorRowsContainer {

	private Array<EditorRow> rows = new Array<EditorRow>();

	private Table container;
	private FlickScrollPane scrollPane;
	/**
	 * Applied to every item image and to the half-cell displacement.
	 */
	private float xScale = 0.4f;
	private float yScale = 0.4f;
	private EditorRowsBean rowsBean = new EditorRowsBean();

	public EditorRowsContainer() {

		ScreenManager.getInstance().getActiveScreen();

		container = new Table(null, new EditorTableLayout(this),
				"Layout item table");

		container.defaults().spaceBottom(2);
		container.defaults().spaceLeft(2);
		container.defaults().spaceRight(2);
		container.defaults().spaceTop(2);

		// The table takes the full screen bounds; the scroll pane below gets 10 px more width and
		// 100 px less height.
		container.width = Screen.getMaxBounds().width;
		container.height = Screen.getMaxBounds().height;

		scrollPane = new FlickScrollPane(container, "flickscroll");

		addRow();
		addRow();
		addRow();
		addRow();

		scrollPane.width = Screen.getMaxBounds().width + 10;
		scrollPane.height = Screen.getMaxBounds().height - 100;
	}

	public float getX() {
		return scrollPane.x;
	}

	public float getY() {
		return scrollPane.y;
	}

	public float getHight() {
		return scrollPane.height;
	}

	// every other row is shifted by half a scaled cell
	public float getCurrentDisplacement() {
		// EditorRow reads this before the new row is added, so rows built when the count is even
		// (0, 2, ...) get the non-zero value. With a 64-wide bubble region it is 64 / 2 * 0.4 =
		// 12.8.
		return rows.size % 2 == 0 ? getCellWidth() / 2 * xScale : 0;
	}

	public float getDisplacement() {
		return getCellWidth() / 2 * xScale;
	}

	public void addRow() {
		EditorRow rowEditor = new EditorRow(this);
		rows.add(rowEditor);
		container.add(rowEditor.getContainer());
		// Ends the table row so each EditorRow occupies its own line.
		container.row();
		container.layout();

		// Keeps the model's row order matching rows.
		rowsBean.getRows().add(rowEditor.getEntity());

		relayout();
	}

	public void deleteRow() {
		if (rows.size == 0) {
			return;
		}
		// Only the last row is ever removed.
		EditorRow rowEditor = rows.get(rows.size - 1);
		if (rowEditor != null) {

			container.removeActor(rowEditor.getContainer());

			rows.removeValue(rowEditor, true);

			// Removes by identity, matching the widget removal above.
			rowsBean.getRows().removeValue(rowEditor.getEntity(), true);
		}
		relayout();
	}

	public void relayout() {
		// Lays out the table before each row copies positions into its beans.
		container.layout();
		for (EditorRow row : rows) {
			row.reassignValues();
		}
	}

	public EditorRowsBean getModel() {
		return rowsBean;
	}

	public FlickScrollPane getContainer() {
		return scrollPane;
	}

	public float getCellWidth() {
		return PopAssets.bubble.getRegionWidth();
	}

	public float getCellHight() {
		return PopAssets.bubble.getRegionHeight();
	}

	public float getxScale() {
		return xScale;
	}

	public void setxScale(float xScale) {
		this.xScale = xScale;
	}

	public float getyScale() {
		return yScale;
	}

	public void setyScale(float yScale) {
		this.yScale = yScale;
	}

	public void save() {
		
	}

	public void load() {

	}

}
