/*
 * Builds the level-complete overlay: a Next level and a Main menu button that slide in from
 * opposite screen edges to mirrored spots on one row, with a label above them, all in
 * widgetContainer inside the mainActorGroup returned by getContainer. startShowingButtons moves
 * both buttons in; a click on either hides both, and only the clicked button gets the follow-up
 * action, which calls restartLevel on the active screen or plays the click sound and returns to
 * the menu. changeLevelDoneString adjusts the label for the active screen type.
 */
package com.calnevio.chkotuk.hud.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.IAction;
import com.calnevio.chkotuk.hud.component.TweenableButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.screens.BubbleShooterScreen;

public class LevelFinishedPanel {
    private static final String NEXT_LEVEL_STRING = "Next level";

    private GameHude gameHude;
    private Group widgetContainer;
    private TweenableButton restartButton;
    private TweenableButton mainMenuButton;

    private Group mainActorGroup;
    private Label levelDoneLabel;

    public LevelFinishedPanel(GameHude gameHude) {
        this.gameHude = gameHude;

        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if(screen != null) {
            widgetContainer = new Group("Level results group");
            widgetContainer.height = Screen.getMaxBounds().height;
            widgetContainer.width = Screen.getMaxBounds().width;

            ClickListener click = new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    doRestart();
                }
            };

            /**
             * Restart
             */
            restartButton = new TweenableButton(gameHude, NEXT_LEVEL_STRING, click);
            // Fixed at 100 by 100 before its width is used for the destination x.
            restartButton.setWidth(100);
            restartButton.setHeight(100);

            // Centres the button on the quarter-width line: an 800-wide area gives 200 - 50 = 150.
            float distX = ((Screen.getMaxBounds().width / 4) - (restartButton.getWidth() / 2));
            // 200 pixels above the y of the maximum bounds.
            float distY = (Screen.getMaxBounds().y + 200);

            restartButton.setDistinationX(distX);
            restartButton.setDistinationY(distY);

            // Starts one button-width past the left edge at the destination height, so showing it
            // is a horizontal slide; that start is then stored as the initial position.
            restartButton.getActor().x = -restartButton.getActor().width;
            restartButton.getActor().y = distY;

            restartButton.initialX = restartButton.getActor().x;
            restartButton.initialY = restartButton.getActor().y;

            /**
             * Main menu
             */
            ClickListener click1 = new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    mainMenuActionDo();
                }
            };

            mainMenuButton = new TweenableButton(gameHude, "Main menu", click1);
            // Mirrors the first button across the centre using the first button's width: with 800
            // and 100, x = 800 - 100 - 150 = 550, so both sit 150 pixels from their edges.
            distX = Screen.getMaxBounds().width - restartButton.getWidth() - ((Screen.getMaxBounds().width / 4) - (restartButton.getWidth() / 2));
            distY = restartButton.getDistinationY();

            mainMenuButton.setDistinationX(distX);
            mainMenuButton.setDistinationY(distY);
            // The size is set after the destination, so the destination x rests on the first
            // button's width rather than this one's.
            mainMenuButton.setWidth(100);
            mainMenuButton.setHeight(100);

            // Starts one width past the right edge at the first button's y, so it slides in from
            // the opposite side.
            mainMenuButton.getActor().x = Gdx.graphics.getWidth() + mainMenuButton.getActor().width ;
            mainMenuButton.getActor().y = restartButton.getY();

            mainMenuButton.initialX = mainMenuButton.getActor().x;
            mainMenuButton.initialY = mainMenuButton.getActor().y;

            widgetContainer.addActor(restartButton.getActor());
            widgetContainer.addActor(mainMenuButton.getActor());

            widgetContainer.x = 0;
            widgetContainer.y = 0;

            mainActorGroup = new Group("Main group") {
                @Override
                public void draw(SpriteBatch spriteBatch, float parentAlpha) {
                    super.draw(spriteBatch, parentAlpha);
                }
            };

            mainActorGroup.height = Screen.getMaxBounds().height;
            mainActorGroup.width = Screen.getMaxBounds().width;

            levelDoneLabel = new Label("Well done !", new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
            // centered
            levelDoneLabel.setAlignment(1);
            // The label sits above the buttons, leaving its own height plus 10 pixels of gap.
            levelDoneLabel.y = restartButton.getY() + restartButton.getHeight() + levelDoneLabel.height + 10;
            levelDoneLabel.x = Screen.getMaxBounds().width/2 - (levelDoneLabel.width / 2);

            widgetContainer.addActor(levelDoneLabel);

            mainActorGroup.addActor(widgetContainer);
        }
    }

    public void changeLevelDoneString() {
        Screen screen = ScreenManager.getInstance().getActiveScreen();

        if(screen instanceof BubbleShooterScreen) {
            // Only the bubble shooter screen gets the text without a full stop; every other
            // screen, or none, gets it with one.
            levelDoneLabel.setText("Well done");
        } else {
            levelDoneLabel.setText("Well done.");
        }
    }


    public void startShowingButtons() {
        mainMenuButton.showButton();
        restartButton.showButton();
    }

    private void doRestart() {
        IAction action = new IAction() {
            @Override
            public void doAction(Object obj) {
            }

            @Override
            public void doAction() {
                // The screen is read when the action runs, not when the button is clicked.
                Screen playScreen = getActiveScreen();
                playScreen.restartLevel();
            }
        };
        mainMenuButton.hideButtons(null);
        restartButton.hideButtons(action);
    }

    public void mainMenuActionDo() {
        IAction action = new IAction() {
            @Override
            public void doAction(Object obj) {
            }

            @Override
            public void doAction() {
                // The click sound plays only on this menu path; the Next level path has none.
                PopAssets.playSound(PopAssets.clickSound);
                gameHude.getGame().switchToMenuScreen();
            }
        };
        mainMenuButton.hideButtons(action);
        restartButton.hideButtons(null);
    }

    public void changeStatus(int status) {
        // Removing and, for status 0, adding the menu button back puts it last among the children;
        // other statuses leave it removed.
        widgetContainer.removeActor(mainMenuButton.getActor());

        if(status == 0) {
            /**
             * re-added again
             */
            widgetContainer.addActor(mainMenuButton.getActor());
        }

        relocate(status);
    }

    private void relocate(int status) {
    }

    public Screen getActiveScreen() {
        return ScreenManager.getInstance().getActiveScreen();
    }

    public Group getContainer() {
        return mainActorGroup;
    }

}
