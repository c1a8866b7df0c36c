/*
 * Event carrying one emptied flag.
 */
package com.drasato.mlc.events;

public class ListEmptiedEvent {
  boolean emptied;

  public ListEmptiedEvent(boolean emptied) {
    this.emptied = emptied;
  }

  public boolean isEmptied() {
    return emptied;
  }

  /**
   * Returns the same flag as isEmptied.
   */
  public boolean isEmpty() {
    return emptied;
  }
}
