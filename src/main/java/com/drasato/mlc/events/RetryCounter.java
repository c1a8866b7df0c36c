/*
 * Event holding one int count fixed at construction and returned by getCount.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class RetryCounter {
    int count;

    public RetryCounter(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
