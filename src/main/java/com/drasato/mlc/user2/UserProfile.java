/*
 * Holds the profile of one user as returned under the data key of UserResponse, with a fan index,
 * a nested UserInfo and several image links. Gson fills the private fields, and only the email,
 * phone, country code, friend count and nested info have getters. The boxed types mean an absent
 * key reads as null rather than 0 or false.
 */
package com.drasato.mlc.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * The country code is held as an Integer apart from the phone String; a missing key gives
     * null, which throws if auto-unboxed to int.
     */
    @SerializedName("country_code")
    @Expose
    private Integer countryCode;

    @SerializedName("referral_id")
    @Expose
    private String referralId;

    /**
     * The verification flags are Integers, not Booleans, so test them by value, while
     * is_user_active and is_fan below are real Booleans.
     */
    @SerializedName("is_mobile_verify")
    @Expose
    private Integer isMobileVerify;

    @SerializedName("is_email_verify")
    @Expose
    private Integer isEmailVerify;

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Several image links arrive separately (avatar, avatarmedium, avatarsmall, image, avatar2,
     * avatar3, cover_image), and none of them has a getter.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("usertype")
    @Expose
    private String usertype;

    @SerializedName("parent_id")
    @Expose
    private Object parentId;

    @SerializedName("online")
    @Expose
    private Integer online;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("fname")
    @Expose
    private String fname;

    @SerializedName("lname")
    @Expose
    private String lname;

    @SerializedName("avatarmedium")
    @Expose
    private String avatarmedium;

    @SerializedName("avatarsmall")
    @Expose
    private String avatarsmall;

    @SerializedName("provider")
    @Expose
    private String provider;

    @SerializedName("provider_id")
    @Expose
    private String providerId;

    @SerializedName("timezone")
    @Expose
    private String timezone;

    @SerializedName("fan_index")
    @Expose
    private FanIndex fanIndex;

    @SerializedName("espn_id")
    @Expose
    private Object espnId;

    @SerializedName("cover_image")
    @Expose
    private String coverImage;

    @SerializedName("reg_from")
    @Expose
    private Object regFrom;

    @SerializedName("source")
    @Expose
    private Object source;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * getUserInfo returns this nested object as parsed, or null when the key is missing, so
     * chained calls such as getUserInfo().getGender() need a null check.
     */
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

    @SerializedName("is_user_active")
    @Expose
    private Boolean isUserActive;

    @SerializedName("profile_url")
    @Expose
    private String profileUrl;

    @SerializedName("proscor_url")
    @Expose
    private String proscorUrl;

    @SerializedName("facebook_link")
    @Expose
    private String facebookLink;

    @SerializedName("is_fan")
    @Expose
    private Boolean isFan;

    @SerializedName("fan_count")
    @Expose
    private Integer fanCount;

    @SerializedName("post_count")
    @Expose
    private Integer postCount;

    @SerializedName("moments_count")
    @Expose
    private Integer momentsCount;

    @SerializedName("friend_count")
    @Expose
    private Integer friendCount;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("avatar2")
    @Expose
    private String avatar2;

    @SerializedName("avatar3")
    @Expose
    private String avatar3;

    @SerializedName("user_birthday")
    @Expose
    private Boolean userBirthday;

    @SerializedName("achievements")
    @Expose
    private List<Object> achievements = null;

    /**
     * These lists stay null, not empty, when their key is absent, since only Gson assigns them.
     */
    @SerializedName("moments_images")
    @Expose
    private List<String> momentsImages = null;

    public Integer getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getFriendCount() {
        return friendCount;
    }
}
