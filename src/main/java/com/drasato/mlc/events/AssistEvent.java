package com.drasato.mlc.events;

/**
 * The assist count is stored unchecked, so negative values pass through.
 */
public class AssistEvent {
  int assists;

  public AssistEvent(int assists) {
    this.assists = assists;
  }

  public int getAssists() {
    return assists;
  }

  /** The fielder who assisted, as carried in assists. */
  public int getFielderId() {
    return assists;
  }
}
