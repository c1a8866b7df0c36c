/*
 * Event pairing an int code with a message string.
 */
package com.drasato.mlc.events;

public class ResultRequest {
  /**
   * The constructor always replaces this zero initializer with its code.
   */
  int code = 0;
  String message;

  public ResultRequest(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }
}
