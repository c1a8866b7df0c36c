/*
 * Event pairing a FriendUser from the friends response with a String name.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.requests.FriendsResponse.FriendUser;

public class SelectionEvent {
  FriendUser user;
  String name;

  public SelectionEvent(FriendUser user, String name) {
    this.user = user;
    this.name = name;
  }

  public FriendUser getUser() {
    return user;
  }

  /**
   * Returns name, the same string that getAction returns.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the same FriendUser as getUser.
   */
  public FriendUser getFriend() {
    return user;
  }

  /** "add" or "remove", carried in name. */
  public String getAction() {
    return name;
  }
}
