/*
 * Builds a two-button pause overlay whose Quit and Resume buttons call quit or resume on whatever
 * screen is active when pressed, returned as one group by getGroup, which is null if no screen was
 * active at construction.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class QuitResumeGroup {

    private Group group;
    private TextButton quitButton;
    private TextButton resumeButton;

    public QuitResumeGroup(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }

        group = new Group();

        quitButton = new TextButton( "Quit", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.quit();
                return false;
            }
        };
        resumeButton = new TextButton( "Resume", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Screen gameScreen = ScreenManager.getInstance().getActiveScreen();
                gameScreen.resume();
                return false;
            }
        };

        // Gives both buttons the wider of the two widths so they match; equal widths are left
        // alone.
        if(quitButton.width > resumeButton.width){
            resumeButton.width = quitButton.width;
        }else if(quitButton.width < resumeButton.width){
            quitButton.width = resumeButton.width;
        }

        // Centres fall at a quarter and three quarters of the bounds width; width 800 and button
        // 120 give x 140 and 540, both at y 400, which is half the width.
        quitButton.x = (Screen.getMaxBounds().width/4) - (quitButton.width/2);
        quitButton.y = Screen.getMaxBounds().width/2;


        resumeButton.x = (Screen.getMaxBounds().width/2) + (Screen.getMaxBounds().width/4) - (resumeButton.width/2);
        resumeButton.y = Screen.getMaxBounds().width/2;

        group.addActor(quitButton);
        group.addActor(resumeButton);

    }
    public void createExtra(){

    }

    public Group getGroup() {
        return group;
    }

}
