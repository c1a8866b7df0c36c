/*
 * Event class with no fields and a single boolean accessor, isEnabled.
 */
package com.drasato.mlc.events;

public class StubEvent {
    public boolean isEnabled() {
        throw null;
    }
}
