package com.melmevia.input;

/**
 * Velocity tracker class.
 * 
 * <p>
 * Implements velocity tracking for two-dimensional input samples.
 */
public class VelocityTracker {

  /**
   * Index of the oldest stored value.
   */
  private int HeadIndex = 0;

  /**
   * Index of the most recent stored value.
   */
  private int TailIndex = 0;

  /**
   * Array containing the input X axis input varying samples.
   */
  private int[] ValuesX;

  /**
   * Array containing the input Y axis input varying samples.
   */
  private int[] ValuesY;

  /**
   * Array containing the timestamps at which each coordinate was gathered from the input device.
   */

  private long[] ValuesT;

  /**
   * Number of values currently, that is for each dimension, each timestamp.
   */
  private int CurrentSize = 0;

  /**
   * The maximum number of tracked samples.
   */
  private int MaximumSize;

  /**
   * Current X axis velocity.
   */
  private float CurrentVelocityX;

  /**
   * Current Y axis velocity.
   */
  private float CurrentVelocityY;

  /**
   * Create a new velocity tracker with a default size of 10.
   */
  public VelocityTracker() {
    this(10);
  }

  /**
   * Create a new velocity tracker with a specified size.
   * 
   * @param Size
   *            The maximum number of samples tracked.
   */
  public VelocityTracker(int Size) {
    // Set the maximum size
    MaximumSize = Size;

    // Zero the velocities in all dimensions
    CurrentVelocityX = 0;
    CurrentVelocityY = 0;

    // Create the arrays to hold the samples
    ValuesX = new int[MaximumSize];
    // Size must be positive, because add takes indices modulo MaximumSize.
    ValuesY = new int[MaximumSize];
    ValuesT = new long[MaximumSize];

  }

  /**
   * Add a new set of values to the velocity tracker.
   * 
   * @param x
   *            The X value to add.
   * @param y
   *            The Y value to add.
   * @param t
   *            The time value to add.
   */
  public void add(int x, int y, long t) {
    // If there is still space for the new values
    if (CurrentSize < MaximumSize) {
      // Increase the current size and move the tail to the next index
      CurrentSize++;
      // The tail moves before each write, so the first sample lands at index 1. The head slot
      // holds no sample until the buffer wraps.
      TailIndex = (TailIndex + 1) % MaximumSize;
    }
    // Otherwise if we have already filled the buffer
    else {
      // Move both the head and tail to the next index
      HeadIndex = (HeadIndex + 1) % MaximumSize;
      TailIndex = (TailIndex + 1) % MaximumSize;
    }

    // Add the input values at the tail index
    ValuesX[TailIndex] = x;
    ValuesY[TailIndex] = y;
    ValuesT[TailIndex] = t;
  }

  /**
   * Clear all stored values and velocities.
   */
  public void clear() {
    // The arrays are not zeroed. Old entries are never read while CurrentSize is 0.
    HeadIndex = 0;
    TailIndex = 0;
    CurrentSize = 0;
    CurrentVelocityX = 0;
    CurrentVelocityY = 0;
  }

  /**
   * Compute the current velocity based on the current samples.
   */
  public void compute() {
    float VelocityX = 0;
    float VelocityY = 0;

    int j = CurrentSize;
    for (int i = 0; i < j; i++) {
      // Reading starts one past the head, matching the way add moves the tail before writing.
      int ThisIndex = ((HeadIndex + 1) + i) % MaximumSize;
      int LastIndex = ThisIndex - 1;

      // Check if the last index has looped
      if (LastIndex < 0) {
        // Wrapping only happens once the buffer is full, and then CurrentSize equals MaximumSize.
        LastIndex += CurrentSize;
      }

      // Compute the new velocity (ignore points where there was no time
      // difference)
      if ((i > 0) && (ValuesT[ThisIndex] - ValuesT[LastIndex] != 0)) {
        // If t is in milliseconds, multiplying by 1000 gives units per second. For example, 30
        // over 15 ms gives 2000.
        float ThisVelocityX = ((ValuesX[ThisIndex] - ValuesX[LastIndex]) / (float) (ValuesT[ThisIndex] - ValuesT[LastIndex])) * 1000;
        float ThisVelocityY = ((ValuesY[ThisIndex] - ValuesY[LastIndex]) / (float) (ValuesT[ThisIndex] - ValuesT[LastIndex])) * 1000;

        // If there is just one value for each dimension
        if (VelocityX == 0) {
          // Zero marks "no value yet", so a segment that is exactly zero makes the next one
          // replace the result instead of being averaged with it.
          VelocityX = ThisVelocityX;
        }
        // Otherwise average the velocities
        else {
          // Halving each time weights the newer segments more. For example, 100, 200 and 400 give
          // 150, then 275.
          VelocityX = (VelocityX + ThisVelocityX) * .5f;
        }

        // If there is just one value for each dimension
        if (VelocityY == 0) {
          VelocityY = ThisVelocityY;
        }
        // Otherwise average the velocities
        else {
          VelocityY = (VelocityY + ThisVelocityY) * .5f;
        }

      }
    }
    // Set the computed velocities
    CurrentVelocityX = VelocityX;
    CurrentVelocityY = VelocityY;

  }

  /**
   * @return the X axis velocity.
   */
  public float getVelocityX() {
    return CurrentVelocityX;
  }

  /**
   * @return the Y axis velocity.
   */
  public float getVelocityY() {
    return CurrentVelocityY;
  }

}
