/*
 * Event carrying one refresh flag; all four getters return that same value.
 */
package com.drasato.mlc.events;

public class GroupRefreshEvent {
  boolean refresh;

  public GroupRefreshEvent(boolean refresh) {
    this.refresh=refresh;
  }

  public boolean isRefresh() {
    return refresh;
  }

  public boolean isGroupRefresh() {
    return refresh;
  }

  /**
   * Getter-style form of isRefresh, returning the identical flag.
   */
  public boolean getRefresh() {
    return refresh;
  }

  public boolean shouldRefresh() {
    return refresh;
  }
}
