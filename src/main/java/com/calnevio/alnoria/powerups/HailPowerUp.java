/*
 * Hail power-up that scatters 20 BrikEntity bricks at random places when it starts and draws them
 * in the world, with the tile banner, icon and title in the HUD. Bricks leave the list through
 * removeFromEntities, and end detaches the power-up and clears them. Unlike the earthquake
 * power-up, start and end here do not call the inherited versions.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.BrikEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class HailPowerUp extends AbstractPowerUp {

    private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
    private float tileScale = (CameraHelper.yScale + 1) / 2;
    private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[0]);
    private int count = 10;

    private Array<BrikEntity> bricks = new Array<BrikEntity>();

    public HailPowerUp(Screen screen, float x, float y) {
        super(screen, x, y);
        this.renderIndex = -1;

        titles.add("Boooo !");
        titles.add("Sending sending sending !");
        titles.add("Watch out !");

        int myNumber = rand.nextInt(titles.size);
        title = titles.get(myNumber);
    }

    @Override
    public void start() {
        Array<BubbleEntity> gameEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
        createNewBrik();
        startAnimation();

    }

    @Override
    public void end() {
        screen.removePowerUp(this);
        count = 0;
        bricks.clear();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

    }

    private void createNewBrik() {
        for (int i = 0; i < 20; i++) {
            Screen screen = ScreenManager.getInstance().getActiveScreen();

            BrikEntity entity = new BrikEntity(this);

            // X is drawn from 0 up to width minus 100 and y from 0 up to height minus 190, both
            // exclusive. A width of 480 gives x in 0..379; a width of 100 or less makes nextInt
            // throw IllegalArgumentException.
            float randomX = rand.nextInt((int)Screen.getMaxBounds().width - 100);
            float randomY = rand.nextInt((int)Screen.getMaxBounds().height - 190);

            // The third argument grows by 10 per brick, from 0 to 190.
            entity.set(randomX, randomY, i * 10);
            bricks.add(entity);

            // Only the twentieth brick is flagged as last.
            if (i == 19) {
                entity.setLastEntity(true);
            }
        }

    }

    public void removeFromEntities(BrikEntity entity) {
        bricks.removeValue(entity, true);
    }

    @Override
    public void draw(SpriteBatch batch) {

        for (BrikEntity entity : bricks) {
            // Hidden bricks skip their sprite but still get their own render call.
            if (entity.isVisible()) {
                entity.getSprite().draw(batch);
            }
            entity.render(batch);

        }
    }

    @Override
    public void drawHude(SpriteBatch batch) {
        tileSprite.setScale(tileScale);
        float h = tileSprite.getTexture().getHeight();
        tileSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth() / 2,
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale));
        tileSprite.draw(batch);

        powerUpSprite.setScale(powerUpScale);
        // The icon sits one unscaled tile width left of centre plus 15, and 20 below the tile's y:
        // bounds (0, 0, 480, 800), a 200x100 tile and scale 1.25 give (55, 655).
        powerUpSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth() + 15,
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale) - 20);
        powerUpSprite.draw(batch);

        drawTitle(batch);
    }

    @Override
    public void dispose() {}

}
