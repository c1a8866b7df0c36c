/*
 * Event carrying one updated flag, read through isUpdated.
 */
package com.drasato.mlc.events;

public class ProfilePhotoUpdatedEvent {
  boolean updated;

  public ProfilePhotoUpdatedEvent(boolean updated) {
    this.updated = updated;
  }

  public boolean isUpdated() {
    return updated;
  }
}
