package com.drasato.mlc.events;

import com.drasato.mlc.api.model.official.OfficialResponse.OfficialPage.Official;

/**
 * Pairs an official with a role string; null in either one passes through unchecked.
 */
public class OfficialChangedEvent {
  Official official;
  String role;

  public OfficialChangedEvent(Official official, String role) {
    this.official = official;
    this.role = role;
  }

  public String getRole() {
    return role;
  }

  public Official getOfficial() {
    return official;
  }

  /** The change ("add" or "remove") the sender passes as the role. */
  public String getAction() {
    return role;
  }

  public Official getItem() {
    return official;
  }
}
