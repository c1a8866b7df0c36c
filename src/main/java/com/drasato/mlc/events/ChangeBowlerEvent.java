/*
 * Stateless event: the constructor's player id is not stored, so only the type is delivered.
 */
package com.drasato.mlc.events;

public class ChangeBowlerEvent {
  public ChangeBowlerEvent(int playerId) {
  }
}
