package com.drasato.mlc.data.model.posts.item;

import com.drasato.mlc.data.model.feed.post.Mention;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A feed post as AppUtils.applyClickableSpans reads it: who posted it (a page or a user) and
 * whom it mentions, and who shared it.
 */
public class Post implements Serializable {
    /** 1 or 2 when a page posted it. */
    @SerializedName("is_page_post")
    private Integer is_page_post;
    @SerializedName("post_id")
    private Integer postId;
    @SerializedName("is_shared")
    private String isShared;
    @SerializedName("shared_by")
    private User shared_by;
    @SerializedName("page")
    private Page page;
    @SerializedName("user")
    private User user;
    @SerializedName("mentions")
    private List<Mention> mentions;

    public Integer getIsPagePost() {
        return is_page_post;
    }

    public Integer getPostId() {
        return postId;
    }

    /** "true" or "false". */
    public String getIsShared() {
        return isShared;
    }

    public User getSharedBy() {
        return shared_by;
    }

    public Page getPage() {
        return page;
    }

    public User getUser() {
        return user;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public static class Page implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("role")
        private String role;

        public Integer getPageId() {
            return id;
        }

        /** The viewer's role on the page, e.g. "admin". */
        public String getRole() {
            return role;
        }
    }

    public static class User implements Serializable {
        @SerializedName("user_id")
        private Integer user_id;

        public Integer getUserId() {
            return user_id;
        }
    }
}
