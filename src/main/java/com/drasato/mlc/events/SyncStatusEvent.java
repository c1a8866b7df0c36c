package com.drasato.mlc.events;

/**
 * An offline match finished syncing with the server.
 */
public class SyncStatusEvent {
  Integer matchId;

  public SyncStatusEvent(Integer matchId) {
    this.matchId = matchId;
  }

  public Integer getMatchId() {
    return matchId;
  }
}
