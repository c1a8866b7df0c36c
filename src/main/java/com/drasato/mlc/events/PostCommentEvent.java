/*
 * Event carrying one int index, set at construction.
 */
package com.drasato.mlc.events;

public class PostCommentEvent {
  int index;

  public PostCommentEvent(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
