package com.drasato.mlc.events;

/**
 * Holds one updated flag, set at construction and read through isUpdated.
 */
public class TournamentUpdatedEvent {
  boolean updated;

  public TournamentUpdatedEvent(boolean updated) {
    this.updated = updated;
  }

  public boolean isUpdated() {
    return updated;
  }

  /** An update means the screens showing the tournament should reload it. */
  public boolean getShouldRefresh() {
    return updated;
  }
}
