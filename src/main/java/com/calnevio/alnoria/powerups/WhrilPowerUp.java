/*
 * Places one whirl entity at the power-up's position when it starts, renders it each frame and
 * exposes it through getEntity. The HUD shows a top-center tile, the power-up icon and a random
 * caption. end only removes the power-up from its screen.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.WhirlEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

public class WhrilPowerUp extends AbstractPowerUp {

	private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
	/**
	 * Averages the camera's vertical scale with 1; e.g. a yScale of 3 gives 2.
	 */
	private float tileScale = (CameraHelper.yScale + 1)/2f ;	
	private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[5]);
	
	private Array<WhirlEntity> whirls = new Array<WhirlEntity>();
	
	public WhrilPowerUp(Screen screen, float x, float y) {
		super(screen, x, y,false);
		renderIndex = -1;
		titles.add("We are trapped !");
		titles.add("We can't really move, WUTTTT ?!");
		titles.add("Let's rock it baby !");
		int myNumber = rand.nextInt(titles.size);
		title = titles.get(myNumber);
	}
	
	@Override
	public void start() {
		startAnimation();
		
		WhirlEntity entity = new WhirlEntity();
		// Passing this lets the whirl entity hold its owning power-up.
		entity.set(position.x, position.y, screen, 10, 0,this);
		whirls.add(entity);
	}
	
	public WhirlEntity getEntity() {
		// Valid only after start has added the whirl; before that the array is empty and get(0)
		// throws.
		return whirls.get(0);
	}
	

	@Override
	public void end() {
		screen.removePowerUp(this);
	}


	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
	}

	@Override
	public void draw(SpriteBatch batch) {
		for (WhirlEntity entity : whirls) {
			entity.render(batch);
		}
	}
	
	@Override
	public void drawHude(SpriteBatch batch) {
		tileSprite.setScale(tileScale);
		tileSprite.getTexture().getHeight();
		// Centers the tile horizontally and puts its scaled top at the top of the bounds.
		tileSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width/2 - tileSprite.getWidth()/2,Screen.getMaxBounds().y + (Screen.getMaxBounds().height - (tileSprite.getHeight() * tileScale)));
		tileSprite.draw(batch);
		
		powerUpSprite.setScale(powerUpScale);
		// Places the icon one full tile width left of center and 30 below the tile's top edge.
		powerUpSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width/2 - tileSprite.getWidth() , Screen.getMaxBounds().y + (Screen.getMaxBounds().height - (tileSprite.getHeight() * tileScale)) - 30);
		powerUpSprite.draw(batch);
		
		drawTitle(batch);
	}

	@Override
	public void dispose() {
		
	}

}
