/*
 * Stateless event; the constructor's update flag is not stored.
 */
package com.drasato.mlc.events;

public class PostRefreshEvent {
  public PostRefreshEvent(boolean update) {
  }
}
