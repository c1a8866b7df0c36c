/*
 * Holds the full profile of the user who shared a post, as Gson reads it from the post's
 * "shared_by" object. Every field is private and nullable and is bound only through its
 * @SerializedName key, so a key the server leaves out keeps its field null. The flags come in
 * mixed types, and each type decides what JSON its field accepts.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostUserProfile : Serializable {
    /**
     * This is one of five separate avatar keys. Gson fills each on its own, so any one may be null
     * while the others are set.
     */
    @SerializedName("avatar")
    @Expose
    private var avatar: String? = null

    @SerializedName("avatar2")
    @Expose
    private var avatar2: String? = null

    @SerializedName("avatar3")
    @Expose
    private var avatar3: String? = null

    @SerializedName("avatarmedium")
    @Expose
    private var avatarmedium: String? = null

    @SerializedName("avatarsmall")
    @Expose
    private var avatarsmall: String? = null

    @SerializedName("country_code")
    @Expose
    private var countryCode: Int? = null

    @SerializedName("cover_image")
    @Expose
    private var coverImage: String? = null

    @SerializedName("email")
    @Expose
    private var email: String? = null

    @SerializedName("espn_id")
    @Expose
    private var espnId: String? = null

    @SerializedName("facebook_link")
    @Expose
    private var facebookLink: String? = null

    @SerializedName("fname")
    @Expose
    private var fname: String? = null

    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @SerializedName("image")
    @Expose
    private var image: String? = null

    /**
     * A numeric flag. A JSON number such as 0 or 1 parses, but a JSON boolean here makes Gson fail
     * the whole parse, including the enclosing Post.
     */
    @SerializedName("is_email_verify")
    @Expose
    private var isEmailVerify: Int? = null

    @SerializedName("is_mobile_verify")
    @Expose
    private var isMobileVerify: Int? = null

    /**
     * A Boolean, unlike the numeric verify flags. Gson reads true and false directly, and a quoted
     * string goes through Boolean.parseBoolean, so "1" becomes false.
     */
    @SerializedName("is_user_active")
    @Expose
    private var isUserActive: Boolean? = null

    @SerializedName("lname")
    @Expose
    private var lname: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("online")
    @Expose
    private var online: Int? = null

    @SerializedName("parent_id")
    @Expose
    private var parentId: String? = null

    @SerializedName("phone")
    @Expose
    private var phone: String? = null

    @SerializedName("profile_url")
    @Expose
    private var profileUrl: String? = null

    @SerializedName("provider")
    @Expose
    private var provider: String? = null

    @SerializedName("provider_id")
    @Expose
    private var providerId: String? = null

    @SerializedName("referral_id")
    @Expose
    private var referralId: String? = null

    @SerializedName("reg_from")
    @Expose
    private var regFrom: String? = null

    @SerializedName("source")
    @Expose
    private var source: String? = null

    @SerializedName("timezone")
    @Expose
    private var timezone: String? = null

    @SerializedName("user_birthday")
    @Expose
    private var userBirthday: Boolean? = null

    @SerializedName("username")
    @Expose
    private var username: String? = null
}
