/*
 * Builds the front-page grid of four game-mode buttons, two per row, styled by the HUD. Each
 * button's listener replaces the game's screen with a new screen for its mode, then reads the
 * screen ScreenManager reports as active and calls start and setGameMode on it, so those calls act
 * on whatever is active after setScreen returns. The grid is handed to a parent through
 * getContainer.
 */
package com.calnevio.chkotuk.hud.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.alnoria.game.GameModesEnum;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.screens.ArcadeModeScreen;
import com.cyrenex.screens.ConnectRoundedScreen;
import com.cyrenex.screens.PercentGameScreen;
import com.cyrenex.screens.TimeModeScreen;

public class FrontPageLevelChooser {
    private GameHude gameHude;
    private Table table;

    public FrontPageLevelChooser(final GameHude gameHude) {
        this.gameHude = gameHude;

        // The table is only created when a screen is active at construction time.
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if(screen != null) {
            table = new Table(null, new TableLayout(), "Layout item table");
            // Each cell gets 2 pixels of spacing on every side.
            table.defaults().spaceBottom(2);
            table.defaults().spaceLeft(2);
            table.defaults().spaceRight(2);
            table.defaults().spaceTop(2);
            // The table covers the full maximum screen bounds.
            table.width = Screen.getMaxBounds().width;
            table.height = Screen.getMaxBounds().height;

        }

        /**
         * Mode 1
         */
        TextButton button = new TextButton("", gameHude.getMode1ButtonStyle());
        ClickListener click = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                gameHude.getGame().setScreen(new ConnectRoundedScreen(gameHude.getGame()));
                Screen screen = ScreenManager.getInstance().getActiveScreen();
                screen.start(0);
                screen.setGameMode(GameModesEnum.CONNECT_MODE);
            }
        };

        button.setClickListener(click);
        table.add(button);


        /**
         * Mode 2
         */
        TextButton button2 = new TextButton("", gameHude.getMode2ButtonStyle());
        ClickListener click2 = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                gameHude.getGame().setScreen(new PercentGameScreen(gameHude.getGame()));
                Screen screen = ScreenManager.getInstance().getActiveScreen();
                screen.start(0);
                screen.setGameMode(GameModesEnum.POP_BUBBLES_MODE);
            }
        };

        button2.setClickListener(click2);
        table.add(button2);


        // Ends the first row, so buttons one and two sit on top and three and four below.
        table.row();

        /**
         * Mode 3
         */
        TextButton button3 = new TextButton("", gameHude.getMode3ButtonStyle());
        ClickListener click3 = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Mode 3 opens the arcade screen but sets the connect-physics game mode.
                gameHude.getGame().setScreen(new ArcadeModeScreen(gameHude.getGame()));
                Screen screen = ScreenManager.getInstance().getActiveScreen();
                screen.start(0);
                screen.setGameMode(GameModesEnum.CONNECT_PHYSICS_MODE);
            }
        };

        button3.setClickListener(click3);
        table.add(button3);

        /**
         * Mode 4
         */
        TextButton button4 = new TextButton("", gameHude.getMode4ButtonStyle());
        ClickListener click4 = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                gameHude.getGame().setScreen(new TimeModeScreen(gameHude.getGame()));
                Screen screen = ScreenManager.getInstance().getActiveScreen();
                // Only the time-mode button starts its screen with 1; the other three pass 0.
                screen.start(1);
                screen.setGameMode(GameModesEnum.TIME_MODE);
            }
        };

        button4.setClickListener(click4);
        table.add(button4);
    }

    /**
     * Returns null when no screen was active at construction.
     */
    public Table getContainer() {
        return table;
    }
}
