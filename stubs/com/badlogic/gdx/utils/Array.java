// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.utils.Array: an ordered, resizable array with a public size.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
	public T[] items;
	public int size;

	public Array() {
		this(16);
	}

	@SuppressWarnings("unchecked")
	public Array(int capacity) {
		items = (T[])new Object[capacity];
	}

	public void add(T value) {
		if (size == items.length)
			items = Arrays.copyOf(items, Math.max(8, size * 7 / 4));
		items[size++] = value;
	}

	public T get(int index) {
		if (index >= size)
			throw new IndexOutOfBoundsException(String.valueOf(index));
		return items[index];
	}

	/** Index of value, compared with == when identity is true, else with equals(); -1 if absent. */
	private int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			T item = items[i];
			if (identity || value == null ? item == value : value.equals(item))
				return i;
		}
		return -1;
	}

	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) != -1;
	}

	/** Removes the first occurrence, keeping the order of the others. */
	public boolean removeValue(T value, boolean identity) {
		int index = indexOf(value, identity);
		if (index == -1)
			return false;
		removeIndex(index);
		return true;
	}

	private void removeIndex(int index) {
		size--;
		System.arraycopy(items, index + 1, items, index, size - index);
		items[size] = null;
	}

	public void clear() {
		Arrays.fill(items, 0, size, null);
		size = 0;
	}

	/** Stable sort of the first size items. */
	public void sort(Comparator<T> comparator) {
		Arrays.sort(items, 0, size, comparator);
	}

	/** A new iterator each call; like the original it does not detect changes made while iterating. */
	public Iterator<T> iterator() {
		// The iterator does not override remove, so it throws UnsupportedOperationException here,
		// unlike libGDX's Array iterator, which removes the current item.
		return new Iterator<T>() {
			int index;

			public boolean hasNext() {
				return index < size;
			}

			public T next() {
				if (index >= size)
					throw new NoSuchElementException(String.valueOf(index));
				return items[index++];
			}
		};
	}
}
