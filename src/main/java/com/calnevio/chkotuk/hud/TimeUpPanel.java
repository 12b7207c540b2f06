/*
 * Shows the end-of-round panel: a heading reading "Time up" or "You failed !", Restart and Menu
 * buttons, and a slot that displays one CItemGroup at a time. setInputSprite builds the items and
 * shows the first, then a repeating timer driven by tick swaps in the next item until all have
 * appeared. The index and currentItem fields link getNextItem, addActor and the timer.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.sprites.InfoSprite;

import java.util.List;

public class TimeUpPanel {

    /**
     * Position of the next item to show; it equals items.size once all have been shown.
     */
    int index = 0;
    private Array<CItemGroup> items = new Array<CItemGroup>();
    private CItemGroup currentItem;

    public int informationType = 0;

    private String typeString = "Time up";

    // shows the next item every two seconds until all items were shown
    private Timer gameTimer = new Timer(2){
        @Override
        public void timerFinished() {

            // With three items, setInputSprite shows item 0 and the timer shows items 1 and 2 on
            // its next two expiries. The third expiry finds index 3 and stops, leaving item 2 on
            // screen.
            if(index >= items.size){
                deactivate();
            }else{
                addActor();
                reset();
            }
        }
    };

    private Group group;
    private TextButton restartButton;
    private TextButton menuButton;
    private Label timeUpLabel;
    private Group imageHolderGroup;

    public TimeUpPanel(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }

        group = new Group();

        restartButton = new TextButton( "Restart", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.restartLevel();
                return false;
            }
        };
        menuButton = new TextButton( "Menu", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.quit();
                return false;
            }
        };

        if(restartButton.width > menuButton.width){
            menuButton.width = restartButton.width;
        }else if(restartButton.width < menuButton.width){
            restartButton.width = menuButton.width;
        }

        restartButton.x = (Screen.getMaxBounds().width/4) - (restartButton.width/2);
        restartButton.y = Screen.getMaxBounds().width/2;


        menuButton.x = (Screen.getMaxBounds().width/2) + (Screen.getMaxBounds().width/4) - (menuButton.width/2);
        menuButton.y = Screen.getMaxBounds().width/2;

        // Built with the default "Time up" text; setEndType replaces it.
        timeUpLabel = new Label(typeString, new Label.LabelStyle(PopAssets.font, Color.WHITE));
        timeUpLabel.y = Screen.getMaxBounds().height/2 + 100;
        timeUpLabel.x = (Screen.getMaxBounds().width/2) - (timeUpLabel.width/2);

        imageHolderGroup = new Group("Image holders");
        imageHolderGroup.width = Screen.getMaxBounds().width;

        // The holder spans the full bounds width, so its x works out to 0, and it sits 40 below
        // the vertical middle.
        imageHolderGroup.y = (Screen.getMaxBounds().height/2) - 40;
        imageHolderGroup.x = (Screen.getMaxBounds().width/2) - (imageHolderGroup.width/2);

        group.addActor(timeUpLabel);
        group.addActor(restartButton);
        group.addActor(menuButton);
        group.addActor(imageHolderGroup);

    }

    /**
     * Must be called each frame with the elapsed time, or the item cycle never advances.
     */
    public void tick(float deltaTime){
        gameTimer.update(deltaTime);
    }

    public void setInputSprite(List<InfoSprite.Info> infos){
        Screen screen = ScreenManager.getInstance().getActiveScreen();

        // Removes the item now on screen before the list is rebuilt. With null or empty input the
        // list stays empty and the timer is not restarted, but currentItem keeps its old value.
        if(currentItem != null){
            CItemGroup prevItem = getCurrentItem();
            if (prevItem != null) {
                imageHolderGroup.removeActor(prevItem.getContainer());
            }
        }
        items.clear();

        if(infos != null  && infos.size() > 0){
            for (InfoSprite.Info info : infos) {
                CItemGroup item = new CItemGroup(info.type, screen, info.counter);
                items.add(item);
            }
            index = 0;
            addActor();
            gameTimer.reset();
            gameTimer.activate();
        }
    }


    /**
     * Type 0 gives "Time up" and any other value "You failed !". The old label is removed and a
     * new centred one added, so group must exist, which needs a screen active at construction.
     */
    public void setEndType(int type){

        informationType = type;
        if(informationType == 0 ){
            typeString = "Time up";
        }else{
            typeString = "You failed !";
        }
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if(timeUpLabel!=null){
            group.removeActor(timeUpLabel);
        }

         timeUpLabel = new Label(typeString, new Label.LabelStyle(PopAssets.font, Color.WHITE));
        timeUpLabel.y = Screen.getMaxBounds().height/2 + 100;
        timeUpLabel.x = (Screen.getMaxBounds().width/2) - (timeUpLabel.width/2);

        group.addActor(timeUpLabel);
    }

    /**
     * Returns the item at index and advances it; callers must keep index below items.size, since
     * Array.get throws past the end. Returns null only for an empty list.
     */
    public CItemGroup getNextItem(){
        CItemGroup item;
        if(items.size == 0){
            item = null;
        }else{
            item = items.get(index);
            currentItem = item;
            index++;
        }
        return item;
    }

    public CItemGroup getCurrentItem(){
        return currentItem;
    }

    /**
     * Removes the current item's view from the holder, then adds the next one; does nothing for an
     * empty list.
     */
    public void addActor(){
        if(items.size != 0){
            CItemGroup prevItem = getCurrentItem();
            if (prevItem != null) {
                imageHolderGroup.removeActor(prevItem.getContainer());
            }
            CItemGroup item = getNextItem();
            if(item!=null){
                imageHolderGroup.addActor(item.getContainer());
            }
        }

    }


    public void createExtra(){

    }

    public Group getGroup() {
        return group;
    }

}
