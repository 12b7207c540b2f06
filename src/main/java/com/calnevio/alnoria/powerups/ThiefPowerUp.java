/*
 * Spawns thief entities at the top edge of the play area, then updates and renders them each
 * frame. Each ThiefEntity holds a reference back to this power-up and reports through
 * removeEntity. When the list empties, end takes the power-up off its screen. The HUD draws a tile
 * at the top center, the power-up icon over it and a random caption.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.ThiefEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class ThiefPowerUp extends AbstractPowerUp {

	private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
	/**
	 * Averages the camera's vertical scale with 1; e.g. a yScale of 2 gives a tile scale of 1.5.
	 */
	private float tileScale = (CameraHelper.yScale + 1)/2f ;	
	private Array<ThiefEntity> thiefs = new Array<ThiefEntity>();
	private int count = 0;
	private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[0]);
	
	public ThiefPowerUp(Screen screen, float x, float y) {
		super(screen, x, y);
		renderIndex = -1;
		titles.add("Ohh no he is stealing from us !");
		titles.add("I am the 'Thief' !");
		titles.add("I will leave no chocolate for you !");
		int myNumber = rand.nextInt(titles.size);
		title = titles.get(myNumber);
	}

	@Override
	public void start() {
		Array<BubbleEntity> gameEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		startAnimation();
		createEntities();
	}
	
	public void createEntities() {
		createEntity();
	}


	public void createEntity() {
		if (count < 3) {
			count --;
			ScreenManager.getInstance().getActiveScreen();
			ThiefEntity entity = new ThiefEntity(this);
			// X is drawn between 100 past the bounds' x and 100 short of the width value, and Y is
			// the bounds' height, so the thief starts at the top edge; e.g. x 0 and width 480 give
			// an X in 100..380.
			float randomX = MathUtils.random(Screen.getMaxBounds().x + 100, Screen.getMaxBounds().width - 100);
			float randomY = Screen.getMaxBounds().height;
			entity.set(randomX, randomY, 0);
			thiefs.add(entity);
			entity.startAnimation();
		}
	}
	
	public void removeEntity(ThiefEntity entity) {
		// Passing true compares by identity, so only this exact instance is removed; an empty list
		// then ends the power-up.
		thiefs.removeValue(entity, true);
		if (thiefs.size == 0) {
			end();
		}
	}
	
	@Override
	public void end() {
		// Overrides end without calling super.end(), so the only effect is removal from the
		// screen.
		screen.removePowerUp(this);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		for (ThiefEntity entity : thiefs) {
			entity.update(deltaTime);
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		for (ThiefEntity entity : thiefs) {
			entity.render(batch);
		}
	}
	
	@Override
	public void drawHude(SpriteBatch batch) {
		tileSprite.setScale(tileScale);
		tileSprite.getTexture().getHeight();
		// Centers the tile horizontally and aligns its scaled top with the top of the bounds: y =
		// bounds.y + height - tileHeight * tileScale.
		tileSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width/2 - tileSprite.getWidth()/2,Screen.getMaxBounds().y + (Screen.getMaxBounds().height - (tileSprite.getHeight() * tileScale)));
		tileSprite.draw(batch);
		
		powerUpSprite.setScale(powerUpScale);
		// The icon sits one tile width left of center plus 15, and 20 below the tile's y position.
		powerUpSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width/2 - tileSprite.getWidth() + 15,Screen.getMaxBounds().y + (Screen.getMaxBounds().height - (tileSprite.getHeight() * tileScale)) - 20);
		powerUpSprite.draw(batch);
		
		drawTitle(batch);
	}

	@Override
	public void dispose() {
		
	}

}
