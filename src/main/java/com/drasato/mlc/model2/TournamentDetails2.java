/*
 * Gson model for one tournament's full details: schedule and format settings, permission flags,
 * media, and organiser profile fields, read-only after parsing. It arrives as the data field of
 * TournamentDetailsResponse. Counts and flags are boxed Integer or Boolean, so any key missing
 * from the JSON leaves its getter returning null.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentDetails2 {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Dates stay as the raw strings received; no parsing or time zone handling happens here.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    /**
     * Boolean wrappers such as canUpdate, isLocked, isAdmin and partial_update are null when
     * absent; if (getCanUpdate()) then throws NullPointerException, while
     * Boolean.TRUE.equals(getCanUpdate()) treats null as false.
     */
    @Expose
    @SerializedName("can_update")
    private Boolean canUpdate;
    @Expose
    @SerializedName("format")
    private Integer format;
    @Expose
    @SerializedName("days_per_match")
    private Integer daysPerMatch;
    @Expose
    @SerializedName("no_of_teams")
    private Integer noOfTeams;
    @Expose
    @SerializedName("schedule_type")
    private String scheduleType;
    @Expose
    @SerializedName("no_of_qualifiers")
    private Integer noOfQualifiers;
    @Expose
    @SerializedName("no_of_rr")
    private Integer noOfRr;
    @Expose
    @SerializedName("overs")
    private Integer overs;
    /**
     * isQf, isGroup and isMatch are Integer flags, not Boolean, so callers compare them with
     * numbers rather than testing truth.
     */
    @Expose
    @SerializedName("is_qf")
    private Integer isQf;
    @Expose
    @SerializedName("is_group")
    private Integer isGroup;
    @Expose
    @SerializedName("is_locked")
    private Boolean isLocked;
    @Expose
    @SerializedName("over_limit")
    private Integer overLimit;
    @Expose
    @SerializedName("no_of_players")
    private Integer noOfPlayers;
    @Expose
    @SerializedName("is_match")
    private Integer isMatch;
    @Expose
    @SerializedName("partial_update")
    private Boolean partial_update;
    @Expose
    @SerializedName("is_admin")
    private Boolean isAdmin;
    @Expose
    @SerializedName("no_of_matches")
    private Integer noOfMatches;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("organiser_image")
    private String organiser_image;
    @Expose
    @SerializedName("organiser_name")
    private String organiser_name;
    @Expose
    @SerializedName("organiser_user_location")
    private String organiser_user_location;
    /**
     * These arrive as Integer; a quoted numeric value such as "7" still parses, but non-numeric
     * text makes Gson throw JsonSyntaxException.
     */
    @Expose
    @SerializedName("organiser_tournaments_count")
    private Integer organiser_tournaments_count;
    @Expose
    @SerializedName("organiser_user_id")
    private Integer organiser_user_id;


    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getFormat() {
        return format;
    }

    public Integer getIsMatch() {
        return isMatch;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public Boolean getCanUpdate() {
        return canUpdate;
    }
    public Boolean getIsAdmin() {
        return isAdmin;
    }
    public Integer getNoOfTeams() {
        return noOfTeams;
    }
    public Integer getIsGroup() {
        return isGroup;
    }
    /** The league (0) or group (1) format, sent as "group" and read back as is_group. */
    public Integer getFormatValue() {
        // Returns the same is_group value as getIsGroup, not the separate format field that
        // getFormat returns.
        return isGroup;
    }
    public Boolean getIsLocked() {
        return isLocked;
    }
    public String getScheduleType() {
        return scheduleType;
    }
    public Integer getNoOfRr() {
        return noOfRr;
    }

    public Integer getNoOfQualifiers() {
        return noOfQualifiers;
    }
    public Integer getNoOfMatches() {
        return noOfMatches;
    }
    public Integer getOverLimit() {
        return overLimit;
    }
    public Integer getOvers() {
        return overs;
    }
    public Integer getNoOfPlayers() {
        return noOfPlayers;
    }
    /**
     * Compact accessors for the partial update flag and the organiser profile; each returns null
     * when its key was absent.
     */
    public Boolean getPartialUpdate() {return partial_update;}
    public Integer getOrganiserUserId() {return organiser_user_id;}
    public String getOrganiserUserLocation() {return organiser_user_location;}
    public String getOrganiserImage() {return organiser_image;}
    public String getOrganiserName() {return organiser_name;}
    public Integer getOrganiserTournamentsCount() {return organiser_tournaments_count;}
}
