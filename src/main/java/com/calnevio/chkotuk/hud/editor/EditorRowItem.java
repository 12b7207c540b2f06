/*
 * One editor cell: a button showing the image for its bubble type, scaled by the container's
 * factors, plus an EditorRowItemBean holding that type and a position. Clicking cycles the type
 * and swaps the image. EditorRow calls assignXYValues after layout to copy the on-screen position
 * into the bean.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cyrenex.PopAssets;

public class EditorRowItem {

	private Button button;
	private Image currentImage;
	private TextButton.TextButtonStyle style;
	private EditorRowsContainer editorContainer;
	private EditorRow row;
	private int type;

	private EditorRowItemBean beanItem;

	public EditorRowItem(int type, EditorRowsContainer editorContainer,
			EditorRow editorRow) {
		this.editorContainer = editorContainer;
		this.row = editorRow;
		// The style must exist before createGui builds the button from it, and type must be set
		// before createGui picks the image.
		createSimpleButtonStyle();
		this.type = type;
		createGui();

		beanItem = new EditorRowItemBean();
		// Values from before layout; assignXYValues replaces them once the row is laid out.
		beanItem.setX(button.x);
		beanItem.setY(button.y);
		beanItem.setType(type);
	}

	public void assignXYValues() {
		// Adds the button's x within the row to the row's x and subtracts half the button width:
		// button x 48, row x 12.8 and width 48 give 36.8. The y is the row's y alone.
		beanItem.setX(button.x +  row.getContainer().x - button.width / 2);
		beanItem.setY(row.getContainer().y);
	}

	public Button getContainer() {
		return button;
	}

	private void createGui() {
		button = new Button(style);
		ClickListener clickListener = new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonClicked();
			}
		};
		button.setClickListener(clickListener);
		Image image = new Image(PopAssets.types[type]);
		image.scaleX = editorContainer.getxScale();
		image.scaleY = editorContainer.getyScale();
		button.addActor(image);
	}

	public EditorRowItemBean getEntity() {
		return beanItem;
	}

	// cycles to the next bubble type, wrapping around to the first
	private void buttonClicked() {
		// With four types the cycle runs 0, 1, 2, 3, then back to 0.
		if (type < PopAssets.types.length - 1) {
			type++;
		} else {
			type = 0;
		}
		// Removes the previous image child so only the new one is shown.
		button.clear();
		Image newImage = new Image(PopAssets.types[type]);
		newImage.scaleX = editorContainer.getxScale();
		newImage.scaleY = editorContainer.getyScale();
		button.addActor(newImage);
		// Keeps the bean in step with the displayed type.
		beanItem.setType(type);
	}

	private void createSimpleButtonStyle() {
		style = new TextButton.TextButtonStyle(new NinePatch(PopAssets.bubble),
				new NinePatch(PopAssets.bubble), null, 0, 0, 0, 0,
				PopAssets.font, null, null, null);
	}

}
