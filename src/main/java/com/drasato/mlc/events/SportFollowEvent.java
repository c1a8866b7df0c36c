package com.drasato.mlc.events;

import com.drasato.mlc.model.choices.ChoiceListResponse;

/**
 * A sport was checked ("add") or unchecked ("remove") in the sports list.
 */
public class SportFollowEvent {
  ChoiceListResponse.Choice sport;
  String action;

  public SportFollowEvent(ChoiceListResponse.Choice sport, String action) {
    this.sport = sport;
    this.action = action;
  }

  public ChoiceListResponse.Choice getSport() {
    return sport;
  }

  public String getAction() {
    return action;
  }
}
