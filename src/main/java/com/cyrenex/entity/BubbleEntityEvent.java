/*
 * Callback that BubbleEntityManager runs for each listener when a bubble is popped.
 */
package com.cyrenex.entity;

public interface BubbleEntityEvent {

    public void onEntityPoped(BubbleEntity entity);
}
