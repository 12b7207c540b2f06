/*
 * Bomb power-up that places bombs one after another. start creates one BoomEntity at a random spot
 * and starts its animation. Each call to createNewBoom with a bomb drops that bomb and, while
 * count is positive, places the next one and decrements count. With count starting at 5, a chain
 * places at most six bombs. draw shows every listed bomb, and end detaches the power-up, zeroes
 * count and clears the list.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.BoomEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class ManyBoomPowerUp extends AbstractPowerUp {

    private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
    private float tileScale = (CameraHelper.yScale + 1) / 2;
    private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[3]);
    private int count = 5;

    private Array<BoomEntity> boombs = new Array<BoomEntity>();

    public ManyBoomPowerUp(Screen screen, float x, float y) {
        super(screen, x, y);
        this.renderIndex = -1;

        titles.add("Boooooooom !");
        titles.add("Nothing is faster that a boomb !");
        titles.add("Which one, which one !");

        int myNumber = rand.nextInt(titles.size);
        title = titles.get(myNumber);
    }

    @Override
    public void start() {
        Array<BubbleEntity> gameEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
        createNewBoom();
        startAnimation();

    }

    @Override
    public void end() {
        screen.removePowerUp(this);
        count = 0;
        boombs.clear();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

    }

    private void createNewBoom() {
        Screen screen = ScreenManager.getInstance().getActiveScreen();

        BoomEntity entity = new BoomEntity(this);

        // X falls in 0 up to width minus 100 and y in 0 up to height minus 190, both exclusive;
        // nextInt throws if either bound is zero or less.
        float randomX = rand.nextInt((int)Screen.getMaxBounds().width - 100);
        float randomY = rand.nextInt((int)Screen.getMaxBounds().height - 190);

        entity.set(randomX, randomY, 0);
        boombs.add(entity);
        entity.startAnimation();
    }

    public void createNewBoom(BoomEntity entity) {
        boombs.removeValue(entity, true);
        // Counts of 5, 4, 3, 2 and 1 each allow a new bomb, so five follow the first; once end
        // sets count to 0, calls only remove the given bomb.
        if (count > 0) {
            createNewBoom();
            count--;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {

        // There is no visibility check, so every listed bomb's sprite is drawn.
        for (BoomEntity entity : boombs) {
            entity.getSprite().draw(batch);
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
        // Same placement as the earthquake icon: one unscaled tile width left of centre and 30
        // below the tile's y.
        powerUpSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth(),
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale) - 30);
        powerUpSprite.draw(batch);

        drawTitle(batch);
    }

    @Override
    public void dispose() {}

}
