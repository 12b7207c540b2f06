/*
 * Builds a level-selection layer: ten numbered buttons in two rows of five inside a container
 * sized to the screen bounds, plus a Back button, all wrapped in one group that getContainer
 * returns. Each numbered button's click asks the active screen to start a level. Nothing is built
 * when no screen is active, so getContainer then returns null.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.levels.LevelsContainerScreen;

public class LevelChooserPanel {

    private Group group;
    private TextButton backButton;

    private Group mainActorGroup;

    public LevelChooserPanel(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }

        group = new Group();

        // The Back button overrides touchDown only to return false, so pressing it starts no
        // action here.
        backButton = new TextButton( "Back", gameHude.getSkin()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                return false;
            }
        };
        backButton.x=10;
        backButton.y = Screen.getMaxBounds().y+100;

        Group widgetContainer = new Group("Guns group");

        widgetContainer.height = Screen.getMaxBounds().height;
        widgetContainer.width = Screen.getMaxBounds().width;
        final int margine = 3;

        float cellWidth = widgetContainer.width/margine;

        // The column step comes from the real display width, not the bounds width; a 900-pixel
        // display gives 300, so buttons are 140 wide and their centres fall at multiples of 150.
        float distances =  ((float) Gdx.app.getGraphics().getWidth())/margine;

        float rowNumber = 1;
        int mainIndex = 1;
        for(int i=0;i<10;i++){
            int levelNumber = i+2;

            // start a new row every five buttons
            if(i%5==0){
                // rowNumber is bumped at i=0 and i=5, so the rows use 2 and 3, never 1, and
                // mainIndex restarts at column 1.
                rowNumber += 1f;
                mainIndex = 1;
            }

            final TextButton imgButton;

            // The first button, labelled 1, starts level 0; every other button, labelled i+1,
            // starts level i+2, so the one labelled 2 calls start(3).
            if(i==0){
                imgButton = new TextButton( (i+1)+""  , gameHude.getSkin().getStyle(TextButton.TextButtonStyle.class)){
                };

                ClickListener clickListener = new ClickListener() {
                    @Override
                    public void click(Actor actor, float x, float y) {
                        LevelsContainerScreen levelsContainerScreen = null;
                        Screen screen = ScreenManager.getInstance().getActiveScreen();
                        if(screen instanceof LevelsContainerScreen){
                            levelsContainerScreen = (LevelsContainerScreen) screen;
                        }
                        screen.start(0);
                    }
                };
                imgButton.setClickListener(clickListener);

            }else{
                imgButton = new TextButton( (i+1)+""  , gameHude.getSkin().getStyle(TextButton.TextButtonStyle.class)){
                };

                ClickListener clickListener = new ClickListener() {
                    @Override
                    public void click(Actor actor, float x, float y) {
                        ScreenManager.getInstance().getActiveScreen().start(levelNumber);
                    }
                };
                imgButton.setClickListener(clickListener);

            }

            imgButton.width = distances/2-10;
            imgButton.height = distances/2-10;
            // With distances 300 and width 140, column 1 gives x = 150 - 70 = 80 and column 5
            // gives 750 - 70 = 680.
            imgButton.x = ((mainIndex*(distances))/2) - (imgButton.width/2);
            // Each row drops by distances/2; with distances 300, row 2 sits 300 + 70 below half
            // the bounds height and row 3 a further 150 lower.
            imgButton.y = (Screen.getMaxBounds().height/2) - (((distances)*rowNumber)/2) - (imgButton.height/2);

            widgetContainer.addActor(imgButton);

            mainIndex++;
        }

        mainActorGroup = new Group("Main group");
        mainActorGroup.addActor(widgetContainer);
        mainActorGroup.addActor(backButton);
    }

    public Group getContainer(){
        return mainActorGroup;
    }

}
