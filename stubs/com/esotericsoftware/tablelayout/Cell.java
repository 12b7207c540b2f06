// Stand-in for TableLayout (esotericsoftware, early 2012) com.esotericsoftware.tablelayout.Cell: the options of one table
// cell (spacing, colspan, fill, expandX, fixed size), set by chained calls, and the widget bounds the layout computed
// (x and y measured from the table's top-left corner, y down).
package com.esotericsoftware.tablelayout;

public class Cell<C> {
	// Options; null = not set here (taken from the defaults, else 0 / 1 / false). Public for TableLayout's layout code.
	public Float spaceTop, spaceLeft, spaceBottom, spaceRight, width, height;
	public Integer colspan;
	public Boolean fill, expandX;

	// Filled by TableLayout.
	public C widget;
	public boolean endRow;
	public int column, row;
	public float widgetX, widgetY, widgetWidth, widgetHeight;

	public Cell<C> spaceTop (int space) {
		spaceTop = (float)space;
		return this;
	}

	public Cell<C> spaceLeft (int space) {
		spaceLeft = (float)space;
		return this;
	}

	public Cell<C> spaceBottom (int space) {
		spaceBottom = (float)space;
		return this;
	}

	public Cell<C> spaceRight (int space) {
		spaceRight = (float)space;
		return this;
	}

	/** Fixed width of the widget instead of its preferred width. */
	public Cell<C> width (int width) {
		this.width = (float)width;
		return this;
	}

	public Cell<C> height (int height) {
		this.height = (float)height;
		return this;
	}

	public Cell<C> colspan (int colspan) {
		this.colspan = colspan;
		return this;
	}

	/** The widget takes the whole cell (less the spacing) instead of its preferred size. */
	public Cell<C> fill () {
		fill = true;
		return this;
	}

	/** The cell's column takes a share of the table width left over. */
	public Cell<C> expandX () {
		expandX = true;
		return this;
	}

	/** Copies the options that are set in other. */
	public void merge (Cell other) {
		if (other.spaceTop != null) spaceTop = other.spaceTop;
		if (other.spaceLeft != null) spaceLeft = other.spaceLeft;
		if (other.spaceBottom != null) spaceBottom = other.spaceBottom;
		if (other.spaceRight != null) spaceRight = other.spaceRight;
		if (other.width != null) width = other.width;
		if (other.height != null) height = other.height;
		if (other.colspan != null) colspan = other.colspan;
		if (other.fill != null) fill = other.fill;
		if (other.expandX != null) expandX = other.expandX;
	}

	public C getWidget () {
		return widget;
	}

	/** No cell is ever ignored here. */
	public Boolean getIgnore () {
		// TableLayout's Cell returns the value set by ignore() instead.
		return Boolean.FALSE;
	}

	public int getWidgetX () {
		return Math.round(widgetX);
	}

	public int getWidgetY () {
		return Math.round(widgetY);
	}

	public int getWidgetWidth () {
		return Math.round(widgetWidth);
	}

	public int getWidgetHeight () {
		return Math.round(widgetHeight);
	}
}
