/*
 * Event pairing a Choice with a String value; both are set at construction and returned unchanged
 * by the getters.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.choices.ChoiceListResponse.Choice;

public class ChoiceChangedEvent {
  Choice choice;
  String value;

  public ChoiceChangedEvent(Choice choice, String value) {
    this.choice = choice;
    this.value = value;
  }

  public Choice getChoice() {
    return choice;
  }

  public String getValue() {
    return value;
  }
}
