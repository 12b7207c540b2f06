package com.cyrenex.level;

/**
 * Listener interface to get notified when the language changes
 */
public interface LangugeChangeListener {
	/**
	 * Called from notifyLanguageChanged; changeLanguage calls it after setting the new key and
	 * before saving.
	 */
	void langugeChanged();
}
