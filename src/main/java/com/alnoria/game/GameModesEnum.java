/*
 * Defines four game modes, each pairing a mode number with a mode type and spawn tuning that the
 * constructor picks by switching on that number. Getters expose the values, and the public setters
 * change them on the single shared constant, so a change is seen by every user of that mode.
 */
package com.alnoria.game;

public enum GameModesEnum {

	CONNECT_MODE(0, GameModeType.ARCADE_BASED),
	CONNECT_PHYSICS_MODE(1, GameModeType.ARCADE_BASED),
	POP_BUBBLES_MODE(2, GameModeType.ARCADE_BASED),
	TIME_MODE(3, GameModeType.TIME_BASED);

	// attribs
	private int modeNumber;
	private float spawnRate = 0.5f;
	private int bubblesPerLevel = 10;
	private float spawnUpgradePerLevel = 0.05f;
	private GameModeType type;

	GameModesEnum(int modeNumber, GameModeType type) {

		this.modeNumber = modeNumber;

		// The switch keys on modeNumber, not on the constant, so a number outside 0 to 3 keeps the
		// field defaults of 0.5, 10 and 0.05.
		switch (modeNumber) {
		case 0:
			this.setSpawnRate(4f);
			this.setBubblesPerLevel(60);
			this.setSpawnUpgradePerLevel(0.25f);
			break;
		case 1:
			this.setSpawnRate(0.5f);
			this.setBubblesPerLevel(10);
			this.setSpawnUpgradePerLevel(0.05f);
			break;
		case 2:
			this.setSpawnRate(1f);
			this.setBubblesPerLevel(40);
			this.setSpawnUpgradePerLevel(0.15f);
			break;
		case 3:
			// Time Mode
			this.setSpawnRate(4f);
			this.setBubblesPerLevel(60);
			this.setSpawnUpgradePerLevel(0.25f);
			break;
		}

		this.type = type;
	}

	public int getModeNumber() {
		return modeNumber;
	}

	public GameModeType getType() {
		return type;
	}

	public float getSpawnRate() {
		return spawnRate;
	}

	public void setSpawnRate(float spawnRate) {
		this.spawnRate = spawnRate;
	}

	public int getBubblesPerLevel() {
		return bubblesPerLevel;
	}

	public void setBubblesPerLevel(int bubblesPerLevel) {
		this.bubblesPerLevel = bubblesPerLevel;
	}

	public float getSpawnUpgradePerLevel() {
		return spawnUpgradePerLevel;
	}

	public void setSpawnUpgradePerLevel(float spawnUpgradePerLevel) {
		this.spawnUpgradePerLevel = spawnUpgradePerLevel;
	}

	public enum GameModeType {
		TIME_BASED, ARCADE_BASED
	}

}
