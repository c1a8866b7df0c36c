package com.drasato.mlc.events;

import com.drasato.mlc.model2.Team;

/**
 * The key string travels alongside the team and is returned unchanged by getKey.
 */
public class TeamSelectedEvent {
  String key;
  Team team;

  public TeamSelectedEvent(String key, Team team) {
    this.key = key;
    this.team = team;
  }

  public Team getTeam() {
    return team;
  }

  public String getKey() {
    return key;
  }

  /** The key is the "Team A" / "Team B" label the picker was opened with. */
  public String getTeamType() {
    return key;
  }
}
