package com.drasato.mlc.events;

/**
 * A trending hashtag was picked ("add") or dropped ("remove") while writing a post.
 */
public class HashTagEvent {
  String hashTag;
  String action;

  public HashTagEvent(String hashTag, String action) {
    this.hashTag = hashTag;
    this.action = action;
  }

  public String getHashTag() {
    return hashTag;
  }

  public String getAction() {
    return action;
  }
}
