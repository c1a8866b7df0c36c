/*
 * Maps a fans listing reply: a page of Fan entries, per-category totals in FanCounts and the next
 * page URL. Gson fills the fields by reflection after calling the no-argument constructor, so a
 * missing or null key leaves its field null. No field carries @Expose, so a Gson built to require
 * that annotation would skip them all.
 */
package com.drasato.mlc.fans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FanResponse {
    @SerializedName("counts")
    private val counts: Int? = null

    @SerializedName("fanscounts")
    val fanCounts: FanCounts? = null

    @SerializedName("next_page_url")
    val nextPageUrl: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("fans")
    val fans: List<Fan>? = null

    @SerializedName("message")
    private val message: String? = null

    class Fan : Serializable{
        @SerializedName("id")
        val id: Int? = null

        @SerializedName("name")
        val name: String? = null

        @SerializedName("avatar")
        val avatar: String? = null

        @SerializedName("profile_url")
        private val profileUrl: String? = null

        /**
         * usertype and the three flags below are var, so a caller can change a Fan in place after
         * parsing.
         */
        @SerializedName("usertype")
        var usertype: String? = null

        /**
         * A JSON string here is read as a Boolean, so "true" gives true and "yes" gives false,
         * while a number like 1 makes Gson throw.
         */
        @SerializedName("is_requested")
        var isRequested: Boolean? = null

        @SerializedName("from_requested")
        var fromRequested: Boolean? = null

        @SerializedName("is_friend")
        var isFriend: Boolean? = null

        @SerializedName("mutual_friends")
        val mutualFriends: Int? = null
    }

    class FanCounts : Serializable{
        @SerializedName("achievement")
        val achievement: Int? = null

        @SerializedName("fans")
        val fans: Int? = null

        @SerializedName("sports")
        val sports: Int? = null

        @SerializedName("persona")
        val persona: Int? = null

        @SerializedName("style")
        val style: Int? = null
    }
}
