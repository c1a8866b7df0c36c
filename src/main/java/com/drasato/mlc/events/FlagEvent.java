/*
 * Event carrying one boolean flag, read through isFlag.
 */
package com.drasato.mlc.events;

public class FlagEvent {
    boolean       flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
