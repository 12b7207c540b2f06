// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.utils.GdxRuntimeException: the library's unchecked exception.
package com.badlogic.gdx.utils;

public class GdxRuntimeException extends RuntimeException {
	public GdxRuntimeException(String message) {
		super(message);
	}

	public GdxRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
