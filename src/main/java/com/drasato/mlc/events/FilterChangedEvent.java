/*
 * Event carrying a String-to-String filter map; the getter returns the same map reference that was
 * passed in.
 */
package com.drasato.mlc.events;

import java.util.Map;

public class FilterChangedEvent {
  Map<String,String> filters;

  public FilterChangedEvent(Map<String,String> filters) {
    this.filters = filters;
  }

  public Map<String,String> getFilters() {
    return filters;
  }
}
