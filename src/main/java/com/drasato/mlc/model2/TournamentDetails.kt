/*
 * Holds a tournament's settings as Gson reads them from the data object of TournamentResponse2.
 * Only subTournamentName is a public Java field; the rest are private and filled by reflection.
 * Dates stay as the server's raw strings, and fields typed Any take whatever JSON shape their key
 * carries.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TournamentDetails : Serializable {
    @SerializedName("created_at")
    @Expose
    private var createdAt: String? = null

    @SerializedName("days_per_match")
    @Expose
    private var daysPerMatch: Int? = null

    @SerializedName("end_date")
    @Expose
    private var endDate: String? = null

    @SerializedName("full_logo")
    @Expose
    private var fullLogo: String? = null

    @SerializedName("group")
    @Expose
    private var group: Int? = null

    @SerializedName("group_wise_teams_count")
    @Expose
    private var groupWiseTeamsCount: String? = null

    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @SerializedName("image")
    @Expose
    private var image: String? = null

    @SerializedName("is_qf")
    @Expose
    private var isQf: Int? = null

    @SerializedName("logo")
    @Expose
    private var logo: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("no_of_groups")
    @Expose
    private var noOfGroups: Int? = null

    /**
     * Typed Any, so Gson's object adapter keeps the raw shape. A number such as 12 arrives as the
     * Double 12.0, a string as a String, and an object as a LinkedTreeMap.
     */
    @SerializedName("no_of_matches")
    @Expose
    private var noOfMatches: Any? = null

    @SerializedName("no_of_officials")
    @Expose
    private var noOfOfficials: Int? = null

    @SerializedName("no_of_qualifier")
    @Expose
    private var noOfQualifier: Int? = null

    @SerializedName("no_of_teams")
    @Expose
    private var noOfTeams: Int? = null

    @SerializedName("no_of_venues")
    @Expose
    private var noOfVenues: Int? = null

    @SerializedName("num_rr")
    @Expose
    private var numRr: String? = null

    @SerializedName("over_limit")
    @Expose
    private var overLimit: Int? = null

    @SerializedName("overs")
    @Expose
    private var overs: Int? = null

    /**
     * Also typed Any, so an id of 7 arrives as 7.0. Compare or convert it as a Double, not as an
     * Int.
     */
    @SerializedName("page_id")
    @Expose
    private var pageId: Any? = null

    @SerializedName("parent_id")
    @Expose
    private var parentId: Int? = null

    @SerializedName("players_count")
    @Expose
    private var playersCount: Int? = null

    /**
     * A single string here, where ScheduleConfig reads the same key as a list. A JSON array under
     * this key makes Gson throw.
     */
    @SerializedName("schedule_type")
    @Expose
    private var scheduleType: String? = null

    @SerializedName("start_date")
    @Expose
    private var startDate: String? = null

    @SerializedName("status")
    @Expose
    private var status: String? = null

    @JvmField
    @SerializedName("sub_tournament_name")
    @Expose
    var subTournamentName: String? = null

    /**
     * Also typed Any. A JSON array comes back as an ArrayList whose numbers are Doubles, so [4, 4]
     * becomes [4.0, 4.0].
     */
    @SerializedName("teams_in_group")
    @Expose
    private var teamsInGroup: Any? = null

    @SerializedName("tournament_url")
    @Expose
    private var tournamentUrl: String? = null

    @SerializedName("type")
    @Expose
    private var type: Int? = null

    @SerializedName("updated_at")
    @Expose
    private var updatedAt: String? = null

    @SerializedName("user_id")
    @Expose
    private var userId: Int? = null
}
