/*
 * Covers the area around the power-up's position with ten clouds and shows a cloud icon under a
 * tile at the top of the screen. It is built with timerBased false, so the base timer never runs.
 * Its lifetime ends when every cloud has been removed through removeCloudEntity, which then calls
 * end() to take the power-up off the screen. start() and end() override the base versions without
 * calling them, so this power-up never registers with GameHude. The icon's scale comes from
 * powerUpScale, which the inherited pulse animation drives.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.CloudEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;

import java.util.Random;

public class CloudsPowerUp extends AbstractPowerUp{

	private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
	private Sprite cloudsSptite ; 
	/**
	 * Averages the camera's y scale with 1, e.g. yScale 2 gives 1.5.
	 */
	private float tileScale = (CameraHelper.yScale+1)/2;
	private Array<CloudEntity> clouds = new Array<CloudEntity>();
	private Random rand = new Random();
	private static float randomX;
	private static float randomY;
	public CloudsPowerUp(Screen screen, float x, float y) {
		super(screen, x, y,false);
		cloudsSptite = new Sprite(PopAssets.powerUpsRegions[4]);
		
		titles.add("We reached the skies, horraaaa !");
		titles.add("I can't see anything ?!");
		titles.add("Minimal vision !");
		// Picks index 0, 1 or 2.
		int myNumber = rand.nextInt(titles.size);
		title = titles.get(myNumber);

	}


	@Override
	public void start() {
		startAnimation();
		for (int i = 0 ; i < 10 ; i++){
			CloudEntity myClouds = new CloudEntity();
			// Offsets run from -100 to 99, so a position.x of 300 yields 200 to 399.
			randomX = position.x+(rand.nextInt(200)-100);
			randomY = position.y+(rand.nextInt(200)-100);
			// Each cloud receives its index times ten (0 to 90) and a reference back to this
			// power-up.
			myClouds.set(randomX, randomY,screen,i*10, 0.0f,this);
			clouds.add(myClouds);
		}
	}
	
	/**
	 * Removes by identity; the call that empties the list triggers end().
	 */
	public void removeCloudEntity(CloudEntity entity){
		clouds.removeValue(entity, true);
		if(clouds.size==0){
			this.end();
		}
	}


	@Override
	public void end() {
		screen.removePowerUp(this);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
	}
	@Override
	public void draw(SpriteBatch batch) {
		for (CloudEntity cloud : clouds){
			cloud.render(batch);
		}
	}

	@Override
	public void drawHude(SpriteBatch batch) {
		tileSprite.setScale(tileScale);
		tileSprite.getTexture().getHeight();
		// Centers the tile horizontally and places its scaled height flush with the top of the max
		// bounds.
		tileSprite.setPosition(Screen.getMaxBounds().x+Screen.getMaxBounds().width/2-tileSprite.getWidth()/2
							, Screen.getMaxBounds().y+(Screen.getMaxBounds().height-tileSprite.getHeight()*tileScale));
		tileSprite.draw(batch);
		cloudsSptite.setScale(powerUpScale);
		// The icon sits one tile width left of center and 30 units below the tile's y position.
		cloudsSptite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth()
				, Screen.getMaxBounds().y + ((Screen.getMaxBounds().height - tileSprite.getHeight()*tileScale)) - 30 );
		cloudsSptite.draw(batch);
		drawTitle(batch);
	}

	@Override
	public void dispose() {
		
	}

	

}
