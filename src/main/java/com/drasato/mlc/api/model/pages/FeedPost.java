/*
 * Models one feed post parsed from JSON, carrying counts, text, media, the page it was posted as
 * and the posting user. Gson fills the fields by their @SerializedName keys and turns the nested
 * objects into PostMedia, FanPage, UserProfile and UserAvatar. Besides the plain getters, a second
 * set of methods reads and writes the same fields under other names, so a change through either
 * set shows in the other: setLikeCount(5) makes getLikes() return 5.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedPost implements Serializable {
    @Expose
    @SerializedName("can_edit")
    private Boolean canEdit;
    @Expose
    @SerializedName("comments")
    private Integer comments;
    @Expose
    @SerializedName("comments_new")
    private Integer commentsNew;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("delete_post")
    private Boolean deletePost;
    @Expose
    @SerializedName("fan_count")
    private Integer fanCount;
    @Expose
    @SerializedName("fan_type")
    private Object fanType;
    @Expose
    @SerializedName("hastags")
    private String hastags;
    @Expose
    @SerializedName("is_boughtin")
    private Boolean isBoughtin;
    @Expose
    @SerializedName("is_fan")
    private Boolean isFan;
    /**
     * Held as a String, not a Boolean, and setIsLiked writes it directly with no check of the
     * value.
     */
    @Expose
    @SerializedName("is_liked")
    private String isLiked;
    @Expose
    @SerializedName("is_page_post")
    private Integer isPagePost;
    @Expose
    @SerializedName("is_shared")
    private String isShared;
    @Expose
    @SerializedName("likes")
    private Integer likes;
    @Expose
    @SerializedName("media")
    private PostMedia media;
    @Expose
    @SerializedName("media_type")
    private String mediaType;
    /**
     * The null initializer matches the default, so a post whose JSON lacks mentions has a null
     * list, not an empty one.
     */
    @Expose
    @SerializedName("mentions")
    private List<Object> mentions = null;
    @Expose
    @SerializedName("org_post_id")
    private Integer orgPostId;
    @Expose
    @SerializedName("page_id")
    private String pageId;
    @Expose
    @SerializedName("post_id")
    private Integer postId;
    @Expose
    @SerializedName("post_page")
    private FanPage postPage;
    /**
     * post_type has no getter; getPostType below returns isPagePost instead.
     */
    @Expose
    @SerializedName("post_type")
    private String postType;
    @Expose
    @SerializedName("post_url")
    private String postUrl;
    @Expose
    @SerializedName("process_id")
    private String processId;
    @Expose
    @SerializedName("shared_by")
    private UserProfile sharedBy;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("update_post")
    private Boolean updatePost;
    @Expose
    @SerializedName("user")
    private UserAvatar user;
    @Expose
    @SerializedName("video_view")
    private Integer videoView;

    public Integer getComments() {
        return this.comments;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getIsLiked() {
        return this.isLiked;
    }

    public Integer getIsPagePost() {
        return this.isPagePost;
    }

    public String getIsShared() {
        return this.isShared;
    }

    public Integer getLikes() {
        return this.likes;
    }

    public PostMedia getMedia() {
        return this.media;
    }

    public Integer getOrgPostId() {
        return this.orgPostId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public Integer getPostId() {
        return this.postId;
    }

    public FanPage getPostPage() {
        return this.postPage;
    }

    public String getText() {
        return this.text;
    }

    public UserAvatar getUser() {
        return this.user;
    }

    public Integer getVideoView() {
        return this.videoView;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void setText(String text) {
        this.text = text;
    }

    // Names the video stories pager reads a post by.

    public Integer getCommentCount() {
        // Reads the same field as getComments, so the two always agree.
        return comments;
    }

    public Integer getLikeCount() {
        return likes;
    }

    public void setLikeCount(Integer likeCount) {
        // Writes likes, the same field setLikes writes; a null argument clears the count for both
        // getLikes and getLikeCount.
        this.likes = likeCount;
    }

    public String getDescription() {
        // Returns text, so setText changes what this returns.
        return text;
    }

    /** 1 or 2 when the post was made as a page. */
    public Integer getPostType() {
        // Reads the is_page_post value, the same one getIsPagePost returns, and not the post_type
        // string field.
        return isPagePost;
    }

    public FanPage getPage() {
        return postPage;
    }

    public Integer getSharedPostId() {
        // Returns orgPostId, parsed from org_post_id, which getOrgPostId also returns.
        return orgPostId;
    }
}
