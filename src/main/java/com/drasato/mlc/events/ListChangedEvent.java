/*
 * Event pairing an int position with a String label; three getters expose the position and two
 * expose the label.
 */
package com.drasato.mlc.events;

public class ListChangedEvent {
  String label;
  int position = 0;

  public ListChangedEvent(int position, String label) {
    this.position = position;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Returns position, which getPosition and getCount also return.
   */
  public int getChangeCount() {
    return position;
  }

  /** The label says what changed: "add" or "delete". */
  public String getAction() {
    return label;
  }

  public int getCount() {
    return position;
  }
}
