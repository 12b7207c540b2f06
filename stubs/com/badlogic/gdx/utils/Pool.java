// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.utils.Pool: reuses freed objects, making new ones on demand.
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
	private final Array<T> freeObjects = new Array<T>();

	protected abstract T newObject();

	/** A freed object if there is one (the last freed), else a new one. */
	public T obtain() {
		if (freeObjects.size == 0)
			return newObject();
		T object = freeObjects.items[--freeObjects.size];
		freeObjects.items[freeObjects.size] = null;
		return object;
	}

	public void free(T object) {
		if (object == null)
			throw new IllegalArgumentException("object cannot be null.");
		// Never drops the object, unlike libGDX's Pool, which stops keeping freed objects once its
		// max is reached.
		freeObjects.add(object);
	}
}
