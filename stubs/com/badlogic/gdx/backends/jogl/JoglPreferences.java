// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's Preferences: values kept in a java.util.Properties XML
// file named after the store in the user's home folder; puts are written by flush().
package com.badlogic.gdx.backends.jogl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

class JoglPreferences implements Preferences {
	private final Properties properties = new Properties();
	private final File file;

	JoglPreferences(String name) {
		file = new File(System.getProperty("user.home"), name);
		if (!file.exists())
			return;
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// an unreadable file counts as an empty store
			e.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean val) {
		properties.setProperty(key, Boolean.toString(val));
	}

	public void putInteger(String key, int val) {
		properties.setProperty(key, Integer.toString(val));
	}

	public void putString(String key, String val) {
		properties.setProperty(key, val);
	}

	public boolean getBoolean(String key, boolean defValue) {
		String value = properties.getProperty(key);
		return value == null ? defValue : Boolean.parseBoolean(value);
	}

	public int getInteger(String key, int defValue) {
		try {
			return Integer.parseInt(properties.getProperty(key));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/** "" when the key is missing. */
	public String getString(String key) {
		return properties.getProperty(key, "");
	}

	public void flush() {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				properties.storeToXML(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error writing preferences: " + file, e);
		}
	}
}
