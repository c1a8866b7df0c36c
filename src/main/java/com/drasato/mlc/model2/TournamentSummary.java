/*
 * Gson model for a tournament in summary form: identity, dates, images, team count, permission and
 * follow flags, visit count and match_on text.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentSummary {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    @Expose
    @SerializedName("no_of_teams")
    private Integer noOfTeams;

    @Expose
    @SerializedName("can_update")
    private Boolean canUpdate;

    @Expose
    @SerializedName("is_admin")
    private Boolean isAdmin;

    @Expose
    @SerializedName("is_match")
    private Integer isMatch;

    /**
     * isFollow is the only field with a setter, so callers can change the follow state on a parsed
     * instance in place; it is null until set or parsed.
     */
    @Expose
    @SerializedName("is_follow")
    private Boolean isFollow;

    @Expose
    @SerializedName("visits")
    private Integer visits;

    @Expose
    @SerializedName("match_on")
    private String match_on;

    /**
     * id is Integer here, while the Tournament entries in TournamentListResponse keep the same key
     * as a String.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }
    public String getImage() {
        return image;
    }
    public String getLogo() { return logo; }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public Integer getIsMatch() {
        return isMatch;
    }
    public Boolean getIsFollow() {
        return isFollow;
    }
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }
    /**
     * Returns match_on exactly as received; no date or format conversion is applied.
     */
    public String getMatchOn() {
        return match_on;
    }
}
