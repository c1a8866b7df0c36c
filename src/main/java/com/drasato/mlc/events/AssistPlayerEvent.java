/*
 * Event carrying one player id, set at construction and read by getPlayerId.
 */
package com.drasato.mlc.events;

public class AssistPlayerEvent {
  int playerId;

  public AssistPlayerEvent(int playerId) {
    this.playerId = playerId;
  }

  public int getPlayerId() {
    return playerId;
  }
}
