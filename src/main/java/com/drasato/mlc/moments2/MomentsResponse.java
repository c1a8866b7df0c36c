/*
 * Holds a list of moment posts that Gson reads from the JSON "data" key; each post carries image
 * URLs, a type and numeric counters.
 */
package com.drasato.mlc.moments2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MomentsResponse implements Serializable {

    /**
     * Package-private rather than private, so code in the same package can read it directly. It is
     * null when "data" is absent.
     */
    @SerializedName("data")
    List<MomentsItem> items;

    public List<MomentsItem> getItems(){
        return items;
    }

    public static class MomentsItem implements Serializable {
        @SerializedName("post_id")
        private String post_id;

        @SerializedName("large_image")
        private String large_image;

        @SerializedName("small_image")
        private String small_image;

        @SerializedName("type")
        private String type;

        /**
         * Counts and ids are primitive ints, so absent keys read as 0.
         */
        @SerializedName("comments")
        private int comments;

        @SerializedName("likes")
        private int likes;

        @SerializedName("moments_file_id")
        private int moments_file_id;

        @SerializedName("moments_id")
        private int moments_id;

        public String getLargeImage(){
            return large_image;
        }
        public int getMomentsFileId(){
            return moments_file_id;
        }

        public String getPostId(){
            return post_id;
        }
        public String getType(){
            return type;
        }
    }
}
