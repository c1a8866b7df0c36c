package com.drasato.mlc.post;

import com.drasato.mlc.feed3.FeedResponse;

/** A feed post as the full-image screens read it. */
public class Post extends FeedResponse.Post {

    public String getBody() {
        return getText();
    }
}
