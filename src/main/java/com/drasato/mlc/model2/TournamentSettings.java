/*
 * Serializable Gson model for a tournament's settings, nested inside TournamentEnvelope; several
 * keys shared with TournamentDetails2 use other Java types here, so the two classes are not
 * interchangeable.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentSettings implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("format")
    @Expose
    private Integer format;
    @SerializedName("days_per_match")
    @Expose
    private Integer daysPerMatch;
    /**
     * Integer here but String in TournamentDetails2; a quoted numeric value such as "2" still
     * parses, while other text throws.
     */
    @SerializedName("schedule_type")
    @Expose
    private Integer scheduleType;
    /**
     * Declared as Object, so Gson picks the type from the JSON: a number 2 becomes the Double 2.0,
     * and a string stays a String.
     */
    @SerializedName("no_of_qualifiers")
    @Expose
    private Object noOfQualifiers;
    @SerializedName("no_of_rr")
    @Expose
    private String noOfRr;
    @SerializedName("no_of_teams")
    @Expose
    private Integer noOfTeams;
    @SerializedName("no_of_matches")
    @Expose
    private Integer noOfMatches;
    @SerializedName("is_qf")
    @Expose
    private Integer isQf;
    @SerializedName("is_group")
    @Expose
    private String isGroup;
    @SerializedName("no_of_players")
    @Expose
    private Integer noOfPlayers;
    @SerializedName("is_match")
    @Expose
    private Integer isMatch;
    @SerializedName("can_update")
    @Expose
    private Boolean canUpdate;
    @SerializedName("is_admin")
    @Expose
    private Boolean isAdmin;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("image")
    @Expose
    private String image;
}
