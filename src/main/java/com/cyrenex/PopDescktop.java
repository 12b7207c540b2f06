/*
 * Desktop launcher that also acts as the platform request handler for the game. main creates the
 * single handler on its first call and calls showAds on it. It then switches to the event thread
 * to set the look and feel and open a JOGL window that runs Pop with this handler. Every request
 * method has an empty body, so requests made on desktop have no effect.
 */
package com.cyrenex;

import com.badlogic.gdx.backends.jogl.JoglApplication;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.pushingpixels.substance.api.skin.SubstanceGraphiteLookAndFeel;

public class PopDescktop implements IActivityRequestHandler {

	/**
	 * Created once in main and passed to Pop as its request handler.
	 */
	private static PopDescktop applicationDesktop;
	private static JTabbedPane tabbedPane;
	
	public static void main(String[] argv) {
		if(applicationDesktop == null) {
			applicationDesktop = new PopDescktop();
			applicationDesktop.showAds( true);
		}
		
		// Swing applies this flag only to frames created after it is set, so it has to come before
		// the window opens.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Runs on the Swing event thread, so the look and feel is in place before the window is
		// built.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(new SubstanceGraphiteLookAndFeel());
				} catch (Exception e) {
					// If the look and feel fails, only a message is printed and Swing keeps its
					// default look.
					System.out.println("Couldn't initialize this look and feel");
				}	
				
				// The window is 480 wide and 800 tall; the final false tells this libGDX backend
				// not to request GL 2.0.
				new JoglApplication(new Pop(applicationDesktop), "Pop them please", 480, 800, false);
			}
		});
		
	}

	@Override
	public void showAds(boolean show) {
	}

	@Override
	public void goToScore() {
		
	}

	@Override
	public void goToScore(int modelId) {
		
	}

	@Override
	public void publishScore(int model, int score) {

		
	}

	@Override
	public void shareOnFacebook() {
		
	}

	@Override
	public void shareOnTwitter() {
		
	}


	@Override
	public void openChokotukk() {
		
	}

	@Override
	public void openAlnoRia() {
		
	}

	@Override
	public void openShakeAndShoot() {
		
	}

	@Override
	public void checkIn(String apiKey) {
		
	}

	@Override
	public void checkIn() {
		
	}

}
