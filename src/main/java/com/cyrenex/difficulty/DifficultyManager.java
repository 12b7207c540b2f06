/*
 * Counts pops toward the next difficulty level. Each time the target is met, it raises the level,
 * adds to the spawn rate, plays a sound and updates the HUD, and every fourth level it adds a
 * fruit type in PopWorld. The target is POPS_PER_LEVEL times the current level, and the pop
 * counter restarts from zero at each level-up. The constructor only stores the mode, so
 * setGameMode must be called to load the mode's spawn rate and pacing.
 */
package com.cyrenex.difficulty;

import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.component.PercentComponent;
import com.alnoria.game.GameModesEnum;
import com.cyrenex.PopAssets;
import com.cyrenex.screens.PopWorld;

/**
 * This class manages the game difficulty, and increase it according to the game
 * progress.
 */
public class DifficultyManager {

    private int currentThreashold = 1;
    /**
     * Also read by the bubble physics code to set the vertical speed of a spawned bubble.
     */
    private float spawnRate = 4;

    private int numberOfBubblesPoped;

    // number of bubbles needed to pop to level up
    private int POPS_PER_LEVEL = 60;

    private float SPAWN_UPGRADE_PER_LEVEL = 0.25f;

    private GameModesEnum gameMode;

    private static final int INCREAE_TYPE_THRESHOLD = 4;

    public DifficultyManager(GameModesEnum gameMode) {

	this.gameMode = gameMode;

    }

    public void setGameMode(GameModesEnum gameMode) {

	this.gameMode = gameMode;

	initDifficultySettings();

    }

    /**
     * A null mode leaves the current values, fruit types included, as they were.
     */
    private void initDifficultySettings() {
	if (gameMode != null) {

	    spawnRate = gameMode.getSpawnRate();
	    POPS_PER_LEVEL = gameMode.getBubblesPerLevel();
	    SPAWN_UPGRADE_PER_LEVEL = gameMode.getSpawnUpgradePerLevel();

	    PopWorld.resetFruitTypes();
	}

    }

    public void handleBubblePoped() {
	numberOfBubblesPoped++;

	// With the default 60 pops per level, level 1 ends after 60 pops; the counter is then reset,
	// so level 2 ends after 120 more and level 3 after 180 more.
	if (numberOfBubblesPoped % (POPS_PER_LEVEL * currentThreashold) == 0) {

	    increaseThreshold();

	}
	updateGameHude();
    }

    public int getCurrentLevel() {

	return currentThreashold;
    }

    public float getSpawnRate() {

	return spawnRate;
    }

    public void setSpawnRate(float rate) {

	this.spawnRate = rate;

    }

    public int getNumberOfBubblesTillNextThreshold() {

	return POPS_PER_LEVEL * currentThreashold;
    }

    public void updateGameHude() {

	PercentComponent perLevel = GameHude.getInstance()
		.getLevelCurrentThresholdDisplay();

	// Fill fraction of the level bar, e.g. 30 pops toward a target of 60 shows 0.5.
	perLevel.setPercent((float) numberOfBubblesPoped
		/ ((float) getNumberOfBubblesTillNextThreshold()));
    }

    private void increaseThreshold() {

	currentThreashold++;
	// With the defaults, 4 plus 0.25 per level gives 4.25 at level 2 and 5.0 at level 5.
	spawnRate += SPAWN_UPGRADE_PER_LEVEL;

	numberOfBubblesPoped = 0;

	PopAssets.playSound(PopAssets.powerUpIncreaseSound);

	// Update game hude
	GameHude.getInstance().updateGameSpeedValue(currentThreashold);

	// see if type should increase because 4 levels are passed
	checkForTypeIncrement();

    }

    private void checkForTypeIncrement() {

	// Fires at levels 4, 8, 12 and so on, since the level starts at 1 and only rises by one.
	if (currentThreashold % INCREAE_TYPE_THRESHOLD == 0) {

	    PopWorld.incrementFruitTypes();
	}

    }

    public void restart() {

	currentThreashold = 1;
	numberOfBubblesPoped = 0;

	PercentComponent perLevel = GameHude.getInstance()
		.getLevelCurrentThresholdDisplay();

	// Restarts the HUD bar to match the level being reset to 1.
	perLevel.restart(1);

    }

}
