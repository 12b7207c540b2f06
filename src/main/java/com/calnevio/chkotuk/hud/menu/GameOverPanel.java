/*
 * Builds the game-over overlay: a Replay and a Menu button that slide in from opposite screen
 * edges toward the centre, an image and a message label, all inside widgetContainer, which sits
 * inside the mainActorGroup returned by getContainer. startShowingButtons moves both buttons in; a
 * click on either hides both, but only the clicked button gets the follow-up action, which
 * restarts the active screen's level or returns to the menu. changeLevelFailedString rewrites the
 * label for the active screen type. Nothing is built when no screen is active at construction.
 */
package com.calnevio.chkotuk.hud.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.IAction;
import com.calnevio.chkotuk.hud.component.TweenableButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.screens.ArcadeModeScreen;
import com.cyrenex.screens.BubbleShooterScreen;
import com.cyrenex.screens.ConnectRoundedScreen;
import com.cyrenex.screens.TimeModeScreen;

public class GameOverPanel {
    private static final String REPLAY_STRING = "Replay";

    private GameHude gameHude;
    private Group widgetContainer;
    private TweenableButton restartButton;
    private TweenableButton mainMenuButton;

    private Group mainActorGroup;
    private Label gameOverLabel;

    public GameOverPanel(GameHude gameHude) {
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
            restartButton = new TweenableButton(gameHude, REPLAY_STRING, click);
            // Centres the button horizontally; the screen width is halved in int before the cast,
            // so an 800-wide screen and a 200-wide button give 400 - 100 = 300.
            float distX = ((float)(Gdx.graphics.getWidth() / 2) - (restartButton.getWidth() / 2));
            // Integer division: a 480-high screen gives 160.
            float distY = Gdx.graphics.getHeight() / 3;

            restartButton.setDistinationX(distX);
            restartButton.setDistinationY(distY);

            // Starts one button-width past the left edge at its destination height, so showing it
            // is a horizontal slide.
            restartButton.getActor().x = -restartButton.getActor().width;
            restartButton.getActor().y = distY;

            // The off-screen start is stored as the button's initial position.
            restartButton.initialX = restartButton.getActor().x;
            restartButton.initialY = restartButton.getActor().y;

            /**
             * Menu
             */
            ClickListener click1 = new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    mainMenuActionDo();
                }
            };

            mainMenuButton = new TweenableButton(gameHude, "Menu", click1);
            // X is computed from the Replay button's width, so both buttons share one x when their
            // widths match.
            distX = ((float)(Gdx.graphics.getWidth() / 2) - (restartButton.getWidth() / 2));
            // Stacks the Menu button 10 pixels under Replay: with Replay at 160 and a 50-high Menu
            // button, y = 160 - 50 - 10 = 100.
            distY = restartButton.getDistinationY() - mainMenuButton.getHeight() - 10;

            mainMenuButton.setDistinationX(distX);
            mainMenuButton.setDistinationY(distY);

            // Starts one button-width past the right edge, at Replay's current y, so it slides in
            // from the opposite side.
            mainMenuButton.getActor().x = Gdx.graphics.getWidth() + mainMenuButton.getActor().width ;
            mainMenuButton.getActor().y = restartButton.getY();

            mainMenuButton.initialX = mainMenuButton.getActor().x;
            mainMenuButton.initialY = mainMenuButton.getActor().y;

            Image roundedCorner = new Image(PopAssets.roundedMenuTextureRegion);
            roundedCorner.x = (float)(Gdx.graphics.getWidth() / 2) - (roundedCorner.width/2);
            // The image is centred and its bottom placed one Replay height plus 10 pixels below
            // Replay's start y.
            roundedCorner.y = restartButton.initialY - restartButton.getHeight() - 10;

            widgetContainer.addActor(roundedCorner);
            widgetContainer.addActor(restartButton.getActor());
            widgetContainer.addActor(mainMenuButton.getActor());

            widgetContainer.x = 0;
            widgetContainer.y = 0;

            // A Group whose draw override only calls the superclass, so it draws like a plain
            // Group.
            mainActorGroup = new Group("Main group") {
                @Override
                public void draw(SpriteBatch spriteBatch, float parentAlpha) {
                    super.draw(spriteBatch, parentAlpha);
                }
            };

            mainActorGroup.height = Screen.getMaxBounds().height;
            mainActorGroup.width = Screen.getMaxBounds().width;

            gameOverLabel = new Label("Bubbles filled \n the screen, \n Game over !", new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
            // centered
            gameOverLabel.setAlignment(1);
            // Puts the label above Replay, leaving its own height plus 10 pixels of gap.
            gameOverLabel.y = restartButton.getY() + restartButton.getHeight() + gameOverLabel.height + 10;
            gameOverLabel.x = Screen.getMaxBounds().width/2 - (gameOverLabel.width / 2);

            widgetContainer.addActor(gameOverLabel);

            mainActorGroup.addActor(widgetContainer);
        }
    }

    /**
     * Screens of any other type leave the label text unchanged.
     */
    public void changeLevelFailedString() {
        Screen screen = ScreenManager.getInstance().getActiveScreen();

        if(screen instanceof BubbleShooterScreen) {
            gameOverLabel.setText("Level failed");
        } else if(screen instanceof ConnectRoundedScreen) {
            gameOverLabel.setText("You have failed \n three times \n to avoid the bomb !");
        } else if(screen instanceof ArcadeModeScreen) {
            gameOverLabel.setText("Bubbles filled \n the screen, \n Game over !");
        } else if(screen instanceof TimeModeScreen) {
            gameOverLabel.setText("Time out !");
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
                // The screen is looked up when the action runs, not when doRestart is called.
                Screen playScreen = getActiveScreen();
                playScreen.restartLevel();
            }
        };
        // The Menu button hides with no action, so only Replay's hide carries the restart.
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
                gameHude.getGame().switchToMenuScreen();
            }
        };
        mainMenuButton.hideButtons(action);
        restartButton.hideButtons(null);
    }

    /**
     * Removing and, for status 0, adding the Menu button back puts it last among the container's
     * children; any other status leaves it removed.
     */
    public void changeStatus(int status) {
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
