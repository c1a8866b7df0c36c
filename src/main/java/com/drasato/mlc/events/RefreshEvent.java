/*
 * Stateless event; the constructor drops its deleted argument.
 */
package com.drasato.mlc.events;

public class RefreshEvent {
  public RefreshEvent(boolean deleted) {
  }
}
