package com.drasato.mlc.events;

public class NextBatsmanEvent {
  String name;
  int position;

  /**
   * Position comes first and name second; both are stored as given.
   */
  public NextBatsmanEvent(int position, String name) {
    this.position = position;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getPosition() {
    return position;
  }

  /** The chosen batsman's id, carried in position. */
  public int getPlayerId() {
    return position;
  }
}
