/*
 * Describes a post author as sent in the reply: names, contact details, several avatar URLs,
 * account flags and sign-up data. Gson fills each private field from its @SerializedName key.
 * Every field carries @Expose, so the class also parses under a Gson that requires that
 * annotation.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {

    @Expose
    @SerializedName("username")
    private val username: String? = null

    @Expose
    @SerializedName("email")
    private val email: String? = null

    @Expose
    @SerializedName("fname")
    private val fname: String? = null

    @Expose
    @SerializedName("id")
    private val id: Int? = null

    @Expose
    @SerializedName("lname")
    private val lname: String? = null

    @Expose
    @SerializedName("user_id")
    private val userId: Int? = null

    @Expose
    @SerializedName("phone")
    private val phone: String? = null

    @Expose
    @SerializedName("name")
    private val name: String? = null

    @Expose
    @SerializedName("cover_image")
    private val coverImage: String? = null

    @Expose
    @SerializedName("avatar")
    private val avatar: String? = null

    @Expose
    @SerializedName("avatarmedium")
    private val avatarmedium: String? = null

    @Expose
    @SerializedName("avatarsmall")
    private val avatarsmall: String? = null

    @Expose
    @SerializedName("avatar2")
    private val avatar2: String? = null

    @Expose
    @SerializedName("avatar3")
    private val avatar3: String? = null

    @Expose
    @SerializedName("profile_url")
    private val profileUrl: String? = null

    @Expose
    @SerializedName("timezone")
    private val timezone: String? = null

    @Expose
    @SerializedName("facebook_link")
    private val facebookLink: String? = null

    /**
     * country_code is an Int?, so a quoted number such as "12" still parses to 12, while any text
     * with non-digit characters makes Gson throw.
     */
    @Expose
    @SerializedName("country_code")
    private val countryCode: Int? = null

    /**
     * is_user_active is a real Boolean, while is_email_verify, online and is_mobile_verify below
     * are Int?, so these flags accept true or false here but numbers there.
     */
    @Expose
    @SerializedName("is_user_active")
    private val isUserActive: Boolean? = null

    @Expose
    @SerializedName("provider")
    private val provider: String? = null

    @Expose
    @SerializedName("provider_id")
    private val providerId: String? = null

    @Expose
    @SerializedName("source")
    private val source: String? = null

    @Expose
    @SerializedName("referral_id")
    private val referralId: String? = null

    @Expose
    @SerializedName("is_email_verify")
    private val isEmailVerify: Int? = null

    @Expose
    @SerializedName("online")
    private val online: Int? = null

    @Expose
    @SerializedName("is_mobile_verify")
    private val isMobileVerify: Int? = null

    @Expose
    @SerializedName("user_dob")
    private val userDob: String? = null

    /**
     * espn_id and parent_id are Any?, so a numeric id such as 42 comes back as the Double 42.0 and
     * must be converted before it is used as an integer.
     */
    @Expose
    @SerializedName("espn_id")
    private val espnId: Any? = null

    @Expose
    @SerializedName("reg_from")
    private val regFrom: String? = null

    @Expose
    @SerializedName("user_birthday")
    private val userBirthday: Boolean? = null

    @Expose
    @SerializedName("image")
    private val image: String? = null

    @Expose
    @SerializedName("parent_id")
    private val parentId: Any? = null

}
