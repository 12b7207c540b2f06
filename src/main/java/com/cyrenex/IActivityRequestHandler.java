/*
 * Declares the requests the shared game code sends to its host platform; PopDescktop implements
 * each one with an empty body.
 */
package com.cyrenex;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	public void  goToScore();
	public void  goToScore(int modelId);
	public void publishScore(int model, int score);
	public void shareOnFacebook();
	public void shareOnTwitter();
	public void openChokotukk();
	public void openAlnoRia();
	public void openShakeAndShoot();
	public void checkIn(String apiKey);
	public void checkIn();
}
