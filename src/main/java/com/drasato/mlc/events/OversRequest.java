/*
 * Event carrying one int overs value.
 */
package com.drasato.mlc.events;

public class OversRequest {
  int overs;

  public OversRequest(int overs) {
    this.overs=overs;
  }

  public int getOvers() {
    return overs;
  }

  /**
   * Returns the overs value, the same as getOvers.
   */
  public int getByeRuns() {
    return overs;
  }
}
