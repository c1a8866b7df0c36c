/*
 * Event carrying one empty flag, set once in the constructor.
 */
package com.drasato.mlc.events;

public class EmptyTeamListEvent {
  boolean empty;

  public EmptyTeamListEvent(boolean empty) {
    this.empty = empty;
  }

  public boolean isEmpty() {
    return empty;
  }
}
