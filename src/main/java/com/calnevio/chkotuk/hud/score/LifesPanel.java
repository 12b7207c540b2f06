/*
 * Builds a HUD group of heart images, one per life, laid out in a row near the top of the screen.
 * setLifesCount rebuilds the image list and then calls updatePanel. updatePanel positions the
 * first numberOfLifes images and re-adds them to the inner group. Callers put the container group
 * on a stage.
 */
package com.calnevio.chkotuk.hud.score;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;

public class LifesPanel {

    private Array<Image> lifes = new Array<>();
    private int numberOfLifes;
    private GameHude gameHude;
    private Group container;
    private Group lifesGroup;
    private Image lifesImage;

    public LifesPanel(GameHude gameHude) {
        this.gameHude = gameHude;
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        // With no active screen, both groups and lifesImage stay null, and updatePanel and
        // getLifeImageSize rely on them being set.
        if (screen != null) {
            container = new Group();
            lifesGroup = new Group();
            lifesImage = new Image(PopAssets.heartSmallTextureRegion);
            lifesGroup.addActor(lifesImage);
            container.addActor(lifesGroup);
        }
    }

    public void setLifesCount(int number) {
        this.numberOfLifes = number;
        initLifes();
    }

    private void initLifes() {
        if (lifes.size > 0)
            lifes.clear();
        for (int i = 0; i < numberOfLifes; i++) {
            Image sh = new Image(PopAssets.heartSmallTextureRegion);
            lifes.add(sh);
        }
        updatePanel(numberOfLifes);
    }

    /**
     * numberOfLifes must not exceed the list built by setLifesCount, since lifes.get(i) indexes it
     * directly; a lower count shows fewer hearts without rebuilding.
     */
    public void updatePanel(int numberOfLifes) {
        lifesGroup.clear();
        this.numberOfLifes = numberOfLifes;
        Image image;
        for (int i = 0; i < numberOfLifes; i++) {
            image = lifes.get(i);
            if (image != null) {
                image.y = Gdx.graphics.getHeight() - gameHude.getTopMargine() - image.height - 2;
                // Hearts sit 5px apart after a 5px left margin: with a width of 20, heart 2 lands
                // at 20*2 + 3*5 = 55.
                image.x = image.width * i + (i + 1) * 5;
                lifesGroup.addActor(lifes.get(i));
            }
        }
    }

    public float getLifeImageSize() {
        return lifesImage.width;
    }

    public Group getContainer() {
        return container;
    }


}
