package com.melmevia.utils;

/**
 * 
 * Implementing classes should have the ability to reconstruct an object based on a string representation
 *
 */

public interface Decoder {
	/**
	 * Rebuilds an object from its string form; any failure surfaces as a thrown Exception.
	 */
	public Object decode(String code) throws Exception;
}
