/*
 * Event exposing a string list that the no-argument constructor leaves null.
 */
package com.drasato.mlc.events;

import java.util.List;

@SuppressWarnings("unused")
public class StringListHolder {
    List<String> items;

    public StringListHolder() {
    }

    public List<String> getItems() {
        return items;
    }
}
