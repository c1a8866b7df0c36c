/*
 * Holds one page of matches, with a has-more flag and the tournament's name.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchPage : Serializable {
    @JvmField
    @SerializedName("has_more")
    @Expose
    var hasMore: Boolean? = null

    @JvmField
    @SerializedName("matches")
    @Expose
    var matches: List<Match>? = null

    @SerializedName("next_page_url")
    @Expose
    private var nextPageUrl: String? = null

    @JvmField
    @SerializedName("tournament_name")
    @Expose
    var tournament_name: String? = null

    /**
     * This property has no backing field, so Gson neither reads nor writes it. Java callers get
     * getTournamentName(), which returns the tournament_name field.
     */
    val tournamentName: String?
        get() = tournament_name
}
