/*
 * Serializable list of item beans for one row, one per cell in column order, filled by EditorRow.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.utils.Array;

import java.io.Serializable;

public class EditorRowBean implements Serializable {
	private Array<EditorRowItemBean> items = new Array<EditorRowItemBean>();

	public Array<EditorRowItemBean> getItems() {
		return items;
	}

	public void setItems(Array<EditorRowItemBean> items) {
		this.items = items;
	}

}
