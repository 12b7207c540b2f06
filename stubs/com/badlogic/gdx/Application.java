// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Application: the running application (type, logging, preferences).
package com.badlogic.gdx;

public interface Application {
	public static final int LOG_ERROR = 1;
	public static final int LOG_INFO = 2;

	public enum ApplicationType {
		Android, Desktop
	}

	public ApplicationType getType();

	public Graphics getGraphics();

	public Preferences getPreferences(String name);

	public void log(String tag, String message);

	public void error(String tag, String message, Throwable exception);

	public void setLogLevel(int logLevel);
}
