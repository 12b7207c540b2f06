/*
 * Game entry class built on ApplicationGame. create loads settings, then the Pop assets, then the
 * language, and only then runs the base setup. The first screen is a loading screen that is
 * created and made active here. Every frame also advances the HUD tween handler, and dispose frees
 * the Pop assets.
 */
package com.cyrenex;

import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.utils.Settings;
import com.cyrenex.screens.GameLoadingScreen;
import com.cyrenex.screens.PopMenuScreen;

public class Pop  extends ApplicationGame {

	private GameLoadingScreen loadingScreen;
	private PopMenuScreen menuScreen;
	
	
	public Pop(IActivityRequestHandler arh) {
		super(arh);
	}

	@Override
	public Screen getStartScreen() {
		// create runs before setScreen, so the loading screen is ready before it is activated and
		// returned.
		loadingScreen = new GameLoadingScreen(this);
		loadingScreen.create();
		setScreen(loadingScreen);
		return loadingScreen;
	}

	@Override
	public void render() {
		super.render();
		// Runs after super.render, so HUD tweens advance once per frame, after the active screen
		// has drawn.
		TweenHandler.getInstance().getHudeTweenHandler().update();
	}

	@Override
	public void create() {
		Settings.load();
		PopAssets.load();
		Settings.loadLanguage();
		super.create();
	}

	@Override
	public void dispose() {
		// Assets are released before the base class tears down.
		PopAssets.dispose();
		super.dispose();
	}
	
	/**
	 * Written to the menu screen when it is the active one; at any other time the text is dropped.
	 */
	public void printAdDebug(String adsDebug) {
		if (screen instanceof PopMenuScreen)
			((PopMenuScreen) screen).adDebugString = adsDebug;
	}

}
