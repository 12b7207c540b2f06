/*
 * Keeps one lazily created shared instance and a list of listeners, and calls them in registration
 * order; a listener added twice is called twice.
 */
package com.cyrenex.entity;

import java.util.ArrayList;
import java.util.List;

public class BubbleEntityManager {

    private List<BubbleEntityEvent> listeners = new ArrayList<BubbleEntityEvent>();

    public static BubbleEntityManager instance;

    public static BubbleEntityManager getInstance() {

	if (instance == null) {

	    instance = new BubbleEntityManager();
	}

	return instance;

    }

    public BubbleEntityManager() {

    }

    public void addListener(BubbleEntityEvent listener) {

	listeners.add(listener);

    }

    public void removeListener(BubbleEntityEvent listener) {

	// Removes only the first matching entry.
	listeners.remove(listener);
    }

    public void notifyEntityPoped(BubbleEntity entity) {

	// Listeners must not add or remove listeners inside onEntityPoped, or the for-each loop throws
	// ConcurrentModificationException.
	for (BubbleEntityEvent e : listeners) {

	    e.onEntityPoped(entity);

	}

    }
}
