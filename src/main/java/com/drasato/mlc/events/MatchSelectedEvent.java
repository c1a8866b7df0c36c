/*
 * Event carrying the selected model2 Venue object, which getVenue returns.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model2.Venue;

public class MatchSelectedEvent {
  Venue venue;

  public MatchSelectedEvent(Venue venue) {
    this.venue = venue;
  }

  public Venue getVenue() {
    return venue;
  }
}
