/*
 * Event carrying one dismissed flag, set at construction.
 */
package com.drasato.mlc.events;

public class CloseDialogEvent {
  boolean dismissed;

  public CloseDialogEvent(boolean dismissed) {
    this.dismissed = dismissed;
  }

  public boolean isDismissed() {
    return dismissed;
  }

  /**
   * Returns the same flag as isDismissed.
   */
  public boolean isClosed() {
    return dismissed;
  }
}
