/*
 * One place suggestion decoded from JSON by Gson. Only description, placeId and terms are public;
 * the other fields are private with no accessors, so they are filled on decoding and only travel
 * along through serialization.
 */
package com.drasato.mlc.model.places

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlacePrediction : Serializable {

    @SerializedName("id")
    @Expose
    private val id: String? = null

    @SerializedName("description")
    @Expose
    val description: String? = null

    /**
     * Elements are typed Any?, so Gson decodes each one into its generic form of maps, lists,
     * doubles or strings.
     */
    @SerializedName("matched_substrings")
    @Expose
    private val matchedSubstrings: List<Any?>? = null

    @SerializedName("place_id")
    @Expose
    val placeId: String? = null

    @SerializedName("reference")
    @Expose
    private val reference: String? = null

    @SerializedName("structured_formatting")
    @Expose
    private val structuredFormatting: StructuredFormatting? = null

    @SerializedName("terms")
    @Expose
    val terms: List<PlaceTerm?>? = null

    @SerializedName("types")
    @Expose
    private val types: List<String?>? = null

}
