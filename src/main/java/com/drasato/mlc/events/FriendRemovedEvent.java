/*
 * Event carrying a friend id and a name; the constructor's third Integer argument is not stored.
 */
package com.drasato.mlc.events;

public class FriendRemovedEvent {
  Integer id;
  String name;

  public FriendRemovedEvent(Integer id, String name, Integer value) {
    this.id = id;
    this.name = name;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns id, the same value as getId.
   */
  public Integer getFriendId() {
    return id;
  }

  /** "add" or "remove", carried in name. */
  public String getAction() {
    return name;
  }

  /**
   * Returns name, the same value as getName and getAction.
   */
  public String getType() {
    return name;
  }
}
