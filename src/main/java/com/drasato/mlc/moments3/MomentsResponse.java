/*
 * Maps one page of a moments feed: a status, a message, current and last page numbers, next and
 * previous page URLs, the user block and a "data" object. Media items sit one level down, so a
 * caller calls getData and then getMedia to reach each Moment. Either step can return null when
 * its key is absent. Each Moment holds its type, image and video links, thumbnail, and the ids of
 * its post, moment and file, all kept as strings.
 */
package com.drasato.mlc.moments3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MomentsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("currentPage")
    private Integer currentPage;
    @SerializedName("lastPage")
    private Integer lastPage;
    @SerializedName("nextPageUrl")
    private String nextPageUrl;
    @SerializedName("previousPageUrl")
    private String previousPageUrl;
    /**
     * An object rather than a list, unlike AlbumPage, whose "data" key holds the list directly.
     */
    @SerializedName("data")
    private MomentsData data;
    @SerializedName("user")
    private MomentUser user;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public MomentsData getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public static class MomentsData implements Serializable {
        @SerializedName("media")
        private List<Moment> media;

        public List<Moment> getMedia() {
            return media;
        }

        public static class Moment implements Serializable {
            /**
             * Boxed Boolean, so getIsSingleImage returns null when the key is missing, and using
             * it directly in a condition such as if (m.getIsSingleImage()) then throws
             * NullPointerException.
             */
            @SerializedName("is_single_image")
            private Boolean is_single_image;
            @SerializedName("type")
            private String type;
            @SerializedName("large_image")
            private String large_image;
            @SerializedName("moments_file_id")
            private String moments_file_id;
            @SerializedName("video")
            private String video;
            /**
             * Counts arrive as strings here, as do comments below, so arithmetic needs
             * Integer.parseInt, which throws NumberFormatException on non-numeric text.
             */
            @SerializedName("likes")
            private String likes;
            @SerializedName("thumbnail")
            private String thumbnail;
            @SerializedName("post_id")
            private String post_id;
            @SerializedName("moments_id")
            private String moments_id;
            @SerializedName("comments")
            private String comments;
            @SerializedName("small_image")
            private String small_image;

            public Boolean getIsSingleImage() {
                return is_single_image;
            }

            public String getLargeImage() {
                return large_image;
            }

            public String getMomentsFileId() {
                return moments_file_id;
            }

            public String getPostId() {
                return post_id;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getType() {
                return type;
            }

            public String getVideo() {
                return video;
            }
        }
    }

    public class MomentUser implements Serializable {
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
    }
}
