/*
 * Event pairing an int venue id with a venue name, in that order.
 */
package com.drasato.mlc.events;

public class VenueSaveEvent {
  int id;
  String name;

  public VenueSaveEvent(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
