package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Profile attached to a shared post. All fields are private, so outside this class only
 * reflection, as Gson uses, can read them.
 */
class PostUserProfile : Serializable {
    @JvmField
    @SerializedName("avatar")
    @Expose
    private var avatar: String? = null

    @JvmField
    @SerializedName("avatar2")
    @Expose
    private var avatar2: String? = null

    @JvmField
    @SerializedName("avatar3")
    @Expose
    private var avatar3: String? = null

    @JvmField
    @SerializedName("avatarmedium")
    @Expose
    private var avatarmedium: String? = null

    @JvmField
    @SerializedName("avatarsmall")
    @Expose
    private var avatarsmall: String? = null

    /**
     * Parsed as Int, so a quoted "044" is accepted and becomes 44. Non-numeric text makes Gson
     * throw JsonSyntaxException.
     */
    @JvmField
    @SerializedName("country_code")
    @Expose
    private var countryCode: Int? = null

    @JvmField
    @SerializedName("cover_image")
    @Expose
    private var coverImage: String? = null

    @JvmField
    @SerializedName("email")
    @Expose
    private var email: String? = null

    @JvmField
    @SerializedName("espn_id")
    @Expose
    private var espnId: String? = null

    @JvmField
    @SerializedName("facebook_link")
    @Expose
    private var facebookLink: String? = null

    @JvmField
    @SerializedName("fname")
    @Expose
    private var fname: String? = null

    @JvmField
    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @JvmField
    @SerializedName("image")
    @Expose
    private var image: String? = null

    /**
     * Int flag, not Boolean, so a JSON true or false here fails to parse.
     */
    @JvmField
    @SerializedName("is_email_verify")
    @Expose
    private var isEmailVerify: Int? = null

    @JvmField
    @SerializedName("is_mobile_verify")
    @Expose
    private var isMobileVerify: Int? = null

    /**
     * Boolean, unlike the Int verify flags above, so a JSON 0 or 1 here fails to parse.
     */
    @JvmField
    @SerializedName("is_user_active")
    @Expose
    private var isUserActive: Boolean? = null

    @JvmField
    @SerializedName("lname")
    @Expose
    private var lname: String? = null

    @JvmField
    @SerializedName("name")
    @Expose
    private var name: String? = null

    @JvmField
    @SerializedName("online")
    @Expose
    private var online: Int? = null

    @JvmField
    @SerializedName("parent_id")
    @Expose
    private var parentId: String? = null

    @JvmField
    @SerializedName("phone")
    @Expose
    private var phone: String? = null

    @JvmField
    @SerializedName("profile_url")
    @Expose
    private var profileUrl: String? = null

    @JvmField
    @SerializedName("provider")
    @Expose
    private var provider: String? = null

    @JvmField
    @SerializedName("provider_id")
    @Expose
    private var providerId: String? = null

    @JvmField
    @SerializedName("referral_id")
    @Expose
    private var referralId: String? = null

    @JvmField
    @SerializedName("reg_from")
    @Expose
    private var regFrom: String? = null

    @JvmField
    @SerializedName("source")
    @Expose
    private var source: String? = null

    @JvmField
    @SerializedName("timezone")
    @Expose
    private var timezone: String? = null

    @JvmField
    @SerializedName("user_birthday")
    @Expose
    private var userBirthday: Boolean? = null

    @JvmField
    @SerializedName("username")
    @Expose
    private var username: String? = null
}
