/*
 * Turns the pieces into a single chosen type for a while. The constructor records the type on the
 * screen's world. start spawns 30 local bubbles of that type and switches each existing game
 * entity's child to it. end clears the world's unity setting only when no other UnityPowerUp
 * remains on the screen. The local bubbles are rendered in draw and dropped through removeBubble.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.BubbleEntity;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.SmallPercentComponent;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class UnityPowerUp extends AbstractPowerUp {

	private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[4]);
	private int unityType = 0;
	private Array<BubbleEntity> bubbles = new Array<BubbleEntity>();
	
	public UnityPowerUp(Screen screen, float x, float y,int newType) {
		super(screen, x, y);
		unityType = newType;
		// Replaces the field's default sprite with the one for the chosen type; newType must be a
		// valid index into PopAssets.types.
		powerUpSprite = new Sprite(PopAssets.types[unityType]);
		// Set in the constructor, so the world is already in unity mode before start runs.
		screen.getWorld().setUnityType(unityType);
		renderIndex = -1;
		titles.add("We are all Choclate after all !");
		titles.add("Nothing is better than unity !");
		titles.add("Haaa which one is you !");
		int myNumber = rand.nextInt(titles.size);
		title = titles.get(myNumber);
	}

	@Override
	public void createInternalGui() {
		super.createInternalGui();
		powerUpImage = new Image(PopAssets.powerUpsTableRegions[4]);
		timerPercentComponent = new SmallPercentComponent(GameHude.getInstance(),powerUpImage.width - (powerUpImage.width * percentThreshold * 2));
	}
	
	@Override
	public void start() {
		super.start();
		PopAssets.playSound(PopAssets.powerUpIncreaseSound);
		Array<com.cyrenex.entity.BubbleEntity> gameEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		
		for (int i = 0; i < 30; i++) {
			BubbleEntity entity = new BubbleEntity(this,unityType);
			// X spans from the bounds' x to its width value. Y spans from 10 below the bounds' y
			// to 190 short of the height, which keeps the bubbles out of the top 190 units.
			float x = MathUtils.random(Screen.getMaxBounds().x,Screen.getMaxBounds().width);
			float y = MathUtils.random(Screen.getMaxBounds().y + - 10,Screen.getMaxBounds().height - 190);
			entity.set(x, y, screen,0);
			bubbles.add(entity);
			entity.startAnimation();
		}
		
		// Existing game entities are converted as well, so old and new pieces share one type.
		for (com.cyrenex.entity.BubbleEntity entity : gameEntities) {
			entity.changeChild(unityType);
		}
		
		startAnimation();
	}
	

	public void removeBubble(BubbleEntity entity) {
		bubbles.removeValue(entity, true);
	}


	@Override
	public void end() {
		super.end();
		// Removing this instance first means the scan below sees only other power-ups, so another
		// active UnityPowerUp keeps the world in unity mode.
		screen.removePowerUp(this);
		Array<IPowerUp> gamePowerUps = screen.getPowerUps();
		boolean reset = true;
		// A null or empty list leaves reset true, so unity is unset.
		if (gamePowerUps != null && gamePowerUps.size > 0) {
			for (IPowerUp powerUp : gamePowerUps) {
				if (powerUp instanceof UnityPowerUp) {
					reset = false;
					break;
				}
			}
		}
		if (reset) {
			screen.getWorld().unsetUnity();
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		for (BubbleEntity entity : bubbles) {
			entity.render(batch);
		}
	}
	
	@Override
	public void drawHude(SpriteBatch batch) {
		GameHude.getInstance().scaleImage(this, powerUpScale);
		drawTitle(batch);
	}

	@Override
	public void dispose() {
		
	}

}
