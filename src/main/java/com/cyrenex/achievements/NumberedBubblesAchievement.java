/*
 * Gives each of fifteen bubble-pop milestones a fixed name, goal text and completion text, picked
 * by the type code passed in, and stores whether it was reached in libGDX Preferences. The type
 * codes run from 0 to 14 in rising order of the pop count they stand for. save and load build the
 * same key from getName, type and mode, so the key and the name must stay in step: renaming a
 * milestone changes its key, and progress saved earlier then reads as not achieved.
 */
package com.cyrenex.achievements;

import com.badlogic.gdx.Preferences;

public class NumberedBubblesAchievement extends AbstractAchievement {

    public static final int NUMBER_100 = 0;
    public static final int NUMBER_1000 = 2;
    public static final int NUMBER_10000 = 5;
    public static final int NUMBER_100000 = 14;
    public static final int NUMBER_20000 = 6;
    public static final int NUMBER_2500 = 3;
    public static final int NUMBER_30000 = 7;
    public static final int NUMBER_40000 = 8;
    public static final int NUMBER_500 = 1;
    public static final int NUMBER_5000 = 4;
    public static final int NUMBER_50000 = 9;
    public static final int NUMBER_60000 = 10;
    public static final int NUMBER_70000 = 11;
    public static final int NUMBER_80000 = 12;
    public static final int NUMBER_90000 = 13;

    /**
     * Type code from 0 to 14, taken from the constants above; any other value makes every getter
     * fall back to the inherited name, description and achievedDescription fields.
     */
    private int type = 0;

    public NumberedBubblesAchievement(int type, int mode) {

	this.type = type;
	this.mode = mode;

    }

    /**
     * getLevelNumber and getModeNumber both return 0, whatever type and mode were passed to the
     * constructor.
     */
    public int getLevelNumber() {

	return 0;
    }

    public int getModeNumber() {

	return 0;
    }

    public void save(Preferences pref) {

	if (pref != null) {

	    // The key is string concatenation from left to right, so type and mode are appended as
	    // digits, not added: NUMBER_500 (1) with mode 2 gives "500 bubbles pop12". flush writes
	    // the change to storage at once.
	    pref.putBoolean(getName() + type + mode, isAchieved());
	    pref.flush();
	}

    }

    public void load(Preferences pref) {

	if (pref != null) {

	    // A missing key reads as false, so a milestone that was never saved starts unachieved; a
	    // null Preferences leaves the current state untouched.
	    setAchieved(pref.getBoolean(getName() + type + mode, false));

	}
    }

    public String getName() {

	switch (type) {

	case NUMBER_100:

	    return "100 bubbles pop";

	case NUMBER_1000:

	    return "1000 bubbles pop";

	case NUMBER_10000:

	    return "10000 bubbles pop";

	case NUMBER_20000:

	    return "20000 bubbles pop";

	case NUMBER_2500:

	    return "2500 bubbles pop";

	case NUMBER_30000:

	    return "30000 bubbles pop";

	case NUMBER_40000:

	    return "40000 bubbles pop";

	case NUMBER_500:

	    return "500 bubbles pop";

	case NUMBER_5000:

	    return "5000 bubbles pop";

	case NUMBER_50000:

	    return "50000 bubbles pop";

	case NUMBER_60000:

	    return "60000 bubbles pop";

	case NUMBER_70000:

	    return "70000 bubbles pop";

	case NUMBER_80000:

	    return "80000 bubbles pop";

	case NUMBER_90000:

	    return "90000 bubbles pop";

	case NUMBER_100000:

	    return "100000 bubbles pop";

	}

	// Reached only for a type outside 0 to 14.
	return name;
    }

    public String getDescription() {

	switch (type) {

	case NUMBER_100:

	    return "Pop 100 bubbles in level";

	case NUMBER_1000:

	    return "Pop 1000 bubbles in level";

	case NUMBER_10000:

	    return "Pop 10000 bubbles in level";

	case NUMBER_20000:

	    return "Pop 20000 bubbles in level";

	case NUMBER_2500:

	    return "Pop 2500 bubbles in level";

	case NUMBER_30000:

	    return "Pop 30000 bubbles in level";

	case NUMBER_40000:

	    return "Pop 40000 bubbles in level";

	case NUMBER_500:

	    return "Pop 500 bubbles in level";

	case NUMBER_5000:

	    return "Pop 5000 bubbles in level";

	case NUMBER_50000:

	    return "Pop 50000 bubbles in level";

	case NUMBER_60000:

	    return "Pop 60000 bubbles in level";

	case NUMBER_70000:

	    return "Pop 70000 bubbles in level";

	case NUMBER_80000:

	    return "Pop 80000 bubbles in level";

	case NUMBER_90000:

	    return "Pop 90000 bubbles in level";

	case NUMBER_100000:

	    return "Pop 100000 bubbles in level";

	}

	return description;
    }

    public String getAchievedDescription() {

	switch (type) {

	case NUMBER_100:

	    return "You have poped 100 bubbles";

	case NUMBER_1000:

	    return "You have poped 1000 bubbles";

	case NUMBER_10000:

	    return "You have poped 10000 bubbles";

	case NUMBER_20000:

	    return "You have poped 20000 bubbles";

	case NUMBER_2500:

	    return "You have poped 2500 bubbles";

	case NUMBER_30000:

	    return "You have poped 30000 bubbles";

	case NUMBER_40000:

	    return "You have poped 40000 bubbles";

	case NUMBER_500:

	    return "You have poped 500 bubbles";

	case NUMBER_5000:

	    return "You have poped 5000 bubbles";

	case NUMBER_50000:

	    return "You have poped 50000 bubbles";

	case NUMBER_60000:

	    return "You have poped 60000 bubbles";

	case NUMBER_70000:

	    return "You have poped 70000 bubbles";

	case NUMBER_80000:

	    return "You have poped 80000 bubbles";

	case NUMBER_90000:

	    return "You have poped 90000 bubbles";

	case NUMBER_100000:

	    return "You have poped 100000 bubbles";

	}

	return achievedDescription;
    }

    @Override
    public void setAchievedDescription(String achievedDescription) {

	// Changes only the fallback text; for types 0 to 14 getAchievedDescription keeps returning its
	// fixed string.
	this.achievedDescription = achievedDescription;

    }

}
