/*
 * Builds a mode-choice overlay: Arcade and Time buttons start the active screen with mode 0 or 1,
 * and a Back button replaces the game's screen with a new PopMenuScreen. Each action fires on
 * touchDown and returns false. All three sit in one group from getGroup, which stays null when no
 * screen was active at construction.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.screens.PopMenuScreen;

public class StartMenuGroup {

    private Group group;
    private TextButton arcadeButton;
    private TextButton timeButton;
    private TextButton backToMenuButton;

    public StartMenuGroup(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }

        group = new Group();

        arcadeButton = new TextButton( "Arcade", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.start(0);
                return false;
            }
        };
        timeButton = new TextButton( "Time", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.start(1);
                return false;
            }
        };
        backToMenuButton = new TextButton( "Back to menu", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // A fresh menu screen is created on every press rather than reused.
                gameHude.getGame().setScreen(new PopMenuScreen(gameHude.getGame()));
                return false;
            }
        };

        // Matches the two mode buttons to the wider width; the back button keeps its own.
        if(arcadeButton.width > timeButton.width){
                timeButton.width = arcadeButton.width;
        }else if(arcadeButton.width < timeButton.width){
            arcadeButton.width = timeButton.width;
        }

        // Uses the same quarter and three-quarter layout as the pause overlay; the back button is
        // centred horizontally, one twentieth of the bounds height above the bottom.
        arcadeButton.x = (Screen.getMaxBounds().width/4) - (arcadeButton.width/2);
        arcadeButton.y = Screen.getMaxBounds().width/2;


        timeButton.x = (Screen.getMaxBounds().width/2) + (Screen.getMaxBounds().width/4) - (timeButton.width/2);
        timeButton.y = Screen.getMaxBounds().width/2;

        backToMenuButton.x = (Screen.getMaxBounds().width/2) - (backToMenuButton.width/2);
        backToMenuButton.y = Screen.getMaxBounds().height/20;

        group.addActor(arcadeButton);
        group.addActor(timeButton);
        group.addActor(backToMenuButton);
    }
    public void createExtra(){


    }

    public Group getGroup() {
        return group;
    }

}
