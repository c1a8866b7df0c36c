/*
 * Event pairing a Choice from the choice list response with a String value; the getters return
 * both exactly as they were passed in.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model.choices.ChoiceListResponse.Choice;

public class ChoiceSelectedEvent {
  Choice choice;
  String value;

  public ChoiceSelectedEvent(Choice choice, String value) {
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
