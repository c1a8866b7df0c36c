package com.drasato.mlc.events;

import com.drasato.mlc.feed3.FeedResponse.Post;

/**
 * Holds the post by reference, so later changes to it reach subscribers.
 */
public class StoryPostEvent {
  Post post;

  public StoryPostEvent(Post post) {
    this.post = post;
  }

  public Post getPost() {
    return post;
  }

  /** The posted item, as StoriesActivity reads it for the story header. */
  public Post getUserDetail() {
    return post;
  }
}
