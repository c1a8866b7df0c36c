/*
 * Single-method callback, called with no arguments and returning nothing.
 */
package com.drasato.mlc.api;

public interface CompletionCallback {
    void onComplete();
}
