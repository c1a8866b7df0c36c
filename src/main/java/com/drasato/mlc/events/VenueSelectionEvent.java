/*
 * Event carrying two strings, a name and an id, each exposed through two getters.
 */
package com.drasato.mlc.events;

public class VenueSelectionEvent {
  String name;
  String id;

  /**
   * Takes the name first and the id second, unlike VenueSaveEvent, which takes the id first.
   */
  public VenueSelectionEvent(String name, String id) {
    this.name = name;
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the same value as getName.
   */
  public String getVenueName() {
    return name;
  }

  /** "add" or "remove", carried in id. */
  public String getAction() {
    return id;
  }
}
