/*
 * Event pairing a title with a boxed Integer count, which may be null; unboxing a null count
 * throws NullPointerException.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class TitledCount {
    String title;
    Integer count;

    public TitledCount(String title, Integer count) {
        this.title = title;
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
