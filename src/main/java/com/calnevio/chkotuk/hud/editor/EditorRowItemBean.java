/*
 * A serializable holder of a cell's float position and int type, read and written only through
 * getters and setters, with no logic of its own.
 */
package com.calnevio.chkotuk.hud.editor;

import java.io.Serializable;

/**
 * Model of one editor cell: the bubble type and where it sits.
 */
public class EditorRowItemBean implements Serializable {
	private float x;
	private float y;
	/**
	 * A plain int with no range check here.
	 */
	private int type;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
