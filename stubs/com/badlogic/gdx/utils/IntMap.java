// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.utils.IntMap: a map from int keys to values.
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class IntMap<V> {
	private final HashMap<Integer, V> map;

	public IntMap(int initialCapacity) {
		map = new HashMap<Integer, V>(initialCapacity);
	}

	/** The old value for the key, or null. */
	public V put(int key, V value) {
		return map.put(key, value);
	}

	public V get(int key) {
		return map.get(key);
	}
}
