/*
 * Gold-tints the shared selection and line colors while a timed power-up runs, shows its HUD icon
 * with a timer bar and a randomly picked caption, and restores green on end. The constructor fills
 * the inherited caption list and picks one entry. start sets the colors and starts the animation.
 * end removes the power-up from its screen before resetting the colors.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.SmallPercentComponent;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;
import com.cyrenex.factory.ColorsConstants;

public class RandomSelectPowerUp extends AbstractPowerUp {

	public RandomSelectPowerUp(Screen screen, float x, float y) {
		super(screen, x, y);
		titles.add("Connect any yummy piece !");
		titles.add("All of the pieces are mine !");
		titles.add("Horaa I am getting a lots of chocolate !");
		// nextInt(size) yields an index in 0..size-1, so with three captions it picks 0, 1 or 2.
		int myNumber = rand.nextInt(titles.size);
		title = titles.get(myNumber);
		
	}

	@Override
	public void createInternalGui() {
		super.createInternalGui();
		powerUpImage = new Image(PopAssets.powerUpsTableRegions[0]);
		// The timer bar's width is the icon width minus a margin of percentThreshold on each side;
		// e.g. width 100 and threshold 0.1 give 100 - 20 = 80.
		timerPercentComponent = new SmallPercentComponent(GameHude.getInstance(),powerUpImage.width - (powerUpImage.width * percentThreshold * 2));
	}
	
	@Override
	public void start() {
		super.start();
		if (screen != null) {
			// These colors are static on Screen, so every screen uses gold until end sets them
			// back to green.
			Screen.selectedColor = ColorsConstants.goldColor;
			Screen.lineColor = ColorsConstants.goldColorLight;
		}
		startAnimation();
	}
	

	@Override
	public void end() {
		super.end();
		screen.removePowerUp(this);
		Screen.selectedColor = ColorsConstants.greenColor;
		Screen.lineColor = ColorsConstants.greenColorLight;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
	}

	@Override
	public void draw(SpriteBatch batch) {
	}
	
	@Override
	public void drawHude(SpriteBatch batch) {
		GameHude.getInstance().scaleImage(this,powerUpScale);
		drawTitle(batch);
	}

	@Override
	public void dispose() {
		
	}

}
