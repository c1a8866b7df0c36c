package com.drasato.mlc.events;

/**
 * Holds one changed flag, set in the constructor and read through isChanged.
 */
public class TeamsChangedEvent {
  boolean changed;

  public TeamsChangedEvent(boolean changed) {
    this.changed=changed;
  }

  public boolean isChanged() {
    return changed;
  }

  /** A changed team list means the last added team no longer needs its "add players" prompt. */
  public boolean shouldClearTeam() {
    return changed;
  }

  public boolean isCleared() {
    return changed;
  }

  public boolean shouldClear() {
    return changed;
  }

  public boolean hasChanged() {
    return changed;
  }
}
