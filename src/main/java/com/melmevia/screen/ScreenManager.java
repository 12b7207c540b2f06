/*
 * Lazily created singleton that remembers the screen most recently passed to setActiveScreen,
 * which ApplicationGame.setScreen calls on every switch.
 */
package com.melmevia.screen;

public class ScreenManager {
	private static ScreenManager instance;
	private Screen activeScreen;
	
	public static ScreenManager getInstance(){
		if(instance == null){
			instance = new ScreenManager();
		}
		return instance;
	}
	
	public Screen getActiveScreen() {
		return activeScreen;
	}

	public void setActiveScreen(Screen aActiveScreen) {
		activeScreen = aActiveScreen;
	}
	

}
