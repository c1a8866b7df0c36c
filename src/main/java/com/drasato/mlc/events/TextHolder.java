/*
 * Holder whose text has no setter or constructor, so it starts null.
 */
package com.drasato.mlc.events;

public class TextHolder {
    String text;

    public String getText() {
        return text;
    }
}
