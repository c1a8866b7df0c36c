package com.drasato.mlc.events;

/**
 * The id identifies the team; the name is stored exactly as given.
 */
public class TeamRenamedEvent {
  int id;
  String name;

  public TeamRenamedEvent(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /** TeamGroupAdapter posts the chosen team count in the id slot. */
  public int getTeamCount() {
    return id;
  }

  public String getTeamName() {
    return name;
  }
}
