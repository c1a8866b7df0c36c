package com.drasato.mlc.Listener;

/**
 * Told how an image load ended (ImageLoaderUtils.loadImageWithListener). On success the story
 * being shown is resumed.
 */
public interface ImageLoadListener {
    void onImageLoadFailed();

    void resumeStory();

    default void onImageLoadSuccess() {
        resumeStory();
    }
}
