package com.drasato.mlc.feed.model;

/**
 * A feed post, as AppUtils.applyUserLinkSpans takes it: the same fields as PostFeed.Post.
 */
public class Post extends PostFeed.Post {
}
