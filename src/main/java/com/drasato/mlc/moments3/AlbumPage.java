/*
 * Maps one page of an album listing. It holds paging data (current and last page numbers, next and
 * previous page URLs), a status, a message, the total album count, the uploading user and a "data"
 * list of albums. At the top level only the page numbers and the album list have getters. Each
 * Album exposes its id, name, cover image and item count.
 */
package com.drasato.mlc.moments3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlbumPage implements Serializable {
    @SerializedName("status")
    private Integer status;
    @SerializedName("currentPage")
    private Integer currentPage;
    @SerializedName("lastPage")
    private Integer lastPage;
    @SerializedName("nextPageUrl")
    private String nextPageUrl;
    @SerializedName("previousPageUrl")
    private String previousPageUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("album_count")
    private Integer albumCount;
    @SerializedName("user")
    private Uploader user;
    @SerializedName("data")
    private List<Album> data = null;

    /**
     * Boxed Integer, so it is null when the key is missing; unboxing it into an int, as in a
     * comparison with getLastPage, then throws NullPointerException.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<Album> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public class Uploader implements Serializable {
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
    }

    public static class Album implements Serializable {
        @SerializedName("album_id")
        private Integer album_id;
        @SerializedName("album_name")
        private String albumName;
        @SerializedName("count")
        private Integer count;
        @SerializedName("album_image")
        private String albumImage;
        /**
         * Elements are untyped, so Gson fills them with generic maps, lists, numbers or strings
         * according to their JSON shape.
         */
        @SerializedName("media")
        private List<Object> media = null;

        public String getAlbumImage() {
            return albumImage;
        }

        public String getAlbumName() {
            return albumName;
        }

        public Integer getAlbumId() {
            return album_id;
        }

        public Integer getCount() {
            return count;
        }
    }
}
