package com.drasato.mlc.events;

import com.google.android.gms.location.f.a;

/**
 * Wraps the result object by reference and returns it unchanged.
 */
public class PlaceEvent {
  a result;

  public PlaceEvent(a result) {
    this.result = result;
  }

  public a getResult() {
    return result;
  }
}
