package com.drasato.mlc.events;

/**
 * Posted when a match-result dialog closes; shouldRefresh tells the host to reload.
 */
public class DialogVisibilityEvent {
  boolean refresh;

  public DialogVisibilityEvent(boolean refresh) {
    this.refresh = refresh;
  }

  public boolean shouldRefresh() {
    return refresh;
  }
}
