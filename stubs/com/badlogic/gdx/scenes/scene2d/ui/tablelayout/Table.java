// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table: a group whose children are
// placed in cells by its TableLayout; it lays them out again by itself (before drawing or hit testing) after it changed.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Layout;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.esotericsoftware.tablelayout.Cell;

public class Table extends Group implements Layout {
	private final TableLayout layout;
	private NinePatch background;
	private boolean needsLayout = true;
	private float laidOutWidth, laidOutHeight;

	/** The skin is not used. */
	public Table (Skin skin, TableLayout layout, String name) {
		super(name);
		this.layout = layout;
		layout.table = this;
	}

	/** Adds the widget (null: an empty cell) in a new cell of the current row. */
	public Cell add (Actor actor) {
		if (actor != null) addActor(actor);
		invalidate();
		return layout.add(actor);
	}

	public Cell row () {
		invalidate();
		return layout.row();
	}

	/** The options every cell added afterwards starts with. */
	public Cell defaults () {
		return layout.defaults();
	}

	public void clear () {
		super.clear();
		layout.clear();
		invalidate();
	}

	public void setBackground (NinePatch background) {
		this.background = background;
		invalidate();
	}

	public void layout () {
		layout.setLayoutSize(0, 0, (int)width, (int)height);
		layout.layout();
	}

	/** Marks this table and the layout around it as changed. */
	public void invalidate () {
		needsLayout = true;
		Actor actor = parent;
		while (actor != null && !(actor instanceof Layout))
			actor = actor.parent;
		if (actor != null) ((Layout)actor).invalidate();
	}

	/** Lays out if something changed or the table was resized since the last layout. */
	public void validate () {
		if (!needsLayout && width == laidOutWidth && height == laidOutHeight) return;
		needsLayout = false;
		laidOutWidth = width;
		laidOutHeight = height;
		layout();
	}

	public float getPrefWidth () {
		layout.compute(0);
		return Math.max(layout.totalWidth, background == null ? 0 : background.getTotalWidth());
	}

	public float getPrefHeight () {
		layout.compute(width);
		return Math.max(layout.totalHeight, background == null ? 0 : background.getTotalHeight());
	}

	public void draw (SpriteBatch batch, float parentAlpha) {
		validate();
		drawPatch(batch, parentAlpha, background);
		drawChildren(batch, parentAlpha);
	}

	/** Draws a patch over the table's bounds, tinted by its colour. */
	protected void drawPatch (SpriteBatch batch, float parentAlpha, NinePatch patch) {
		if (patch == null) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		patch.draw(batch, x, y, width, height);
		batch.setColor(Color.WHITE);
	}

	public Actor hit (float x, float y) {
		validate();
		return super.hit(x, y);
	}
}
