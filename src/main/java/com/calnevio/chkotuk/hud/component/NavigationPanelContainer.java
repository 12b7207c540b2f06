/*
 * Builds a group with a menu-bar image centered horizontally and a back button placed on it. A
 * click on the button calls gameHude.stepBack(), and the margin getters let callers offset other
 * content around this panel.
 */
package com.calnevio.chkotuk.hud.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calnevio.chkotuk.hud.GameHude;
import com.cyrenex.PopAssets;

public class NavigationPanelContainer {

	private float xMargine = 1;

	private Group group = null;
	private TextButton backButton;

	private Image buttonImage = null;

	public NavigationPanelContainer(final GameHude gameHude) {
		group = new Group("Back information panel");

		backButton = new TextButton("", gameHude.getPrevButtonStyle());
		ClickListener listener = new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				gameHude.stepBack();
			}
		};
		backButton.setClickListener(listener);

		buttonImage = new Image(PopAssets.horMenuItem);
		group.addActor(buttonImage);
		// Centers the image on the screen width: with a 480-wide screen and a 200-wide image, x =
		// 240 - 100 = 140.
		buttonImage.x = Gdx.graphics.getWidth() / 2 - buttonImage.width / 2;
		// The negative half height puts half of the image below the group's origin.
		buttonImage.y = -buttonImage.height / 2;

		// The button sits 10 px in from the image's left edge and 5 px above the group origin.
		backButton.x = buttonImage.x + 10;
		backButton.y = 5;
		group.addActor(backButton);
	}

	public float getButtonMargine() {
		// Height of the image half that lies above the origin, plus a 10 px gap.
		return buttonImage.height / 2 + 10;
	}

	public float getTopMargine() {
		return PopAssets.headerTextureRegionBlack.getRegionHeight();
	}

	public Group getContainer() {
		return group;
	}

}
