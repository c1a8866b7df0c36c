/*
 * Models one ad campaign as Gson reads it: ids, image and web URLs, text and size. Every field
 * carries @Expose, so a field added without it is skipped when Gson is built to require that
 * annotation.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdCampaign : Serializable {
    @Expose
    @SerializedName("campaign_id")
    val campaignId: Int? = null

    @Expose
    @SerializedName("discription")
    private val discription: String? = null

    @Expose
    @SerializedName("headline")
    private val headline: String? = null

    @Expose
    @SerializedName("image_url")
    val imageUrl: String? = null

    @Expose
    @SerializedName("primary_text")
    private val primaryText: String? = null

    @Expose
    @SerializedName("size")
    private val size: String? = null

    @Expose
    @SerializedName("web_url")
    val webUrl: String? = null

    @Expose
    @SerializedName("ads_slots_id")
    val adsSlotsId: Int? = null

    @Expose
    @SerializedName("url_parameter")
    private val urlParameter: String? = null

    @Expose
    @SerializedName("campaign_name")
    private val campaignName: String? = null
}
