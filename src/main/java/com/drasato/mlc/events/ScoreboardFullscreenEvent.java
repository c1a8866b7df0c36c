package com.drasato.mlc.events;

public class ScoreboardFullscreenEvent {
  boolean visible;

  public ScoreboardFullscreenEvent(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}
