package com.melmevia.utils;

/**
 * 
 * A timer class
 *
 */

public abstract class Timer {

	/**
	 * Set at construction, so the first tick is timed from object creation, not from activate().
	 */
	long startTime = System.nanoTime();
	float time = 0;
	float seconds = 0;
	float initialSeconds = 0;
	
	boolean timerAlive = true;
	
	/**
	 * 
	 * Constructor for the timer
	 * 
	 * @param seconds amount of time in seconds
	 */
	
	public Timer(float seconds){
		this.time = seconds;
		this.seconds = time;
		initialSeconds = seconds;
	}
	
	/**
	 * 
	 * Retrieves the amount of seconds left on the timer
	 * 
	 * @return amount left in seconds 
	 */
	
	public float getSecondsLeft(){
		return seconds;
	}
	
	public float getSecondsLeftFloats(){
		return seconds * 60;
	}
	
	/**
	 * 
	 * Updates the timer 
	 * 
	 * @param delta time since last update
	 */
	
	public void update(float delta){
		// delta is ignored. The timer steps in whole seconds measured with System.nanoTime. While
		// seconds is above time, as after setSeconds with a larger value, the countdown halts.
		if(timerAlive && seconds <= time){
			if(System.nanoTime() - startTime >= 1E9f){
				// A fractional start such as 2.5 steps 1.5, 0.5, -0.5. After that timerFinished
				// runs on every later tick while the timer is active, not just once.
				if(seconds > 0)
					seconds -= 1;
				else 
					timerFinished();
				// Restarts the one-second window, so a late update delays later ticks instead of
				// catching up.
				startTime = System.nanoTime();
			}
		}
	}
	
	/**
	 * Sets the timer amount in seconds
	 * 
	 * @param time new time amount
	 */
	
	public void setSeconds(float time) {
		this.seconds = time;
	}

	/**
	 * 
	 * Appends time to the timer
	 * 
	 * @param time amount to append
	 */
	
	public void appendTime(float time){
		// Raises the ceiling as well, so the countdown keeps running.
		this.time = getSecondsLeft() + time;
		this.seconds = this.time;
	}
	
	/**
	 * 
	 * Resets the timer to its initial time
	 * 
	 */
	
	public void reset(){
		// Neither restarts the one-second window nor reactivates the timer.
		seconds = initialSeconds;
		time = seconds;
	}
	
	/**
	 * 
	 * Returns the time which this timer was initially started with
	 * 
	 * @return initial time in seconds
	 */
	
	public float getInitialSeconds(){
		return initialSeconds;
	}
	
	/**
	 * 
	 * Sets the time used when the timer is reset; the seconds left stay unchanged
	 * 
	 * @param time new initial time in seconds
	 */
	
	public void setInitialSeconds(float time){
		this.initialSeconds = time;
		// Keeps the seconds left and makes them the new ceiling.
		this.time = seconds;
		this.seconds = this.time;
	}
	
	/**
	 * 
	 * Method which runs when the timer expires
	 * 
	 */
	
	public abstract void timerFinished();
	
	/**
	 * 
	 * Activate the timer
	 * 
	 */
	
	public void activate(){
		timerAlive = true;
	}
	
	/**
	 * 
	 * Deactivate the timer
	 * 
	 */
	
	public void deactivate(){
		timerAlive = false;
	}
	
	public boolean isActive(){
		return timerAlive;
	}
	
}
