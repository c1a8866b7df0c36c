/*
 * Event holding one string supplied at construction, read back by getText.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class TextValue {
    String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
