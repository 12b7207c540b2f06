/*
 * Contract for panels that can move one step back or forward.
 */
package com.calnevio.chkotuk.hud;

public interface SteppedPanel {

    public void stepBack();
    public void stepForward();


}
