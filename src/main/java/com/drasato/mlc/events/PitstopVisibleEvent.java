package com.drasato.mlc.events;

public class PitstopVisibleEvent {
  boolean visible;

  public PitstopVisibleEvent(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}
