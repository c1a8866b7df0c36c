/*
 * Callback receiving a message string and a boolean done flag.
 */
package com.drasato.mlc.api;

public interface StatusListener {
    void onStatus(String message, boolean done);
}
