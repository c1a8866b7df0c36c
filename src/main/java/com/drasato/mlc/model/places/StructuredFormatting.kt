/*
 * Holds a prediction's main and secondary text plus a matched-substrings list for the main text;
 * every field is private with no accessor, so Gson fills them and only serialization carries them
 * further.
 */
package com.drasato.mlc.model.places

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StructuredFormatting : Serializable {

    @SerializedName("main_text")
    @Expose
    private val mainText: String? = null

    @SerializedName("main_text_matched_substrings")
    @Expose
    private val mainTextMatchedSubstrings: List<Any?>? = null

    @SerializedName("secondary_text")
    @Expose
    private val secondaryText: String? = null

}
