/*
 * Event carrying one filter string.
 */
package com.drasato.mlc.events;

public class MatchFilterEvent {
  String filter;

  public MatchFilterEvent(String filter) {
    this.filter = filter;
  }

  public String getFilter() {
    return filter;
  }

  /**
   * Returns the filter string, the same as getFilter.
   */
  public String getTitle() {
    return filter;
  }
}
