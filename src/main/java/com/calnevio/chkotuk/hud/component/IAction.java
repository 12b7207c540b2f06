/*
 * Callback contract; TweenableButton.hideButtons calls the no-argument form once hiding ends.
 */
package com.calnevio.chkotuk.hud.component;

public interface IAction {
	public void doAction();
	public void doAction(Object obj);
}
