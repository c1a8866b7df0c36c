/*
 * Event carrying one Venue from the venues response, which getVenue returns.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.venue.VenuesResponse.Venue;

public class VenueAddedEvent2 {
  Venue venue;

  public VenueAddedEvent2(Venue venue) {
    this.venue = venue;
  }

  public Venue getVenue() {
    return venue;
  }
}
