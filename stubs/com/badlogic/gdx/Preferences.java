// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Preferences: a named key/value store persisted on flush().
package com.badlogic.gdx;

public interface Preferences {
	public void putBoolean(String key, boolean val);

	public void putInteger(String key, int val);

	public void putString(String key, String val);

	public boolean getBoolean(String key, boolean defValue);

	public int getInteger(String key, int defValue);

	public String getString(String key);

	public void flush();
}
