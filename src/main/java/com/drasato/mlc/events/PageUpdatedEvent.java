/*
 * Event carrying one updated flag, fixed at construction.
 */
package com.drasato.mlc.events;

public class PageUpdatedEvent {
  boolean updated;

  public PageUpdatedEvent(boolean updated) {
    this.updated = updated;
  }

  public boolean isUpdated() {
    return updated;
  }
}
