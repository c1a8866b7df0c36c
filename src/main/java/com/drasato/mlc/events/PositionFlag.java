/*
 * Event pairing an int index with a boolean; the constructor takes the boolean first, the reverse
 * of the field order.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class PositionFlag {
    int index;
    boolean enabled;

    public PositionFlag(boolean enabled, int index) {
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
