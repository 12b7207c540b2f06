package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.screens.PopMenuScreen;

/**
 * Mode chooser: Arcade starts mode 0, Time starts mode 1, and the third button returns to the menu
 * screen. getGroup returns null if no screen was active at construction.
 */
public class StartMenuGroup {

    private Group group;
    private TextButton startGame;
    private TextButton startGame2;
    private TextButton aboutUsButton;

    public StartMenuGroup(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }

        group = new Group();

        startGame = new TextButton( "Arcade", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                // The argument selects the mode; the Time button passes 1. The active screen is
                // looked up at press time.
                gameScreen.start(0);
                return false;
            }
        };
        startGame2 = new TextButton( "Time", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.start(1);
                return false;
            }
        };
        aboutUsButton = new TextButton( "Back to menu", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // Replaces the whole screen with a fresh PopMenuScreen instead of switching a HUD
                // mode.
                gameHude.getGame().setScreen(new PopMenuScreen(gameHude.getGame()));
                return false;
            }
        };

        // Both buttons take the wider width so they match. Equal widths are left unchanged.
        if(startGame.width > startGame2.width){
                startGame2.width = startGame.width;
        }else if(startGame.width < startGame2.width){
            startGame.width = startGame2.width;
        }

        startGame.x = (Screen.getMaxBounds().width/4) - (startGame.width/2);
        startGame.y = Screen.getMaxBounds().width/2;


        startGame2.x = (Screen.getMaxBounds().width/2) + (Screen.getMaxBounds().width/4) - (startGame2.width/2);
        startGame2.y = Screen.getMaxBounds().width/2;

        // Centred horizontally and raised a twentieth of the bounds height from the bottom, e.g. y
        // 24 for a height of 480.
        aboutUsButton.x = (Screen.getMaxBounds().width/2) - (aboutUsButton.width/2);
        aboutUsButton.y = Screen.getMaxBounds().height/20;

        group.addActor(startGame);
        group.addActor(startGame2);
        group.addActor(aboutUsButton);
    }
    public void createExtra(){


    }

    public Group getGroup() {
        return group;
    }

}
