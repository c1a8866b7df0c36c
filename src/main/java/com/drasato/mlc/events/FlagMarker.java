/*
 * Event taking a boolean it never stores, so only its type matters.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class FlagMarker {

    public FlagMarker(boolean value) {
    }
}
