/*
 * Keeps the bubble-count achievements and raises them as the player's pop total climbs. The lazily
 * created singleton builds fifteen achievements, each restored from preferences, and then reads
 * the stored pop total. increaseBubblesNumber passes the increase to Settings and then steps the
 * in-memory total one unit at a time. At each exact threshold, checkAndDisplay marks the matching
 * achievement, saves it and queues a HUD message for it.
 */
package com.cyrenex.achievements;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.achievements.AchievementDiaplayItem;
import com.calnevio.chkotuk.hud.achievements.TweenableAchievementItem;
import com.calnevio.chkotuk.hud.achievements.UserAchievementsMessageManager;
import com.melmevia.utils.Settings;

public class AchievementsManager {
	
	/**
	 * Created on the first getInstance call; there is no locking around that creation.
	 */
	private static AchievementsManager instance = null;
	
	/**
	 * List order is the order loadReal adds entries, and checkAndDisplay relies on that order for
	 * its lookups.
	 */
	private Array<IAchievement> achievements = new Array<IAchievement>();
	/**
	 * In-memory copy of the stored pop total, seeded once in the constructor.
	 */
	private int totalNumberOfBubblesPoped = 0;
	
	private AchievementsManager() {
		// loadReal runs before the total is read, so the list is full before anything can count
		// against it.
		loadReal();
		
		getInitialNumbers();
	}

	public static AchievementsManager getInstance() {
		if(instance == null) {
			instance = new AchievementsManager();
		}
		
		return instance;
	}
	
	private void getInitialNumbers() {
		// Read only once; changes made to the stored total by other code after this point are not
		// seen here.
		totalNumberOfBubblesPoped = Settings.getTotalNumberOfBubblesPoped();
	}

	public Array<IAchievement> getAchievements() {
		// Returns the live array rather than a copy, so a caller that reorders or removes entries
		// changes which achievement each threshold finds.
		return achievements;
	}
	
	public void unlockAchievement(IAchievement achievement) {
		
		// A new display item is built for each unlock, so one increase that crosses several
		// thresholds queues one message per threshold.
		AchievementDiaplayItem achievementDisplayItem = new AchievementDiaplayItem(GameHude.getInstance(), achievement);
		UserAchievementsMessageManager.getInstance().bufferNewMessage(achievementDisplayItem, TweenableAchievementItem.SHORT_TIME, TweenableAchievementItem.SHORT_TEMPO);
		UserAchievementsMessageManager.getInstance().startPlayingSequence();
	}
	
	private void loadReal() {
		// The same Preferences object is handed to each achievement's load; each save fetches it
		// again from Settings.
		Preferences pref = Settings.getPreferences();
		
		// Bubbles achievements
		NumberedBubblesAchievement numbersAchievement_0 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_100, 1);
		// Each entry is loaded right after it is built, so its achieved flag already reflects
		// stored state when it joins the list.
		numbersAchievement_0.load(pref);
		achievements.add(numbersAchievement_0);
		
		NumberedBubblesAchievement numbersAchievement_1 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_500, 1);
		numbersAchievement_1.load(pref);
		achievements.add(numbersAchievement_1);
		
		NumberedBubblesAchievement numbersAchievement_2 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_1000, 1);
		numbersAchievement_2.load(pref);
		achievements.add(numbersAchievement_2);
		
		NumberedBubblesAchievement numbersAchievement_3 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_2500, 1);
		numbersAchievement_3.load(pref);
		achievements.add(numbersAchievement_3);
		
		NumberedBubblesAchievement numbersAchievement_4 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_5000, 1);
		numbersAchievement_4.load(pref);
		achievements.add(numbersAchievement_4);
		
		NumberedBubblesAchievement numbersAchievement_5 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_10000, 1);
		numbersAchievement_5.load(pref);
		achievements.add(numbersAchievement_5);
		
		NumberedBubblesAchievement numbersAchievement_6 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_20000, 1);
		numbersAchievement_6.load(pref);
		achievements.add(numbersAchievement_6);
		
		NumberedBubblesAchievement numbersAchievement_7 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_30000, 1);
		numbersAchievement_7.load(pref);
		achievements.add(numbersAchievement_7);
		
		NumberedBubblesAchievement numbersAchievement_8 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_40000, 1);
		numbersAchievement_8.load(pref);
		achievements.add(numbersAchievement_8);
		
		NumberedBubblesAchievement numbersAchievement_9 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_50000, 1);
		numbersAchievement_9.load(pref);
		achievements.add(numbersAchievement_9);
		
		NumberedBubblesAchievement numbersAchievement_10 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_60000, 1);
		numbersAchievement_10.load(pref);
		achievements.add(numbersAchievement_10);
		
		NumberedBubblesAchievement numbersAchievement_11 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_70000, 1);
		numbersAchievement_11.load(pref);
		achievements.add(numbersAchievement_11);
		
		NumberedBubblesAchievement numbersAchievement_12 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_80000, 1);
		numbersAchievement_12.load(pref);
		achievements.add(numbersAchievement_12);
		
		NumberedBubblesAchievement numbersAchievement_13 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_90000, 1);
		numbersAchievement_13.load(pref);
		achievements.add(numbersAchievement_13);
		
		NumberedBubblesAchievement numbersAchievement_14 = new NumberedBubblesAchievement(NumberedBubblesAchievement.NUMBER_100000, 1);
		numbersAchievement_14.load(pref);
		// This is the fifteenth and last entry, so the list holds fifteen achievements at indexes
		// 0 through 14.
		achievements.add(numbersAchievement_14);
	}
	
	/**
	 * Every total passed on the way up is checked, so from 98, adding 5 still unlocks the 100
	 * achievement. A negative number lowers the total, checks nothing and lets a threshold be
	 * reached again.
	 */
	public void increaseBubblesNumber(int number) {
		// The target is computed before the loop because the loop changes the field. If the sum
		// overflows int, it wraps negative and the loop checks nothing.
		int total = totalNumberOfBubblesPoped + number;
		// The increase goes to Settings first, before any achievement fires.
		Settings.increaseNumberOfBubblesPoped(number);
		// Stepping by one makes every value on the way up pass through the switch. For example,
		// from 499 adding 2 visits 500 and 501, and 500 unlocks.
		while (totalNumberOfBubblesPoped < total) {
			totalNumberOfBubblesPoped++;
			checkAndDisplay();
		}
		// After a non-negative step the loop already ends at total; after a negative one this
		// assignment is the only change.
		totalNumberOfBubblesPoped = total;
	}

	private void checkAndDisplay() {
		// An exact match is enough because the caller visits every value. Values between
		// thresholds fall through to default.
		switch (totalNumberOfBubblesPoped) {
		case 100:
			// Updates the entry in achievements, so the list shows it achieved at once.
			IAchievement numbersAchievement_0 = achievements.get(NumberedBubblesAchievement.NUMBER_100);
			numbersAchievement_0.setAchieved(true);
			// Saving at once means the next start's loadReal restores the achieved flag.
			numbersAchievement_0.save(Settings.getPreferences());
			// The HUD message is queued only after the flag is set and saved.
			unlockAchievement(numbersAchievement_0);
			break;
			
		case 500:
			IAchievement numbersAchievement_1 = achievements.get(NumberedBubblesAchievement.NUMBER_500);
			numbersAchievement_1.setAchieved(true);
			numbersAchievement_1.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_1);
			break;
			
		case 1000:
			IAchievement numbersAchievement_2 = achievements.get(NumberedBubblesAchievement.NUMBER_1000);
			numbersAchievement_2.setAchieved(true);
			numbersAchievement_2.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_2);
			break;
			
		case 2500:
			IAchievement numbersAchievement_3 = achievements.get(NumberedBubblesAchievement.NUMBER_2500);
			numbersAchievement_3.setAchieved(true);
			numbersAchievement_3.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_3);
			break;
			
		case 5000:
			IAchievement numbersAchievement_4 = achievements.get(NumberedBubblesAchievement.NUMBER_5000);
			numbersAchievement_4.setAchieved(true);
			numbersAchievement_4.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_4);
			break;
			
		case 10000:
			IAchievement numbersAchievement_5 = achievements.get(NumberedBubblesAchievement.NUMBER_10000);
			numbersAchievement_5.setAchieved(true);
			numbersAchievement_5.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_5);
			break;
			
		case 20000:
			IAchievement numbersAchievement_6 = achievements.get(NumberedBubblesAchievement.NUMBER_20000);
			numbersAchievement_6.setAchieved(true);
			numbersAchievement_6.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_6);
			break;
			
		case 30000:
			IAchievement numbersAchievement_7 = achievements.get(NumberedBubblesAchievement.NUMBER_30000);
			numbersAchievement_7.setAchieved(true);
			numbersAchievement_7.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_7);
			break;
			
		case 40000:
			IAchievement numbersAchievement_8 = achievements.get(NumberedBubblesAchievement.NUMBER_40000);
			numbersAchievement_8.setAchieved(true);
			numbersAchievement_8.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_8);
			break;
			
		case 50000:
			IAchievement numbersAchievement_9 = achievements.get(NumberedBubblesAchievement.NUMBER_50000);
			numbersAchievement_9.setAchieved(true);
			numbersAchievement_9.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_9);
			break;
			
		case 60000:
			IAchievement numbersAchievement_10 = achievements.get(NumberedBubblesAchievement.NUMBER_60000);
			numbersAchievement_10.setAchieved(true);
			numbersAchievement_10.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_10);
			break;
			
		case 70000:
			IAchievement numbersAchievement_11 = achievements.get(NumberedBubblesAchievement.NUMBER_70000);
			numbersAchievement_11.setAchieved(true);
			numbersAchievement_11.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_11);
			break;
			
		case 80000:
			IAchievement numbersAchievement_12 = achievements.get(NumberedBubblesAchievement.NUMBER_80000);
			numbersAchievement_12.setAchieved(true);
			numbersAchievement_12.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_12);
			break;
			
		case 90000:
			IAchievement numbersAchievement_13 = achievements.get(NumberedBubblesAchievement.NUMBER_90000);
			numbersAchievement_13.setAchieved(true);
			numbersAchievement_13.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_13);
			break;
			
		// 100000 is the highest threshold; pops beyond it unlock nothing more.
		case 100000:
			IAchievement numbersAchievement_14 = achievements.get(NumberedBubblesAchievement.NUMBER_100000);
			numbersAchievement_14.setAchieved(true);
			numbersAchievement_14.save(Settings.getPreferences());
			unlockAchievement(numbersAchievement_14);
			break;

		default:
			break;
		}
	}
	
}
