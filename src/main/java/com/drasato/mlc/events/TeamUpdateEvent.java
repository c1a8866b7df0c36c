package com.drasato.mlc.events;

import com.drasato.mlc.api.team.TeamListResponse;

/**
 * A team was edited; subscribers showing it take the new copy.
 */
public class TeamUpdateEvent {
  TeamListResponse.Team team;

  public TeamUpdateEvent(TeamListResponse.Team team) {
    this.team = team;
  }

  public TeamListResponse.Team getTeam() {
    return team;
  }
}
