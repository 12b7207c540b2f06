/*
 * Finds every bubble linked to a starting bubble through chains of touching bubbles, using a stack
 * for a depth-first search, and marks all of them checkedForParentConnection. Two bubbles count as
 * touching when the distance between their centres is at most the listed bubble's radius. The work
 * lists are static and shared, so calls must not overlap across threads.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Stack;

public class BubbleShooterHelper {

    private static final ArrayList<BubbleEntity> neighbours = new ArrayList<BubbleEntity>();
    private static final Stack<BubbleEntity> uncheckedNeighbours = new Stack<BubbleEntity>();

    /**
     * Check the item neighbours to make sure neighbours chain connect to the
     * selected item
     * 
     * @param entityToCheckWith
     */
    public static void doChecking(BubbleEntity entityToCheckWith,
	    Array<BubbleEntity> entities) {

	neighbours.clear();
	uncheckedNeighbours.clear();

	uncheckedNeighbours.push(entityToCheckWith);

	while (!uncheckedNeighbours.isEmpty()) {

	    BubbleEntity checkBubble = uncheckedNeighbours.pop();

	    Array<BubbleEntity> nei = getNeighbours(checkBubble, entities);

	    for (BubbleEntity n : nei) {

		// Selected or already marked bubbles stop the chain; the contains checks keep a bubble
		// from being queued twice.
		if (!n.selected && !n.checkedForParentConnection
			&& !uncheckedNeighbours.contains(n)
			&& !neighbours.contains(n)) {

		    uncheckedNeighbours.push(n);
		}
	    }

	    if (!neighbours.contains(checkBubble)) {

		neighbours.add(checkBubble);
	    }

	}

	for (BubbleEntity n : neighbours) {

	    // The marks stay set after the call, so a later doChecking call treats these bubbles as
	    // barriers.
	    n.checkedForParentConnection = true;
	}

    }

    private static Array<BubbleEntity> getNeighbours(BubbleEntity entity,
	    Array<BubbleEntity> otherEntities) {

	Array<BubbleEntity> entities = new Array<BubbleEntity>();

	for (BubbleEntity item : otherEntities) {

	    if (item.distanceFromAccordingToCenters(entity) <= item
		    .getEndResultRadius()) {

		if (!entities.contains(item, true)) {

		    entities.add(item);
		}

	    }

	}

	return entities;
    }
}
