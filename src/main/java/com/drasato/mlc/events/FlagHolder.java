/*
 * Event holding one boolean set at construction and read back by isFlag.
 */
package com.drasato.mlc.events;

@SuppressWarnings({"ALL", "unused"})
public class FlagHolder {
    boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
