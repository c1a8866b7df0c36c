/*
 * Event whose constructor takes a total but stores nothing, discarding it.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class CountMarker {

    public CountMarker(int total) {
    }
}
