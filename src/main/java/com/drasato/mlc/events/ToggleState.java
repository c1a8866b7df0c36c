/*
 * Event holding one boolean; the false default is always replaced by the constructor argument.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class ToggleState {
    boolean active = false;

    public ToggleState(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

}
