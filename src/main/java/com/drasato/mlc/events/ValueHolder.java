/*
 * Event whose int value the constructor never sets, so getValue returns 0 unless package code
 * assigns it.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class ValueHolder {
    int value;

    public ValueHolder() {

    }

    public int getValue() {
        return value;
    }
}
