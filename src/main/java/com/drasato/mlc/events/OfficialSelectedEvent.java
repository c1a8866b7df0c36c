/*
 * Event carrying a list of model2 Official objects; getOfficials returns the same ArrayList
 * reference the constructor received.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model2.Official;
import java.util.ArrayList;

public class OfficialSelectedEvent {
  ArrayList<Official> officials;

  public OfficialSelectedEvent(ArrayList<Official> officials) {
    this.officials = officials;
  }

  public ArrayList<Official> getOfficials() {
    return officials;
  }
}
