/*
 * Event carrying the boxed id of a team, which getTeamId returns.
 */
package com.drasato.mlc.events;

public class TeamDeletedEvent {
  Integer teamId;

  public TeamDeletedEvent(Integer teamId) {
    this.teamId = teamId;
  }

  public Integer getTeamId() {
    return teamId;
  }
}
