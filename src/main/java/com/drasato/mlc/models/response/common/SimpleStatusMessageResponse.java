package com.drasato.mlc.models.response.common;

import com.google.gson.annotations.SerializedName;

/**
 * {status, message} reply of the profile edit and photo uploads; the cover upload also returns the
 * new cover_image URL and the profile photo upload the new image URL.
 */
public class SimpleStatusMessageResponse {
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("image")
    private String image;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getImage() {
        return image;
    }
}
