package com.drasato.mlc.network.model.post.share;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shared post as AppUtils.linkifySharedWithText reads it: the original author, the user who
 * shared it and the post's owner.
 */
public class SharedFeedPost implements Serializable {
    @SerializedName("post_author")
    private Person post_author;
    @SerializedName("sharer")
    private Person sharer;
    @SerializedName("owner")
    private Owner owner;

    public Person getPostAuthor() {
        return post_author;
    }

    public Person getSharer() {
        return sharer;
    }

    public Owner getOwner() {
        return owner;
    }

    public static class Person implements Serializable {
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }

    public static class Owner implements Serializable {
        @SerializedName("user_id")
        private Integer user_id;

        public Integer getUserId() {
            return user_id;
        }
    }
}
