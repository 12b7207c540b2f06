/*
 * Draws a compact progress bar. Its container is stretched to the width given at construction and
 * to 80% of the fill texture's height, and a green fill is scaled by the stored fraction. Unlike
 * PercentComponent, drawing uses the location alone, not the group's own position.
 */
package com.calnevio.chkotuk.hud.component;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnevio.chkotuk.hud.GameHude;
import com.cyrenex.PopAssets;

public class SmallPercentComponent {

	private float percent = 0;
	private float greenBarMaxWidth = PopAssets.bigGreenBar.getRegionWidth();
	private float greenBarMaxHeight = PopAssets.bigGreenBar.getRegionHeight() * 0.8f;

	private Vector2 location = new Vector2();

	private Group group = null;

	public SmallPercentComponent(GameHude gameHude, float w) {

		// Replaces the region-width default, so every drawn size below derives from w.
		greenBarMaxWidth = w;
		group = new Group() {

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {

				batch.draw(PopAssets.bigContainerBar, location.x, location.y,
						greenBarMaxWidth, greenBarMaxHeight);

				// The fill is inset 1 px left and 2 px up; with w 100 and percent 0.5 it is 100 *
				// 0.5 - 2 = 48 wide.
				batch.draw(PopAssets.bigGreenBar, 1 + location.x, location.y + 2,
						greenBarMaxWidth * percent - 2,
						greenBarMaxHeight - 2);
			}
		};
	}

	public float getWidth() {
		return PopAssets.bigContainerBar.getRegionWidth();
	}

	public float getHight() {
		return PopAssets.bigContainerBar.getRegionHeight();
	}

	public void setLocation(float x, float y) {
		location.set(x, y);
	}

	public Group getContainer() {
		return group;
	}

	public void setPercent(float percent) {
		// Values above 1 are ignored, keeping the previous fraction.
		if (percent > 1) {
			return;
		}
		this.percent = percent;
	}

	public void restart() {
		percent = 0;
	}

}
