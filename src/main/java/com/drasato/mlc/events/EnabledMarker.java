/*
 * Event that takes a boolean at construction but keeps none of it.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class EnabledMarker {

    public EnabledMarker(boolean enabled) {
    }
}
