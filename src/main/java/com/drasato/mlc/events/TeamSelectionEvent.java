package com.drasato.mlc.events;

/**
 * A team (or official) was checked ("add") or unchecked ("remove") in a selection list. The name
 * and image are read as team name/image or as name/avatar.
 */
public class TeamSelectionEvent {
  String name;
  String image;
  Integer id;
  String action;

  public TeamSelectionEvent(String name, String image, Integer id, String action) {
    this.name = name;
    this.image = image;
    this.id = id;
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  public Integer getId() {
    return id;
  }

  public String getTeamName() {
    return name;
  }

  public String getTeamImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  public String getAvatar() {
    return image;
  }
}
