/*
 * Wraps the media attached to a feed post; only the video is exposed, through getVideo, while
 * postId is parsed but has no getter.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostMedia implements Serializable {
    @Expose
    @SerializedName("post_id")
    private Integer postId;
    @Expose
    @SerializedName("video")
    private VideoItem video;

    public VideoItem getVideo() {
        return this.video;
    }
}
