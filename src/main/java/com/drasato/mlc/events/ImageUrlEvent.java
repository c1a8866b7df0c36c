/*
 * Event carrying one image URL string.
 */
package com.drasato.mlc.events;

public class ImageUrlEvent {
  String imageUrl;

  public ImageUrlEvent(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Returns the same value as getImageUrl.
   */
  public String getUrl() {
    return imageUrl;
  }
}
