/*
 * Gson fills a post author from four keys. Each field carries @Expose, so a Gson built to skip
 * fields without that annotation still reads all four.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The author of a feed post: id, name and picture.
 */
public class UserAvatar implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Read from its own key, separate from "id". This class does not relate the two values.
     */
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;

    public Integer getId() {
        return this.id;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public String getName() {
        return this.name;
    }

    public String getImage() {
        return this.image;
    }
}
