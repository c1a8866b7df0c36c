/*
 * Event carrying a list of official ids.
 */
package com.drasato.mlc.events;

import java.util.ArrayList;

public class OfficialIdsEvent {
  ArrayList<Integer> ids;

  public OfficialIdsEvent(ArrayList<Integer> ids) {
    this.ids = ids;
  }

  public ArrayList<Integer> getIds() {
    return ids;
  }

  /**
   * Returns the whole id list, the same reference as getIds.
   */
  public ArrayList<Integer> getOfficialId() {
    return ids;
  }
}
