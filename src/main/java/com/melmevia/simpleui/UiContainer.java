/*
 * A Scene2D stage whose constructor only forwards the width, height and stretch flag to Stage.
 */
package com.melmevia.simpleui;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 
 * Contains all UI elements
 *
 */

public class UiContainer extends Stage{

	public UiContainer(float width, float height, boolean stretch) {
		super(width, height, stretch);
	}
	
	
}
