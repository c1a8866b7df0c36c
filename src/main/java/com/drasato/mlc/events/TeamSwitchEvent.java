/*
 * Event carrying one switched flag; isTeamOne returns that same flag.
 */
package com.drasato.mlc.events;

public class TeamSwitchEvent {
  /**
   * The constructor always overwrites this false initializer.
   */
  boolean switched = false;

  public TeamSwitchEvent(boolean switched) {
    this.switched = switched;
  }

  public boolean isSwitched() {
    return switched;
  }

  public boolean isTeamOne() {
    return switched;
  }
}
