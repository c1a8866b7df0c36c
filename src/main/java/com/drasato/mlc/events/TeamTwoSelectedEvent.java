/*
 * Event pairing an int team id with a team name; each value has two getters.
 */
package com.drasato.mlc.events;

public class TeamTwoSelectedEvent {
  int teamId;
  String teamName;

  public TeamTwoSelectedEvent(int teamId, String teamName) {
    this.teamId = teamId;
    this.teamName = teamName;
  }

  public int getTeamId() {
    return teamId;
  }

  public String getTeamName() {
    return teamName;
  }

  /**
   * Returns the same value as getTeamName.
   */
  public String getName() {
    return teamName;
  }

  /**
   * Returns the same value as getTeamId.
   */
  public int getId() {
    return teamId;
  }
}
