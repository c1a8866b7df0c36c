/*
 * Stateless event; the constructor's reloaded argument is not kept.
 */
package com.drasato.mlc.events;

public class ReloadEvent {
  public ReloadEvent(boolean reloaded) {
  }
}
