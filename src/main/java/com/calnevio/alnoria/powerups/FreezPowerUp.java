/*
 * Freeze power-up. start plays an ice sound, turns the selection and line colours teal, sets the
 * screen's freez flag and gives every unpopped bubble of the active screen its ice sprite. end
 * undoes this: it detaches the power-up, clears freez, returns every bubble to its regular look
 * and restores the green colours. The HUD shows the icon, scaled through GameHude, and the title;
 * nothing is drawn in the world.
 */
package com.calnevio.alnoria.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.SmallPercentComponent;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.factory.ColorsConstants;

public class FreezPowerUp extends AbstractPowerUp {

    public FreezPowerUp(Screen screen, float x, float y) {
        super(screen, x, y);

        titles.add("Its freezing GRRRRRRRRR !");
        titles.add("Is this the ICE AGE !");
        titles.add("Unable to move, really !");

        int myNumber = rand.nextInt(titles.size);
        title = titles.get(myNumber);
    }

    @Override
    public void createInternalGui() {
        super.createInternalGui();
        powerUpImage = new Image(PopAssets.powerUpsTableRegions[2]);
        // The percent component is narrower than the icon by twice the percentThreshold fraction
        // of its width: an icon 100 wide with a threshold of 0.1 gives 80.
        timerPercentComponent = new SmallPercentComponent(GameHude.getInstance(), powerUpImage.width - powerUpImage.width
                * percentThreshold * 2);
    }

    @Override
    public void start() {
        super.start();

        PopAssets.playSound(PopAssets.iceCrackSoundTwo);

        if (screen != null) {
            // These colours are static on Screen, so the change reaches every screen; it happens
            // only when a screen is attached.
            Screen.selectedColor = ColorsConstants.tealColor;
            Screen.lineColor = ColorsConstants.tealColorLight;
        }

        screen.freez = true;

        Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
        // Bubbles come from ScreenManager's active screen rather than from the screen field.
        Array<BubbleEntity> managedEntities = gameScreen.gameEntities;

        for (int i = 0; i < managedEntities.size; i++) {
            BubbleEntity bubble = managedEntities.get(i);
            if (!bubble.isPopped()) {
                bubble.iceSprite();
            }
        }

        startAnimation();
    }

    @Override
    public void end() {
        super.end();
        screen.removePowerUp(this);
        screen.freez = false;

        Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
        Array<BubbleEntity> managedEntities = gameScreen.gameEntities;

        for (int i = 0; i < managedEntities.size; i++) {
            BubbleEntity bubble = managedEntities.get(i);
            // Unlike start, this also resets popped bubbles.
            bubble.changeToRegular();

        }

        Screen.selectedColor = ColorsConstants.greenColor;
        Screen.lineColor = ColorsConstants.greenColorLight;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

    }

    @Override
    public void draw(SpriteBatch batch) {}

    @Override
    public void drawHude(SpriteBatch batch) {
        GameHude.getInstance().scaleImage(this, powerUpScale);
        drawTitle(batch);

    }

    @Override
    public void dispose() {}

}
