/*
 * Describes a fan page as the server sends it, and FeedPost holds one under post_page. Gson maps
 * each JSON key to a field through @SerializedName. @Expose only matters if the Gson instance is
 * built to skip fields without it. Only image and name have getters, so the other fields are kept
 * on the object but not read through this class.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FanPage implements Serializable {
    @Expose
    @SerializedName("about")
    private String about;
    @Expose
    @SerializedName("access")
    private String access;
    @Expose
    @SerializedName("contact_primary")
    private String contactPrimary;
    @Expose
    @SerializedName("contact_secondary")
    private String contactSecondary;
    @Expose
    @SerializedName("cover")
    private String cover;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Typed Object, as are establishedOn and venueId, so Gson stores whatever JSON value arrives:
     * a string stays a String, a number such as 7 becomes the Double 7.0, and an object becomes a
     * map.
     */
    @Expose
    @SerializedName("deleted_at")
    private Object deletedAt;
    @Expose
    @SerializedName("established_on")
    private Object establishedOn;
    @Expose
    @SerializedName("fan_count")
    private Integer fanCount;
    @Expose
    @SerializedName("fan_for")
    private String fanFor;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The flags here use mixed types: isActive, isBlocked and isVerified are Integer, isFan is
     * Boolean, and isLiked and isMember are String.
     */
    @Expose
    @SerializedName("is_active")
    private Integer isActive;
    @Expose
    @SerializedName("is_blocked")
    private Integer isBlocked;
    @Expose
    @SerializedName("is_fan")
    private Boolean isFan;
    @Expose
    @SerializedName("is_liked")
    private String isLiked;
    @Expose
    @SerializedName("is_member")
    private String isMember;
    @Expose
    @SerializedName("is_verified")
    private Integer isVerified;
    @Expose
    @SerializedName("like_count")
    private Integer likeCount;
    @Expose
    @SerializedName("members_count")
    private Integer membersCount;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("order")
    private Integer order;
    /**
     * A nested object parsed into PostCategory, kept apart from the numeric pageTypeId.
     */
    @Expose
    @SerializedName("page_type")
    private PostCategory pageType;
    @Expose
    @SerializedName("page_type_id")
    private Integer pageTypeId;
    @Expose
    @SerializedName("page_url")
    private String pageUrl;
    @Expose
    @SerializedName("promoted")
    private Integer promoted;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("user_type")
    private String userType;
    @Expose
    @SerializedName("venue_id")
    private Object venueId;
    @Expose
    @SerializedName("venue_label")
    private String venueLabel;

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }
}
