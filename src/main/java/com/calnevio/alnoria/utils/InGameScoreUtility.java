/*
 * Keeps the running score for one game mode and mirrors it, with the best score, on the HUD panel.
 * The best score starts from Settings and rises live as score passes it. commitScore stores and
 * uploads the score only when it is above zero.
 */
package com.calnevio.alnoria.utils;

import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.utils.Settings;

public class InGameScoreUtility {

    private int score = 0;
    private int highScore = 0;
    private ApplicationGame game;
    private int mode;

    public InGameScoreUtility(int mode, ApplicationGame game) {
        this.game = game;
        this.mode = mode;
        highScore = Settings.getScore(mode);
        displayInitialScore();
    }

    private void displayInitialScore() {
        GameHude.getInstance().updateScorePanel(0, highScore);
    }

    public void increaseScore(int value) {
        score += value;
        if (score > highScore)
            highScore = score;
        GameHude.getInstance().updateScorePanel(score, highScore);
    }

    public void commitScore() {
        if (score > 0) {
            Settings.addScore(score,mode);
            game.uploadScore(mode, score);
        }
    }

    /**
     * Only the score is cleared. highScore keeps its value and the panel is redrawn with both.
     */
    public void restart() {
        score = 0;
        displayInitialScore();
    }

}
