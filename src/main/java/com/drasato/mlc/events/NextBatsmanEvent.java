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

  /**
   * The posters send no ball id. TestSummaryFragment shows this value as the title of its
   * confirm-batsman-strike dialog, so it is the incoming batsman's name.
   */
  public String getLastBallId() {
    return name;
  }
}
