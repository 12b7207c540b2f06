/*
 * Uses the same scheme as the pop-count milestones for three speed goals: type 0, 1 or 2 picks
 * fixed texts, and the reached flag is saved under getName followed by the type and mode digits,
 * e.g. SPEED_2 in mode 0 uses the key "Reach speed 210".
 */
package com.cyrenex.achievements;

import com.badlogic.gdx.Preferences;

public class SpeedAchievement extends AbstractAchievement {

    public static final int SPEED_1 = 0;
    public static final int SPEED_2 = 1;
    public static final int SPEED_3 = 2;

    private int type = 0;

    /**
     * type should be one of SPEED_1 to SPEED_3; any other value makes the getters return the
     * inherited name and description fields, and that name then also forms the save key.
     */
    public SpeedAchievement(int type, int mode) {

	this.type = type;
	this.mode = mode;

    }

    public int getLevelNumber() {

	return 0;
    }

    public int getModeNumber() {

	return 0;
    }

    public void save(Preferences pref) {

	if (pref != null) {

	    // flush persists the flag right away; a null Preferences skips saving.
	    pref.putBoolean(getName() + type + mode, isAchieved());
	    pref.flush();
	}

    }

    public void load(Preferences pref) {

	if (pref != null) {

	    // An absent key loads as false.
	    setAchieved(pref.getBoolean(getName() + type + mode, false));

	}
    }

    public String getName() {

	switch (type) {

	case SPEED_1:

	    return "Reach speed 1";

	case SPEED_2:

	    return "Reach speed 2";

	case SPEED_3:

	    return "Reach speed 3";

	}
	return name;
    }

    public String getDescription() {

	switch (type) {

	case SPEED_1:

	    return "Reach speed 1 while playing";

	case SPEED_2:

	    return "Reach speed 2 while playing";

	case SPEED_3:

	    return "Reach speed 3 while playing";

	}

	return description;
    }

    public String getAchievedDescription() {

	switch (type) {

	case SPEED_1:

	    return "You have reached speed 1";

	case SPEED_2:

	    return "You have reached speed 2";

	case SPEED_3:

	    return "You have reached speed 3";

	}

	return achievedDescription;
    }

    @Override
    public void setAchievedDescription(String achievedDescription) {

	this.achievedDescription = achievedDescription;

    }

}
