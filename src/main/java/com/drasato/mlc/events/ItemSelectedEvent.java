/*
 * Event carrying a selected User, which can be read through the public field or through getUser.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.users.UserListResponse.User;

public class ItemSelectedEvent {

  public User user;

  public ItemSelectedEvent(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }
}
