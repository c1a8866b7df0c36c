/*
 * Event carrying a player id; the constructor's second int argument is not stored.
 */
package com.drasato.mlc.events;

public class WicketKeeperSelectedEvent {
  int playerId;

  public WicketKeeperSelectedEvent(int playerId, int id) {
    this.playerId = playerId;
  }

  public int getPlayerId() {
    return playerId;
  }
}
