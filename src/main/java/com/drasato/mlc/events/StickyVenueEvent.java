/*
 * Event carrying one sticky flag.
 */
package com.drasato.mlc.events;

public class StickyVenueEvent {
  boolean sticky;

  public StickyVenueEvent(boolean sticky) {
    this.sticky = sticky;
  }

  /**
   * Returns the sticky flag, the same as isSticky.
   */
  public boolean shouldRefresh() {
    return sticky;
  }

  public boolean isSticky() {
    return sticky;
  }
}
