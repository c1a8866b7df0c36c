/*
 * Describes one page of a post feed as parsed by Gson: a list of posts plus pagination data. Each
 * post carries its author, an optional sharer and shared user, a media block with a video or a
 * list of images, and counters. Most fields have no getter and are only reachable by reflection.
 * The public surface is the likes, comments, image, media and media-type getters on Post, plus the
 * image accessors on PostMedia and PostImage.
 */
package com.drasato.mlc.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostsResponse {

    /**
     * Starts null and stays null when the reply has no posts key, so callers need a null check and
     * not only an empty-list check.
     */
    @SerializedName("posts")
    private List<Post> posts = null;

    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * Static nested, so it can be created without an enclosing PostsResponse instance.
     */
    public static class Post {
        @SerializedName("post_id")
        private Integer postId;
        @SerializedName("user")
        private PostAuthor user;
        @SerializedName("shared_by")
        private SharedBy shared_by;
        @SerializedName("shared_user")
        private SharedUser shared_user;
        @SerializedName("media_type")
        private String mediaType;
        @SerializedName("media")
        private PostMedia media;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("image")
        private String image;
        @SerializedName("text")
        private String text;
        @SerializedName("hastags")
        private String hastags;
        @SerializedName("post_link")
        private String postLink;
        @SerializedName("fan_type")
        private String fan_type;
        @SerializedName("post_url")
        private String post_url;

        /**
         * Reads the likes key. The likes_count field below is filled from its own key, and the two
         * values are not reconciled here.
         */
        public Integer getLikes() {
            return likes;
        }

        @SerializedName("likes")
        private Integer likes;
        @SerializedName("comments")
        private Integer comments;

        /**
         * Reads the comments key, which is distinct from comment_count; neither getter falls back
         * to the other when one is null.
         */
        public Integer getComments() {
            return comments;
        }

        public String getImage() {
            return image;
        }

        @SerializedName("is_liked")
        private String is_liked;
        @SerializedName("is_commented")
        private String isCommented;
        /**
         * Boxed Integer, so an absent or JSON-null comment_count stays null rather than becoming
         * 0.
         */
        @SerializedName("comment_count")
        private Integer commentCount;

        @SerializedName("is_shared")
        private String isShared;
        @SerializedName("likes_count")
        private Integer likesCount;
        /**
         * Boolean wrapper that is null when the key is missing, so unboxing it directly in a
         * condition would throw NullPointerException.
         */
        @SerializedName("is_fan")
        private Boolean is_fan;

        @SerializedName("is_boughtin")
        private Boolean is_boughtin;

        @SerializedName("post_type")
        private String postType;

        public PostMedia getMedia() {
            return media;
        }

        public String getMediaType() {
            return mediaType;
        }
    }

    /**
     * Either part may be null, depending on what the reply contains. Only the image list has a
     * getter; the video is parsed but not exposed.
     */
    public static class PostMedia {
        @SerializedName("video")
        private PostVideo video;

        public List<PostImage> getImage() {
            return image;
        }

        @SerializedName("image")
        private List<PostImage> image;
   }

    public static class PostImage {
        /**
         * Returns the count parsed from this image's likes key, or the value last set through
         * setLikes.
         */
        public Integer getLikes() {
            return likes;
        }

        @SerializedName("large_image")
        private String large_image;
        @SerializedName("small_image")
        private String small_image;
        @SerializedName("likes")
        private Integer likes;

        public Integer getMomentsFileId() {
            return moments_file_id;
        }

        @SerializedName("moments_file_id")
        private Integer moments_file_id;
        @SerializedName("moments_id")
        private Integer moments_id;
        @SerializedName("comments")
        private Integer comments;

        public String getSmallImage() {
            return small_image;
        }

        /**
         * The only setter in this file. It lets the like count of one image change in memory after
         * parsing, for example from 4 to 5; nothing here writes it back to the server.
         */
        public void setLikes(Integer likes) {
            this.likes = likes;
        }
    }

    /**
     * Parsed from the video key of PostMedia. It has no getters, so its three strings are only
     * readable by reflection.
     */
    public class PostVideo {
        @SerializedName("video_source")
        private String video_source;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("video_url")
        private String video_url;
    }

    /**
     * Author of a post, read from the user key. It repeats every field of SharedUser and SharedBy
     * and adds is_friend and is_requested.
     */
    public class PostAuthor {
        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("username")
        private String username;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("phone")
        private String phone;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("image")
        private String image;
        @SerializedName("profile_url")
        private String profileUrl;
        @SerializedName("online")
        private Integer online;

        @SerializedName("is_friend")
        private Boolean is_friend;

        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("espn_id")
        private String  espn_id;


    }

    public class SharedUser {
        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("username")
        private String username;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("phone")
        private String phone;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("image")
        private String image;
        @SerializedName("profile_url")
        private String profile_url;
        @SerializedName("online")
        private Integer online;
        @SerializedName("espn_id")
        private String espn_id;

        @SerializedName("facebook_link")
        private String facebook_link;
    }

    /**
     * Declares the same keys as SharedUser, but is filled from the shared_by key of a post.
     */
    public class SharedBy {
        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("username")
        private String username;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("phone")
        private String phone;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("image")
        private String image;
        @SerializedName("profile_url")
        private String profile_url;
        @SerializedName("online")
        private Integer online;
        @SerializedName("espn_id")
        private String espn_id;

        @SerializedName("facebook_link")
        private String facebook_link;
    }

    /**
     * per_page arrives as a string while current_page is an Integer, so comparing them needs a
     * parse. has_more is null, not false, when the key is absent.
     */
    public class Pagination {
        @SerializedName("current_page")
        private Integer currentPage;
        @SerializedName("per_page")
        private String perPage;
        @SerializedName("has_more")
        private Boolean hasMore;
        @SerializedName("prev_page_url")
        private String prevPageUrl;
        @SerializedName("next_page_url")
        private String nextPageUrl;
    }
}
