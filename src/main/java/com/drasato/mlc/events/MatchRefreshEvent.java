/*
 * Event carrying one refresh flag; isDataFetched returns the same value as isRefresh.
 */
package com.drasato.mlc.events;

public class MatchRefreshEvent {
  boolean refresh = false;

  public MatchRefreshEvent(boolean refresh) {
    this.refresh = refresh;
  }

  public boolean isRefresh() {
    return refresh;
  }

  public boolean isDataFetched() {
    return refresh;
  }
}
