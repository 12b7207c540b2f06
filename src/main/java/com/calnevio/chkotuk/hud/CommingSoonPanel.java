/*
 * Builds a centred, half-transparent message panel with a Dismiss button that asks the given HUD
 * to remove it; when no screen is active nothing is built and getGroup returns null.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class CommingSoonPanel 
{
	private Group container;

	private TextButton dismissButton;

	public CommingSoonPanel(final GameHude gameHude) 
	{
		Screen screen = ScreenManager.getInstance().getActiveScreen();

		if(screen != null)
		{

			container = new Group("Image holders");

			container.width = Screen.getMaxBounds().width  - 100;
			container.height = 500;
			// The panel is 100 narrower than the screen, so centring always puts it at x = 50; for
			// example, an 800-wide screen gives a 700-wide panel at x = 50.
			container.x = Screen.getMaxBounds().width / 2 - container.width /2;
			container.y = Screen.getMaxBounds().height - 400;

			Button box = new Button(gameHude.getSkin().getStyle(Button.ButtonStyle.class));
			box.width = container.width;
			box.height = 200;
			box.color.a = .5f;
			container.addActor(box);


			Label messageLabel  = new Label("Challange mode is comming soon", gameHude.getSkin().getStyle(Label.LabelStyle.class),"label");

			dismissButton = new TextButton("Dismiss",gameHude.getSkin())
			{
				public boolean touchDown (float x, float y, int pointer) 
				{
					// The panel does not detach itself; removal is left to
					// GameHude.removeCommingSoon.
					gameHude.removeCommingSoon();

					return false;
				};

			};
			// The 200 width is divided by CameraHelper.xScale before the button is centred, so
			// both its width and its x depend on that scale.
			dismissButton.width = 200/ CameraHelper.xScale;
			dismissButton.x = container.width / 2 - dismissButton.width /2;
			dismissButton.y = 20 ;

			messageLabel.x = container.width / 2 - messageLabel.width/2;
			messageLabel.y = 100; 

			container.addActor(dismissButton);
			container.addActor(messageLabel);
		}

	}

	public void createExtra() 
	{
	}

	public Group getGroup() 
	{
		return container;
	}
}
