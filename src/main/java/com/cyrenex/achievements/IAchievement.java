/*
 * Contract for an unlockable goal with texts, level and mode numbers, and an achieved flag stored
 * in and restored from libGDX Preferences.
 */
package com.cyrenex.achievements;

import com.badlogic.gdx.Preferences;

public interface IAchievement {

	public String getName();
	
	public String getDescription();
	
	public String getAchievedDescription();
	
	public int getLevelNumber();
	
	public int getModeNumber();
	
	public boolean isAchieved();
	
	public void setAchieved(boolean achieved);
	
	public void save(Preferences preferences);
	
	public void load(Preferences preferences);
}
