/*
 * Keeps a growable char array and a count of the chars in use. append writes at the end, delete
 * closes a gap by shifting the tail down, and toString copies out only the part in use.
 */
package com.badlogic.gdx.utils;

/**
 * A reusable character buffer for label texts. length is a public field, so a caller empties it
 * with delete(0, length) before appending the next text.
 */
public class MyStringBuilder {

	private char[] chars = new char[16];
	public int length;

	public MyStringBuilder append(String string) {
		int newLength = length + string.length();
		if (newLength > chars.length) {
			// The array grows to at least double its size. With 10 of 16 used, a 10-char string
			// needs 20, so the new array holds 32, and only the chars in use are copied.
			char[] bigger = new char[Math.max(newLength, chars.length * 2)];
			System.arraycopy(chars, 0, bigger, 0, length);
			chars = bigger;
		}
		string.getChars(0, string.length(), chars, length);
		length = newLength;
		return this;
	}

	/**
	 * Removes the characters from start up to, not including, end: "Score : 10" with
	 * delete(0, 8) leaves "10".
	 */
	public MyStringBuilder delete(int start, int end) {
		// The tail from end is moved down to start before length shrinks; arraycopy handles the
		// overlapping ranges. The capacity never shrinks.
		System.arraycopy(chars, end, chars, start, length - end);
		length -= end - start;
		return this;
	}

	@Override
	public String toString() {
		return new String(chars, 0, length);
	}
}
