/*
 * Draws a horizontal progress bar: a container texture with a green fill whose width is the stored
 * fraction of the full fill width, plus an optional text label to its left. The group's draw
 * override paints everything itself at the group position plus the stored location offset, so
 * callers move the bar with setLocation, positionY or positionToRightScreen. restart zeroes the
 * fill and rewrites the label from a level number, and updateLabelDisplay reuses one builder for
 * the text.
 */
package com.calnevio.chkotuk.hud.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.MyStringBuilder;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class PercentComponent {
	
	/**
	 * Fill fraction; setPercent drops values above 1, so it stays at most 1.
	 */
	private float percent = 0;
	private float greenBarMaxWidth = PopAssets.bigGreenBar.getRegionWidth();
	private Vector2 location = new Vector2();
	private Label label;
	/**
	 * Off by default; while false the label is neither positioned nor drawn.
	 */
	private boolean displayLabelComponent = false;
	private MyStringBuilder labelStringBuffer = new MyStringBuilder();
	private String defaultStringAppender = "X";  

	private Group group = null;

	public PercentComponent(final GameHude gameHude, String stringAppender) {
		defaultStringAppender = stringAppender;
		// The initial text has no space, e.g. "1X" for appender "X", unlike the "value appender"
		// form that updateLabelDisplay writes.
		label = new Label(1 + defaultStringAppender, new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
		group= new Group("Back information panel") {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {		
				if(displayLabelComponent) {
					// Right-aligns the label 10 px left of the bar start and 10 px lower. The
					// label is not a child of the group, so it is placed and drawn here each frame
					// at full alpha.
					label.x = group.x + location.x - label.getPrefWidth() - 10;
					label.y = group.y + location.y - 10;
	
					label.draw(batch, 1);
				}
					
				// The stored location is added to where the layout put the group.
				batch.draw(PopAssets.bigContainerBar, group.x + location.x, group.y + location.y);
				
				// The fill is inset 2 px; with a 200-wide fill region and percent 0.5 it is drawn
				// 100 wide, at the region's full height.
				batch.draw(PopAssets.bigGreenBar, group.x + location.x + 2, group.y + location.y + 2,
						greenBarMaxWidth * percent,
						PopAssets.bigGreenBar.getRegionHeight());
			}
		};
	}
	
	public float getWidth() {
		return PopAssets.bigContainerBar.getRegionWidth();
	}
	
	public float getHight() {
		return PopAssets.bigContainerBar.getRegionHeight();
	}

	public void positionToRightScreen() {
		// Right-aligns against the screen bounds (for a group at x 0) and keeps the current y.
		location.set(Screen.getMaxBounds().width - PopAssets.bigContainerBar.getRegionWidth(), location.y);
	}
	
	public void positionY(float y) {
		location.set(location.x, y);
	}
	
	public void updateLabelDisplay(int value) {
		// Empties the shared builder before appending, so only the new text remains.
		labelStringBuffer.delete(0, labelStringBuffer.length);
		// For value 3 and appender "X" the text becomes "3 X".
		labelStringBuffer.append(value + " " + defaultStringAppender);  
		
		label.setText(labelStringBuffer.toString());
	}
	
	public void setDisplayLabelComponent(boolean value) {
		displayLabelComponent = value;
	}
	
	public void setLocation(float x, float y) {
		location.set(x, y);
	}

	public Group getContainer() {
		return group;
	}

	public void setPercent(float percent) {
		// Values above 1 are ignored and the previous fraction is kept; 1 itself fills the bar.
		if(percent > 1) {
			return;
		}
		this.percent = percent;
	}

	public void restart(int currentLevel) {
		// Empties the bar and shows the level number passed in.
		percent = 0;
		updateLabelDisplay(currentLevel);
	}

}
