package com.melmevia.utils;

/**
 * 
 * Marks objects which can be represented as a string, this string can then be used to recreate the object
 *
 */

public interface Decodeable {
	
}
