/*
 * Event carrying one shared flag; isShareRequested returns the same value as isShared.
 */
package com.drasato.mlc.events;

public class ShareScoreboardEvent {
  boolean shared;

  public ShareScoreboardEvent(boolean shared) {
    this.shared = false;
    this.shared = shared;
  }

  public boolean isShared() {
    return shared;
  }

  public boolean isShareRequested() {
    return shared;
  }
}
