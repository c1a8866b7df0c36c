/*
 * Event carrying one closed flag; the false initializer is always overwritten by the constructor.
 */
package com.drasato.mlc.events;

public class CloseFragmentEvent {
  boolean closed = false;

  public CloseFragmentEvent(boolean closed) {
    this.closed = closed;
  }

  public boolean isClosed() {
    return closed;
  }
}
