/*
 * Event carrying two strings, first and second, stored in the order given and returned unchanged
 * by their getters.
 */
package com.drasato.mlc.events;

public class NotificationClickEvent {
  String first;
  String second;

  public NotificationClickEvent(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    return first;
  }

  public String getSecond() {
    return second;
  }
}
