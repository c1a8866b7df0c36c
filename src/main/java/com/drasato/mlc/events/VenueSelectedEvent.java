/*
 * Event carrying one VenueItem from a venues response page, which getVenue returns.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem;

public class VenueSelectedEvent {
  VenueItem venue;

  public VenueSelectedEvent(VenueItem venue) {
    this.venue = venue;
  }

  public VenueItem getVenue() {
    return venue;
  }
}
