/*
 * Event carrying a list of feed post media images; the getter returns the list reference it was
 * given.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.feed3.FeedResponse.Post.Media.MediaImage;
import java.util.List;

public class ImageListEvent {
  List<MediaImage> images;

  public ImageListEvent(List<MediaImage> images) {
    this.images = images;
  }

  public List<MediaImage> getImages() {
    return images;
  }
}
