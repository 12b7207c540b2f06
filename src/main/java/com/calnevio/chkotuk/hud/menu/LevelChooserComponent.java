/*
 * Builds a TweenableActor whose actor is a full-screen group holding a table that wraps the
 * front-page mode grid. It also keeps one chooser item per game mode and an index, mode, into that
 * list: nextMode and prevMode move the index within range and start the current item's forward or
 * backward animation, and changeModeSelection swaps the item at the index into the table and
 * clears inTransition.
 */
package com.calnevio.chkotuk.hud.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.achievements.TweenableActor;
import com.alnoria.game.GameModesEnum;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class LevelChooserComponent extends TweenableActor {
    private GameHude gameHude;
    private Group group;
    private Table table;

    private int mode = 0;
    /**
     * Filled in enum order, so each item's index equals its mode's ordinal and lines up with the
     * mode counter.
     */
    private Array<SingleLevelChooserItem> items = new Array<SingleLevelChooserItem>();
    private SingleLevelChooserItem currentSelectedItem = null;

    private boolean inTransition = false;

    public LevelChooserComponent(GameHude gameHude) {
        this.gameHude = gameHude;

        Screen screen = ScreenManager.getInstance().getActiveScreen();
        // Items are created before the screen check, so they exist even when no group is built.
        createInitialItems();

        if(screen != null) {
            group = new Group();
            group.height = Screen.getMaxBounds().height;
            group.width = Screen.getMaxBounds().width;

            table = new Table(null, new TableLayout(), "Layout item table");
            table.defaults().spaceBottom(2);
            table.defaults().spaceLeft(2);
            table.defaults().spaceRight(2);
            table.defaults().spaceTop(2);
            table.width = Screen.getMaxBounds().width;
            table.height = Screen.getMaxBounds().height;

            FrontPageLevelChooser page = new FrontPageLevelChooser(gameHude);
            table.add(page.getContainer());
            // Offsets the table by half the screen height minus half the grid's height, plus 10;
            // with a 480-high screen and a 480-high grid that is 240 - 240 + 10 = 10.
            table.y = Gdx.graphics.getHeight()/2 - (page.getContainer().height / 2) + 10;
            group.addActor(table);
        }

        // Stays null when no screen was active at construction.
        this.actor = group;
    }


    private void createInitialItems() {
        for (GameModesEnum gameMode : GameModesEnum.values()) {
            SingleLevelChooserItem item = new SingleLevelChooserItem(gameHude, gameMode, this);
            items.add(item);
        }
    }

    public Group getContainer() {
        return group;
    }

    /**
     * Removes the current item's container, if one is selected, then swaps in items[mode] and ends
     * the transition.
     */
    public void changeModeSelection() {
        if(currentSelectedItem != null) {
            table.removeActor(currentSelectedItem.getContainer());
        }

        currentSelectedItem = items.get(mode);

        table.addActor(currentSelectedItem.getContainer());
        currentSelectedItem.resetLocation();

        setInTransition(false);
    }

    private void nextMode() {
        if(!inTransition) {
            // Keeps mode at most values().length - 1; a call at the last mode does nothing,
            // including no animation.
            if(mode < GameModesEnum.values().length - 1) {
                mode++;
                if(currentSelectedItem != null) {
                    currentSelectedItem.startForwardAnimation();
                }
            }
        }
    }

    private void prevMode() {
        if(!inTransition) {
            if(mode > 0) {
                mode--;
                if(currentSelectedItem != null) {
                    currentSelectedItem.startBackwardsAnimation();
                }
            }
        }
    }

    /**
     * While true, nextMode and prevMode ignore calls.
     */
    public void setInTransition(boolean transition) {
        this.inTransition = transition;
    }

}
