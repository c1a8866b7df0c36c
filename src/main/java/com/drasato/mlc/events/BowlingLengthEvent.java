/*
 * Event carrying one int length, exposed through two getters.
 */
package com.drasato.mlc.events;

public class BowlingLengthEvent {
  int length;

  public BowlingLengthEvent(int length) {
    this.length = length;
  }

  public int getLength() {
    return length;
  }

  /**
   * Returns the same value as getLength.
   */
  public int getBowlingLength() {
    return length;
  }
}
