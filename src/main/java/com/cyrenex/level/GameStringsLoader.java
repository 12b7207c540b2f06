package com.cyrenex.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.melmevia.utils.Settings;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class gets all the string values from the language files in the
 * strings folder (files whose names start with "english" or "german"). It is a
 * {@link GameStringsLoader} Singleton class that is obtained through the
 * getInstance() method.
 * 
 * When this class gets constructed it instantly starts loading the files and
 * stores their key/value pairs in a Properties object per language, so a string
 * can be taken through the getValue(key) method by passing the key (for
 * example: "MENU_START").
 */
public class GameStringsLoader {
	private final String mainDir = "data/pop/strings";
	FileHandle stringsDir = Gdx.files.internal(mainDir);
	private List<Languge> languages = new ArrayList<Languge>();

	// add the languages here
	private static final String EN = "EN";
	private static final String GR = "GR";

	// determines the current language which is default value is EN (english)
	private static String currentLanguage = EN;

	private static GameStringsLoader instance;

	private List<LangugeChangeListener> listeners = new ArrayList<LangugeChangeListener>();

	public static GameStringsLoader getInstance() {
		if (instance == null)
			instance = new GameStringsLoader();

		return instance;
	}

	/**
	 * Files are read once, on first getInstance; files added later are never seen.
	 */
	private GameStringsLoader() {
		parseStringValues();
	}

	private void parseStringValues() {
		// loop through all the files of the strings folder and load the ones
		// whose names start with a known language name, adding a new language
		// with its key/value properties to the languages list
		for (FileHandle fileHandle : stringsDir.list()) {
			String path = fileHandle.path();
			// The name follows the last '/' or platform separator; with neither, the whole path is
			// the name.
			int lastSlashIndex = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separator));
			String name = path.substring(lastSlashIndex + 1, path.length());
			// This is a prefix match, so any file starting with "english" counts. Only the first
			// file found per language is kept.
			if (name.startsWith("english")) {
				extractString(path, EN);
			} else if (name.startsWith("german")) {
				extractString(path, GR);
			}

		}

	}

	private void extractString(String filepath, String langugeKey)
			{
		try {
			Languge lang = getLanguage(langugeKey);
			// A language already in the list is left unchanged, so a second file for it never
			// replaces or merges.
			if (lang == null) {
				Languge newLang = new Languge();
				newLang.language = langugeKey;

				// Create properties object
				Properties properties = new Properties();
				// load a properties file
				InputStream stream = Gdx.files.internal(filepath).read();
				try {
					properties.load(stream);
				} finally {
					stream.close();
				}
				// save the values in the properties hash map
				newLang.properties = properties;

				// add the new languge (stored in the properties map) to the languages list
				languages.add(newLang);
			}
		} catch (Exception e) {
			// If a file fails to load, that language is never added and getValue for it falls back
			// to the empty string.
			e.printStackTrace();
		}
	}

	// return the value based on the key (param) now the value are based on the currentLanguge so
	// get the value based on the current language values
	public String getValue(String key) {
		// Returns null for a key missing from a loaded language, but "" when the current language
		// has no loaded file.
		Languge lang = getLanguage(currentLanguage);
		if (lang != null) {
			return lang.properties.getProperty(key);
		}
		return "";
	}

	/**
	 * Listeners run before the setting is saved. The key is not checked against the loaded
	 * languages.
	 */
	public void changeLanguage(String key) {
		currentLanguage = key;
		notifyLanguageChanged();
		Settings.saveLanguage();
	}

	/**
	 * Changes the current language dont save it at settings
	 * 
	 * @param key
	 *            the language key
	 */
	public void changeCurrentLanguage(String key) {
		currentLanguage = key;
	}

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	private Languge getLanguage(String key) {
		Iterator<Languge> iterator = languages.iterator();
		while (iterator.hasNext()) {
			Languge languge = iterator.next();
			// Case-insensitive, so "en" finds the EN entry.
			if (languge.language.equalsIgnoreCase(key)) {
				return languge;
			}
		}
		return null;
	}

	public static class Languge {
		Properties properties = new Properties();
		public String language = EN;
	}

	public void addListener(LangugeChangeListener listener) {
		// Duplicates are ignored, so each listener is called once per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(LangugeChangeListener listener) {
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	public void notifyLanguageChanged() {
		// Adding or removing a listener from inside langugeChanged makes this loop throw
		// ConcurrentModificationException.
		for (LangugeChangeListener listener : listeners) {
			listener.langugeChanged();
		}
	}
}
