/*
 * Holds one row bean per editor row, in the same order as EditorRowsContainer's rows.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.utils.Array;

public class EditorRowsBean {

	private Array<EditorRowBean> rows = new Array<EditorRowBean>();

	public Array<EditorRowBean> getRows() {
		return rows;
	}

	public void setRows(Array<EditorRowBean> rows) {
		this.rows = rows;
	}

}
