/*
 * Event carrying a single connected flag, fixed at construction.
 */
package com.drasato.mlc.events;

public class ConnectionEvent {
  boolean connected;

  public ConnectionEvent(boolean connected) {
    this.connected = connected;
  }

  public boolean isConnected() {
    return connected;
  }
}
