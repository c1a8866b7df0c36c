/*
 * Event carrying one boxed Integer, so a null passed in comes back as null.
 */
package com.drasato.mlc.events;

public class IntValueEvent {
  Integer value;

  public IntValueEvent(Integer value) {
    this.value = value;
  }

  public Integer getValue() {
    return value;
  }
}
