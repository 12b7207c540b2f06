// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout: the cells of a
// Table in rows and columns. Columns are as wide as their widest cell, rows as tall as their tallest; spacing lies only
// between cells (the larger of two neighbours' wins); expandX columns share the width left over; the whole is centred.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Layout;
import com.esotericsoftware.tablelayout.Cell;

public class TableLayout {
	Table table;
	private final List<Cell> cells = new ArrayList<Cell>();
	private final Cell cellDefaults = new Cell();
	private Cell rowDefaults;
	private final Map<String, Actor> names = new HashMap<String, Actor>();
	private int layoutX, layoutY, layoutWidth, layoutHeight;

	// results of compute(): column widths, row heights, and per cell the spacing and the widget's size
	private float[] columnWidth = new float[0], rowHeight = new float[0];
	float totalWidth, totalHeight;
	private final Map<Cell, float[]> computed = new HashMap<Cell, float[]>();

	public Actor register (String name, Actor widget) {
		names.put(name, widget);
		return widget;
	}

	public Actor register (Actor widget) {
		return register(widget.name, widget);
	}

	public Actor getWidget (String name) {
		return names.get(name);
	}

	public Table getTable () {
		return table;
	}

	public void setLayoutSize (int x, int y, int width, int height) {
		layoutX = x;
		layoutY = y;
		layoutWidth = width;
		layoutHeight = height;
	}

	public List<Cell> getCells () {
		return cells;
	}

	Cell add (Actor widget) {
		Cell cell = new Cell();
		cell.merge(cellDefaults);
		if (rowDefaults != null) cell.merge(rowDefaults);
		cell.widget = widget;
		cells.add(cell);
		return cell;
	}

	/** Ends the current row (a second call in a row adds no empty row); returns the next row's defaults. */
	Cell row () {
		if (!cells.isEmpty()) cells.get(cells.size() - 1).endRow = true;
		rowDefaults = new Cell();
		return rowDefaults;
	}

	Cell defaults () {
		return cellDefaults;
	}

	void clear () {
		cells.clear();
		rowDefaults = null;
	}

	private static float value (Float f) {
		return f == null ? 0 : f;
	}

	private static int span (Cell c) {
		return c.colspan == null ? 1 : Math.max(1, c.colspan);
	}

	static float prefWidth (Actor actor) {
		if (actor == null) return 0;
		return actor instanceof Layout ? ((Layout)actor).getPrefWidth() : actor.width;
	}

	/** The preferred height of the actor if it were width wide (wrapped labels, tables holding them). */
	static float prefHeight (Actor actor, float width) {
		if (actor == null) return 0;
		if (!(actor instanceof Layout)) return actor.height;
		float old = actor.width;
		actor.width = width;
		float height = ((Layout)actor).getPrefHeight();
		actor.width = old;
		return height;
	}

	/** Sizes the columns and rows for a table width (0: preferred widths only) into totalWidth / totalHeight. */
	void compute (float width) {
		// Of a cell's options only width, height, colspan, the four spacings, expandX and fill are
		// read here; padding, expandY and alignment have no effect, unlike TableLayout, where they
		// also place and size the cells.
		computed.clear();
		int columns = 0, rows = 0, col = 0;
		for (Cell c : cells) {
			c.column = col;
			c.row = rows;
			col += span(c);
			columns = Math.max(columns, col);
			if (c.endRow) {
				rows++;
				col = 0;
			}
		}
		if (col > 0) rows++;
		columnWidth = new float[columns];
		rowHeight = new float[rows];

		// spacing (left, top, right, bottom) and preferred width; widths of single-column cells
		float[] bottomAbove = new float[columns];
		float rightBefore = 0;
		for (Cell c : cells) {
			int span = span(c);
			float left = c.column == 0 ? 0 : Math.max(0, value(c.spaceLeft) - rightBefore);
			float top = c.row == 0 ? 0 : Math.max(0, value(c.spaceTop) - bottomAbove[c.column]);
			float right = c.column + span == columns ? 0 : value(c.spaceRight);
			float bottom = c.row == rows - 1 ? 0 : value(c.spaceBottom);
			rightBefore = right;
			for (int i = c.column; i < c.column + span; i++)
				bottomAbove[i] = bottom;
			float pref = c.width != null ? c.width : prefWidth((Actor)c.widget);
			computed.put(c, new float[] {left, top, right, bottom, pref, 0});
			if (span == 1) columnWidth[c.column] = Math.max(columnWidth[c.column], left + pref + right);
		}
		// cells over several columns widen them evenly when they need more
		boolean[] expand = new boolean[columns];
		int expandCount = 0;
		for (Cell c : cells) {
			float[] v = computed.get(c);
			int span = span(c);
			float need = v[0] + v[4] + v[2] - spanWidth(c.column, span);
			if (need > 0) for (int i = c.column; i < c.column + span; i++)
				columnWidth[i] += need / span;
			if (Boolean.TRUE.equals(c.expandX)) for (int i = c.column; i < c.column + span; i++)
				if (!expand[i]) {
					expand[i] = true;
					expandCount++;
				}
		}
		totalWidth = spanWidth(0, columns);
		if (width > totalWidth && expandCount > 0) {
			float extra = (width - totalWidth) / expandCount;
			for (int i = 0; i < columns; i++)
				if (expand[i]) columnWidth[i] += extra;
			totalWidth = width;
		}
		// row heights, from each widget's height at the width it will get
		for (Cell c : cells) {
			float[] v = computed.get(c);
			float areaWidth = spanWidth(c.column, span(c)) - v[0] - v[2];
			float widgetWidth = Boolean.TRUE.equals(c.fill) ? areaWidth : v[4];
			v[4] = widgetWidth;
			v[5] = c.height != null ? c.height : prefHeight((Actor)c.widget, widgetWidth);
			rowHeight[c.row] = Math.max(rowHeight[c.row], v[1] + v[5] + v[3]);
		}
		totalHeight = 0;
		for (float h : rowHeight)
			totalHeight += h;
	}

	private float spanWidth (int column, int span) {
		float width = 0;
		for (int i = column; i < column + span && i < columnWidth.length; i++)
			width += columnWidth[i];
		return width;
	}

	/** Computes every cell's widget bounds within the layout size and puts the widgets there (y flipped to y up). */
	public void layout () {
		compute(layoutWidth);
		float startX = layoutX + (layoutWidth - totalWidth) / 2, startY = layoutY + (layoutHeight - totalHeight) / 2;
		for (Cell c : cells) {
			float[] v = computed.get(c);
			float cellX = startX + spanWidth(0, c.column) + v[0];
			float cellY = startY + v[1];
			for (int i = 0; i < c.row; i++)
				cellY += rowHeight[i];
			float areaWidth = spanWidth(c.column, span(c)) - v[0] - v[2];
			float areaHeight = rowHeight[c.row] - v[1] - v[3];
			boolean fill = Boolean.TRUE.equals(c.fill);
			c.widgetWidth = fill ? areaWidth : v[4];
			c.widgetHeight = fill ? areaHeight : v[5];
			c.widgetX = cellX + (areaWidth - c.widgetWidth) / 2;
			c.widgetY = cellY + (areaHeight - c.widgetHeight) / 2;
			Actor actor = (Actor)c.widget;
			if (actor == null) continue;
			actor.x = c.widgetX;
			actor.y = table.height - c.widgetY - c.widgetHeight;
			actor.width = c.widgetWidth;
			actor.height = c.widgetHeight;
		}
	}
}
