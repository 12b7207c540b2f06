/*
 * Keeps game settings and per-mode top-five score tables in static state, and mirrors them into
 * one libGDX Preferences store that getPreferences opens lazily. The arrays start at zero, so load
 * must run before scores are read for stored values to show up. addScore, setPlayMusic and
 * saveLanguage write values back and flush them. Modes 0 to 6 map to the arrays highscores through
 * highscores6, but only the first three slots of each are stored, so slots 3 and 4 return to zero
 * after a restart. The interface language is read and written through GameStringsLoader.
 */
package com.melmevia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cyrenex.level.GameStringsLoader;

/**
 * 
 * Contains settings for the game: Stores highscores, and game sound settings
 *
 */

public class Settings {
	
	public static final String file = ".alnoria";
	public static final String fileLanguage = ".bukbuklanguage";
	public static final String userLanguage = "EN";
	
	public static boolean soundEnabled = true;
	/**
	 * Top-five table for mode 0, kept in descending order by addScore; highscores1 to highscores6
	 * serve modes 1 to 6 in the same way.
	 */
	public static final int[] highscores = new	int[5];
	public static final int[] highscores1 = new int[5];
	public static final int[] highscores2 = new int[5];
	public static final int[] highscores3 = new int[5];
    public static final int[] highscores4 = new	int[5];
    public static final int[] highscores5 = new	int[5];
    public static final int[] highscores6 = new	int[5];
    public static boolean soundEffectsEnabled = true;
    public static boolean playMusic = true;
    private static final String MUSIC_STATE = "MUSIC_STATE";
    private static final String ALNORIA_PREFS = "AlnoRiaPref";
    private static final String ALNORIA_LANG = "language";
    /**
     * Cached store, null until the first getPreferences call.
     */
    private static Preferences preferences;
    /**
     * Preference keys for the top three entries of each mode; there are no keys for entries 3 and
     * 4.
     */
    private static final String MODE0_TOP1 = "Mode0 top score1";
    private static final String MODE0_TOP2 = "Mode0 top score2";
    private static final String MODE0_TOP3 = "Mode0 top score3";
    private static final String MODE1_TOP1 = "Mode1 top score1";
    private static final String MODE1_TOP2 = "Mode1 top score2";
    private static final String MODE1_TOP3 = "Mode1 top score3";
    private static final String MODE2_TOP1 = "Mode2 top score1";
    private static final String MODE2_TOP2 = "Mode2 top score2";
    private static final String MODE2_TOP3 = "Mode2 top score3";
    private static final String MODE3_TOP1 = "Mode3 top score1";
    private static final String MODE3_TOP2 = "Mode3 top score2";
    private static final String MODE3_TOP3 = "Mode3 top score3";
    private static final String MODE4_TOP1 = "Mode4 top score1";
    private static final String MODE4_TOP2 = "Mode4 top score2";
    private static final String MODE4_TOP3 = "Mode4 top score3";
    private static final String MODE5_TOP1 = "Mode5 top score1";
    private static final String MODE5_TOP2 = "Mode5 top score2";
    private static final String MODE5_TOP3 = "Mode5 top score3";
    private static final String MODE6_TOP1 = "Mode6 top score1";
    private static final String MODE6_TOP2 = "Mode6 top score2";
    private static final String MODE6_TOP3 = "Mode6 top score3";
    /**
     * Key for the running count kept by increaseNumberOfBubblesPoped.
     */
    private static final String BUBBLES_NUMBER   = "Bubbles poped number";
    private static int totalNumberOfBubblesPoped = 0;
    
    /**
     * Opens the store named by ALNORIA_PREFS on first use and returns that same instance
     * afterwards, so every method writes to one object. It dereferences Gdx.app, so it must not
     * run before the libGDX application has been created.
     */
    public static Preferences getPreferences(){
		if(preferences == null)
			preferences = Gdx.app.getPreferences(ALNORIA_PREFS);
		return preferences;
	}
 
    /**
     * Each array's current value serves as the default, so a missing key leaves the in-memory
     * score as it is instead of zeroing it; music defaults to on and the bubble count to zero.
     */
    public static void load(){
    	if(getPreferences() != null){
    		highscores[0] 	= getPreferences().getInteger(MODE0_TOP1, highscores[0]);
    		highscores[1]	= getPreferences().getInteger(MODE0_TOP2, highscores[1]);
    		highscores[2]	= getPreferences().getInteger(MODE0_TOP3, highscores[2]);
    		highscores1[0] 	= getPreferences().getInteger(MODE1_TOP1, highscores1[0]);
    		highscores1[1]	= getPreferences().getInteger(MODE1_TOP2, highscores1[1]);
    		highscores1[2]	= getPreferences().getInteger(MODE1_TOP3, highscores1[2]);
    		highscores2[0] 	= getPreferences().getInteger(MODE2_TOP1, highscores2[0]);
    		highscores2[1]	= getPreferences().getInteger(MODE2_TOP2, highscores2[1]);
    		highscores2[2]	= getPreferences().getInteger(MODE2_TOP3, highscores2[2]);
    		highscores3[0] 	= getPreferences().getInteger(MODE3_TOP1, highscores3[0]);
    		highscores3[1]	= getPreferences().getInteger(MODE3_TOP2, highscores3[1]);
    		highscores3[2]	= getPreferences().getInteger(MODE3_TOP3, highscores3[2]);
    		highscores4[0] 	= getPreferences().getInteger(MODE4_TOP1, highscores4[0]);
    		highscores4[1]	= getPreferences().getInteger(MODE4_TOP2, highscores4[1]);
    		highscores4[2]	= getPreferences().getInteger(MODE4_TOP3, highscores4[2]);
    		highscores5[0] 	= getPreferences().getInteger(MODE5_TOP1, highscores5[0]);
    		highscores5[1]	= getPreferences().getInteger(MODE5_TOP2, highscores5[1]);
    		highscores5[2]	= getPreferences().getInteger(MODE5_TOP3, highscores5[2]);
    		highscores6[0] 	= getPreferences().getInteger(MODE6_TOP1, highscores6[0]);
    		highscores6[1]	= getPreferences().getInteger(MODE6_TOP2, highscores6[1]);
    		highscores6[2]	= getPreferences().getInteger(MODE6_TOP3, highscores6[2]);
    		playMusic 		= getPreferences().getBoolean(MUSIC_STATE, true);   
    		totalNumberOfBubblesPoped 		= getPreferences().getInteger(BUBBLES_NUMBER, 0);
    	}
    }
    
    /**
     * An empty or missing stored language leaves GameStringsLoader's current language unchanged.
     */
    public static void loadLanguage(){
    	if(getPreferences() != null){
    		String lang = getPreferences().getString(ALNORIA_LANG);
    		if(lang != null && lang.length() > 0){
    			GameStringsLoader.getInstance().changeCurrentLanguage(lang);
    		}		
    	}
    }
    
    /**
     * Stores the language GameStringsLoader currently reports and flushes at once, so the choice
     * survives a restart.
     */
    public static void saveLanguage(){
    	getPreferences().putString(ALNORIA_LANG, GameStringsLoader.getInstance().getCurrentLanguage());
    	getPreferences().flush();
	}
    
    public static int getTotalNumberOfBubblesPoped(){
    	return totalNumberOfBubblesPoped;
    }
    
    /**
     * Adds to the count and puts it in the store without flushing; it reaches storage with the
     * next flush by addScore, setPlayMusic or saveLanguage.
     */
    public static void increaseNumberOfBubblesPoped(int number){
    	totalNumberOfBubblesPoped += number;
    	getPreferences().putInteger(BUBBLES_NUMBER, totalNumberOfBubblesPoped);
    }
    
    public static void setLanguage(String language){
    	
    }
    
   
	/**
	 * Returns the best score (slot 0) for modes 0 to 6, and 0 for any other level number, which is
	 * also what an empty table gives.
	 */
	public static int getScore(int levelNumber){
    	
    	int score = 0;
    	
    	switch(levelNumber){
    	
    	case 0:
    		score = highscores[0];
    	break;
    	case 1:
    		score = highscores1[0];
    	break;
    	case 2:
    		score = highscores2[0];
    	break;
    	case 3:
    		score = highscores3[0];
    	break;
    	case 4:
    		score = highscores4[0];
    	break;
    	case 5:
    		score = highscores5[0];
    	break;
    	case 6:
    		score = highscores6[0];
    	break;
    	default:
    	break;
    	}
    	
    	return score;
    }
    
    /**
     * Finds the first entry strictly lower than score, shifts that entry and all after it down one
     * place so the last one falls off, then writes score there. For example, {50,30,20,0,0} plus
     * 40 stops at index 1 and gives {50,40,30,20,0}. A tie goes after the equal entry, a score not
     * above any entry changes nothing, and an unknown level only flushes.
     */
    public static void addScore(int score, int levelNumber){
    	
    	switch(levelNumber){
    	
    	case 0:
    		for(int i = 0; i < 5; i++){
    			if(highscores[i] < score){
    				// Shifting from the end backwards moves each value before its slot is
    				// overwritten.
    				for(int j = 4; j > i; j--)
    					highscores[j] = highscores[j-1];
    				highscores[i] = score;
    				// Without this break, the next entry (now lower than score) would match and
    				// the same score would be inserted again.
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE0_TOP1, highscores[0]);
    		getPreferences().putInteger(MODE0_TOP2, highscores[1]);
    		getPreferences().putInteger(MODE0_TOP3, highscores[2]);
    	break;
    	case 1:
    		for(int i = 0; i < 5; i++){
    			if(highscores1[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores1[j] = highscores1[j-1];
    				highscores1[i] = score;
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE1_TOP1, highscores1[0]);
    		getPreferences().putInteger(MODE1_TOP2, highscores1[1]);
    		getPreferences().putInteger(MODE1_TOP3, highscores1[2]);
    	break;
    	case 2:
    		for(int i = 0; i < 5; i++){
    			if(highscores2[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores2[j] = highscores2[j-1];
    				highscores2[i] = score;
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE2_TOP1, highscores2[0]);
    		getPreferences().putInteger(MODE2_TOP2, highscores2[1]);
    		getPreferences().putInteger(MODE2_TOP3, highscores2[2]);
    	break;
    	case 3:
    		for(int i = 0; i < 5; i++){
    			if(highscores3[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores3[j] = highscores3[j-1];
    				highscores3[i] = score;
    				break;
    			}
    		}	
    		getPreferences().putInteger(MODE3_TOP1, highscores3[0]);
    		getPreferences().putInteger(MODE3_TOP2, highscores3[1]);
    		getPreferences().putInteger(MODE3_TOP3, highscores3[2]);
    	break;
    	case 4:
    		for(int i = 0; i < 5; i++){
    			if(highscores4[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores4[j] = highscores4[j-1];
    				highscores4[i] = score;
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE4_TOP1, highscores4[0]);
    		getPreferences().putInteger(MODE4_TOP2, highscores4[1]);
    		getPreferences().putInteger(MODE4_TOP3, highscores4[2]);
    	break;
    	case 5:
    		for(int i = 0; i < 5; i++){
    			if(highscores5[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores5[j] = highscores5[j-1];
    				highscores5[i] = score;
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE5_TOP1, highscores5[0]);
    		getPreferences().putInteger(MODE5_TOP2, highscores5[1]);
    		getPreferences().putInteger(MODE5_TOP3, highscores5[2]);
    	break;
    	case 6:
    		for(int i = 0; i < 5; i++){
    			if(highscores6[i] < score){
    				for(int j = 4; j > i; j--)
    					highscores6[j] = highscores6[j-1];
    				highscores6[i] = score;
    				break;
    			}
    		}
    		getPreferences().putInteger(MODE6_TOP1, highscores6[0]);
    		getPreferences().putInteger(MODE6_TOP2, highscores6[1]);
    		getPreferences().putInteger(MODE6_TOP3, highscores6[2]);
    	break;
    	default:
    	break;
    	}
    	getPreferences().flush();
    }
	
	/**
	 * Updates both the stored value and the static field, then flushes so the setting persists
	 * immediately.
	 */
	public static void setPlayMusic(boolean playMusic) {
		getPreferences().putBoolean(MUSIC_STATE, playMusic);
		Settings.playMusic = playMusic;
		getPreferences().flush();
	}

	public boolean getPlayMusic(){
		return playMusic;
	}
}
