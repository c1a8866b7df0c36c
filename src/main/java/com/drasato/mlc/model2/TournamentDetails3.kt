/*
 * Gson model for the details of one tournament or match set-up: over settings, format, venue, both
 * teams, dates, images, player count and the list of officials, together with the viewer's
 * permission flags. The snake_case fields are what Gson fills, and the camelCase getters read
 * straight from them. All values are nullable, so an absent key leaves null instead of failing the
 * parse. Because the class is Serializable, nested objects must also be Serializable when they are
 * non-null.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class TournamentDetails3 : Serializable {

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("overs")
    @Expose
    var overs: Int? = null

    @SerializedName("over_limit")
    @Expose
    var overLimit: Int? = null;

    @SerializedName("tournament_id")
    @Expose
    var tournament_id: Int? = null;


    @SerializedName("parent_tournament_id")
    @Expose
    var parent_tournament_id: Int? = null;


    @SerializedName("can_update_team")
    @Expose
    var can_update_team: Boolean? = null

    // The snake_case fields above under the names the schedule dialog reads.
    val tournamentId: Int?
        get() = tournament_id

    val parentTournamentId: Int?
        get() = parent_tournament_id

    val canUpdateTeam: Boolean?
        get() = can_update_team


    /**
     * venueObject and the plain venue String further down are read from separate keys, and nothing
     * ties one to the other.
     */
    @SerializedName("venue_object")
    @Expose
    var venueObject: Venue2? = null


    /**
     * format holds the number and formatObject the nested MatchFormat; the two are parsed
     * independently, so they can disagree.
     */
    @SerializedName("format")
    @Expose
    var format: Int? = null


    @SerializedName("format_object")
    @Expose
    var formatObject: MatchFormat? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    /**
     * team_1 parses as IdNameOption while team_2 parses as IdNameRef, so code that handles both
     * teams cannot treat them as one type.
     */
    @SerializedName("team_1")
    @Expose
    var team1: IdNameOption? = null


    @SerializedName("team_2")
    @Expose
    var team2: IdNameRef? = null

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null


    @SerializedName("end_date")
    @Expose
    var endDate: String? = null


    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("is_match")
    @Expose
    var isMatch: Int? = null

    @SerializedName("no_of_players")
    @Expose
    var noOfPlayers: Int? = null


    /**
     * Each entry is the Parcelable Official type, so single officials can be put into a Bundle
     * after parsing.
     */
    @SerializedName("officials")
    @Expose
    var officials: List<Official>? = null

    @SerializedName("venue")
    @Expose
    var venue: String? = null

}
