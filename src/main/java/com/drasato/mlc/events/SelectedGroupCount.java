/*
 * Event carrying one int count.
 */
package com.drasato.mlc.events;

public class SelectedGroupCount {
  int count;

  public SelectedGroupCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  /**
   * Returns the same value as getCount.
   */
  public int getNoOfTeam() {
    return count;
  }
}
