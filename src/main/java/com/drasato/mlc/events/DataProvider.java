package com.drasato.mlc.events;

/**
 * Holds no state; its only method throws instead of returning a post.
 */
@SuppressWarnings("unused")
public class DataProvider {

    // No source is ever held, so asking for it always fails
    public com.drasato.mlc.post.PostsResponse.Post getSource() {
        throw new NullPointerException();
    }
}
