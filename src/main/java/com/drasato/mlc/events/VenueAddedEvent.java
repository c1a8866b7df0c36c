/*
 * Event carrying a whole VenueResponse, which getResponse returns unchanged.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.venue.VenueResponse;

public class VenueAddedEvent {
  VenueResponse response;

  public VenueAddedEvent(VenueResponse response) {
    this.response = response;
  }

  public VenueResponse getResponse() {
    return response;
  }
}
