/*
 * Keeps the current Screen, passes the libGDX lifecycle calls (resume, render, pause, dispose) on
 * to it, and relays platform requests such as ads, scores, sharing and check-ins to the
 * IActivityRequestHandler given at construction. Each render updates and presents the screen with
 * the frame delta, then advances a 20-second timer that toggles ads and fires rank seekers for
 * currentMode. Rank getters and setters go to a local IRanked stub.
 */
package com.melmevia.screen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.utils.Timer;
import com.cyrenex.IActivityRequestHandler;
import com.cyrenex.IRanked;
import com.cyrenex.screens.PopMenuScreen;

public abstract class ApplicationGame implements ApplicationListener {

	public static int currentMode = 0;

	protected Screen screen;
	public static boolean publicBuild = true;
	private IActivityRequestHandler myRequestHandler;
	/**
	 * Stub ranking: the rank getters return the mode number itself, the setters and
	 * queryGlobalRank do nothing, and setMode and getMode return 0. Only fireSeeks acts, calling
	 * seek(mode) on each seeker in seekers.
	 */
	private IRanked ranking = new IRanked() {

		public double getTodaysRank(int mode) {
			return mode;
		}

		public void setTodaysRank(int mode, double rank) {
		}

		public void setGlobalRank(int mode, double rank) {

		}

		public double getGlobalRank(int mode) {
			return mode;
		}

		public void queryGlobalRank(int mode) {

		}

		public int setMode(int mode) {
			return 0;
		}

		public int getMode() {
			return 0;
		}

		@Override
		public void fireSeeks(int mode) {
			for (IRankSeeker seeker : seekers) {
				seeker.seek(mode);
			}
		}
	};

	public abstract Screen getStartScreen();

	private boolean exitReached = false;

	/**
	 * Because hidden starts true, the first firing calls showHideAds(true) and flips hidden to
	 * false, and the next firing passes false. setSeconds and reset rearm the timer for another 20
	 * seconds before seekers run for the static currentMode.
	 */
	private Timer addsTimer = new Timer(20f) {

		@Override
		public void timerFinished() {
			showHideAds(hidden);
			hidden = !hidden;
			setSeconds(20f);
			reset();
			checkForHeightScores(currentMode);
		}
	};

	public void checkForHeightScores(int mode) {
		ranking.fireSeeks(mode);
	}

	boolean hidden = true;

	public ApplicationGame(IActivityRequestHandler handler) {
		super();
		this.myRequestHandler = handler;
	}

	public void showHideAds(boolean show) {
		myRequestHandler.showAds(show);
	}

	public void showScoreView() {
		myRequestHandler.goToScore();
	}

	public void uploadScore(int mode, int score) {
		myRequestHandler.publishScore(mode, score);
	}

	public void shareOnFacebook() {
		myRequestHandler.shareOnFacebook();
	}

	public void shareOnTwitter() {
		myRequestHandler.shareOnTwitter();
	}

	public void openChokotukk() {
		myRequestHandler.openChokotukk();
	}
	
	public void openAlnoRia() {
		myRequestHandler.openAlnoRia();
	}
	
	public void openShakeAndShoot() {
		myRequestHandler.openShakeAndShoot();
	}

	public void checkIn(String format) {
		myRequestHandler.checkIn(format);
	}

	public void checkIn() {
		myRequestHandler.checkIn();
	}

	/**
	 * s must be non-null, since initGameWorld is called on it. The old screen is disposed and the
	 * HUD reset before the swap, and ScreenManager is updated before initGameWorld, so that method
	 * already sees s as the active screen.
	 */
	public void setScreen(Screen s) {
		if (this.screen != null) {
			this.screen.dispose();
			GameHude.getInstance().reset();
		}
		this.screen = s;
		ScreenManager.getInstance().setActiveScreen(s);
		this.screen.initGameWorld();
	}

	/**
	 * Returns true whenever back was handed to a screen, ignoring doGoBack's result. It returns
	 * false when there is no screen or the menu screen is showing, so the caller handles back
	 * itself.
	 */
	public boolean goBack() {
		if (screen != null && !(screen instanceof PopMenuScreen)) {
			screen.doGoBack();
			return true;
		}

		return false;
	}

	public void switchToMenuScreen() {
		setScreen(new PopMenuScreen(this));
	}

	/**
	 * The start screen is stored directly, so unlike setScreen this neither registers it with
	 * ScreenManager nor calls initGameWorld.
	 */
	@Override
	public void create() {
		screen = getStartScreen();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void render() {
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());
		addsTimer.update(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void dispose() {
		if (screen != null)
			screen.dispose();
	}

	public boolean exitReached() {
		return exitReached;
	}

	public IRanked getRanking() {
		return ranking;
	}

	public Double getGlobalRank(int mode) {
		return ranking.getGlobalRank(mode);
	}

	public double getTodayRank(int mode) {
		return ranking.getTodaysRank(mode);
	}

	/**
	 * The argument order flips here: value and mode are passed to setTodaysRank as (mode, value).
	 */
	public void setTodayRank(double value, int mode) {
		ranking.setTodaysRank(mode, value);
	}

	public void setGlobalRank(double value, int mode) {
		ranking.setGlobalRank(mode, value);
	}

}
