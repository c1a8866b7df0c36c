package com.drasato.mlc.events;

/**
 * A plain text message for whichever screen listens.
 */
public class MessageEvent {
  String message;

  public MessageEvent(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
