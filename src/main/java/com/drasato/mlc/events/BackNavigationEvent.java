/*
 * Stateless event: the constructor stores nothing, so subscribers receive only the type.
 */
package com.drasato.mlc.events;

public class BackNavigationEvent {

  public BackNavigationEvent(final boolean INFO) {
  }
}
