/*
 * Holds the fields every achievement shares and keeps the achieved flag private. The flag starts
 * false and changes only through setAchieved.
 */
package com.cyrenex.achievements;

/**
 * Common state of the achievements: the texts, the game mode and the achieved flag. Subclasses
 * supply the texts, the level and mode numbers and the saving.
 */
public abstract class AbstractAchievement implements IAchievement {

	protected String name;
	protected String description;
	protected String achievedDescription;
	protected int mode;

	private boolean achieved = false;

	@Override
	public boolean isAchieved() {
		return achieved;
	}

	/**
	 * Only the flag changes; saving is left to save.
	 */
	@Override
	public void setAchieved(boolean achieved) {
		this.achieved = achieved;
	}

	/**
	 * Each subclass decides how the text shown once the achievement is achieved is stored.
	 */
	public abstract void setAchievedDescription(String achievedDescription);
}
