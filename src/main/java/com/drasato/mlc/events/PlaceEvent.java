/*
 * Event carrying a Place from the Google Play services places API.
 */
package com.drasato.mlc.events;

import com.google.android.gms.location.places.Place;

public class PlaceEvent {
  Place result;

  public PlaceEvent(Place result) {
    this.result = result;
  }

  public Place getResult() {
    return result;
  }

  /**
   * Returns the same object as getResult.
   */
  public Place getPlace() {
    return result;
  }
}
