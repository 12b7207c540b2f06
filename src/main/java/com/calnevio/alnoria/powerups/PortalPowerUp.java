/*
 * Portal power-up that places six PortalEntity portals at random. On every update it finds each
 * bubble of the active screen whose sprite position lies inside a portal's bounds and that is
 * neither popped nor growing, and sends it to the screen's handleItemChecked. Portals leave
 * through removeFromEntities; removing the last one calls end, which detaches the power-up.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.PortalEntity;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.OverlapTester;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;

public class PortalPowerUp extends AbstractPowerUp {

    private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
    private float tileScale = (CameraHelper.yScale + 1) / 2;
    private Sprite powerUpSprite = new Sprite(PopAssets.powerUpsRegions[10]);
    private int count = 10;

    private Array<PortalEntity> portals = new Array<PortalEntity>();

    public PortalPowerUp(Screen screen, float x, float y) {
        super(screen, x, y);

        // Timer mode is off; this class calls end itself once removeFromEntities empties the
        // portal list.
        this.timerBased = false;
        this.renderIndex = -1;

        titles.add("The portal of doom, No score :) !");
        titles.add("Doors that eats !");
        titles.add("Where did all the CHOCOLATE go !");

        int myNumber = rand.nextInt(titles.size);
        title = titles.get(myNumber);
    }

    @Override
    public void start() {
        Array<BubbleEntity> gameEntities = ScreenManager.getInstance().getActiveScreen().gameEntities;
        createPortals();
        startAnimation();

    }

    @Override
    public void end() {
        screen.removePowerUp(this);
        count = 0;
        portals.clear();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        Screen screen = ScreenManager.getInstance().getActiveScreen();
        Array<BubbleEntity> managedEntities = screen.gameEntities;

        for (PortalEntity portal : portals) {
            for (BubbleEntity entity : managedEntities) {
                // The test uses the sprite's x and y, its bottom-left corner, not its centre.
                if (OverlapTester.pointInRectangle(portal.getBounds(), entity.sprite.getX(), entity.sprite.getY())) {
                    // A bubble lying inside two portals is checked twice in one frame, unless the
                    // first check sets popped or growing.
                    if (!entity.isPopped() && !entity.growing) {
                        screen.handleItemChecked(entity, entity.sprite.getX(), entity.sprite.getY(), false, true);
                    }
                }
            }
        }
    }

    private void createPortals() {
        for (int i = 0; i < 6; i++) {
            Screen screen = ScreenManager.getInstance().getActiveScreen();

            PortalEntity entity = new PortalEntity(this);

            // MathUtils.random gives a float between the two limits. The upper limits use width
            // and height alone, so bounds (0, 0, 480, 800) give x in 100..380 and y in 100..700.
            float randomX = MathUtils.random(Screen.getMaxBounds().x + 100, Screen.getMaxBounds().width - 100);
            float randomY = MathUtils.random(Screen.getMaxBounds().y + 100, Screen.getMaxBounds().height - 100);

            // The third argument grows by 10 per portal, from 0 to 50.
            entity.set(randomX, randomY, i * 10);
            portals.add(entity);
            entity.startAnimation();
        }

    }

    public void removeFromEntities(PortalEntity entity) {
        portals.removeValue(entity, true);
        // The last removal detaches the power-up and clears the already empty list.
        if (portals.size == 0) {
            end();
        }
    }

    @Override
    public void draw(SpriteBatch batch) {

        for (PortalEntity entity : portals) {
            // Unlike the hail bricks, each portal draws its sprite and makes its own render call
            // with no visibility check.
            entity.getSprite().draw(batch);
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
        // The icon sits one unscaled tile width left of centre plus 15, and 20 below the tile's y,
        // as in the hail power-up.
        powerUpSprite.setPosition(Screen.getMaxBounds().x + Screen.getMaxBounds().width / 2 - tileSprite.getWidth() + 15,
                Screen.getMaxBounds().y + (Screen.getMaxBounds().height - tileSprite.getHeight() * tileScale) - 20);
        powerUpSprite.draw(batch);

        drawTitle(batch);
    }

    @Override
    public void dispose() {}

}
