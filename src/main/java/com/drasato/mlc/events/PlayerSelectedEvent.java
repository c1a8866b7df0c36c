/*
 * Event carrying a player name string.
 */
package com.drasato.mlc.events;

public class PlayerSelectedEvent {
  String playerName;

  public PlayerSelectedEvent(String playerName) {
    this.playerName = playerName;
  }

  public String getPlayerName() {
    return playerName;
  }

  /**
   * Returns playerName, the same as getPlayerName.
   */
  public String getName() {
    return playerName;
  }
}
