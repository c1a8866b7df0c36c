/*
 * Event wrapping one feed post; the constructor leaves it unset, so getResult returns null unless
 * package code assigns it.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class ResultHolder {
    com.drasato.mlc.feed3.FeedResponse.Post result;

    public ResultHolder() {

    }

    public com.drasato.mlc.feed3.FeedResponse.Post getResult() {
        return result;
    }
}
