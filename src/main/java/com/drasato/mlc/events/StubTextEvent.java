/*
 * Event class with no fields and a single String accessor, getText.
 */
package com.drasato.mlc.events;

public class StubTextEvent {
    public String getText() {
        throw null;
    }
}
