/*
 * Event carrying a newStage flag; the constructor's stageName is not stored.
 */
package com.drasato.mlc.events;

public class NewStageEvent {
  boolean newStage;

  public NewStageEvent(boolean newStage, String stageName) {
    this.newStage = newStage;
  }

  public boolean isNewStage() {
    return newStage;
  }

  /**
   * Returns the same flag as isNewStage.
   */
  public boolean isAdded() {
    return newStage;
  }
}
