/*
 * Gson model of a tournament-list reply: a status code, a message and a list of Tournament
 * summaries under the tournaments key. Each summary carries the fields a list row needs, such as
 * id, name, dates, image, a title and a flat venue name, but none of the teams, officials or
 * matches found in the detail reply. The types implement Serializable so that a parsed list can go
 * through Java serialization.
 */
package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for the list reply. If the tournaments key is absent, getTournaments returns null; an
 * empty array gives an empty list.
 */
public class TournamentListResponse implements Serializable {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Each element is mapped by Gson from one JSON object in the array.
     */
    @SerializedName("tournaments")
    private List<TournamentListResponse.Tournament> tournaments;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TournamentListResponse.Tournament> getTournaments() {
        return tournaments;
    }

    /**
     * Summary of one tournament. Only id, name, the dates, image, isMatch, title and venueName
     * have getters.
     */
    public static class Tournament implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private Integer type;

        @SerializedName("schedule_type")
        private String scheduleType;

        /**
         * Its element type is the venue class nested in TournamentResponse, not
         * TournamentDetailResponse.Venue, so venues from the list reply and the detail reply are
         * different Java types.
         */
        @SerializedName("venues")
        private List<TournamentResponse.Tournaments.TournamentInfo.TournamentVenue> venues = null;

        @SerializedName("no_of_venues")
        private Integer noOfVenues;

        @SerializedName("over_limit")
        private Integer overLimit;

        @SerializedName("end_date")
        private String endDate;

        @SerializedName("extra_rr_matches")
        private Integer extraRrMatches;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("deleted_at")
        private Object deletedAt;

        @SerializedName("group")
        private Integer group;

        @SerializedName("host")
        private Object host;

        @SerializedName("image")
        private String image;

        @SerializedName("logo")
        private String logo;

        @SerializedName("full_logo")
        private String full_logo;

        @SerializedName("is_match")
        private Integer isMatch;

        @SerializedName("is_qf")
        private Integer isQf;

        @SerializedName("num_rr")
        private Integer numRr;

        @SerializedName("no_of_officials")
        private Integer noOfOfficials;

        @SerializedName("no_of_groups")
        private Integer noOfGroups;

        @SerializedName("no_of_qualifier")
        private Integer noOfQualifier;

        @SerializedName("no_of_matches")
        private Integer noOfMatches;

        @SerializedName("no_of_teams")
        private Integer noOfTeams;

        @SerializedName("overs")
        private Integer overs;

        @SerializedName("description")
        private String description;

        @SerializedName("club_id")
        private Object clubId;

        @SerializedName("start_date")
        private String startDate;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("teams_in_group")
        private Integer teamsInGroup;

        @SerializedName("sponsor_id")
        private Object sponsorId;

        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("players_count")
        private Integer players_count;

        /**
         * title and venue_name exist only in the list reply. The detail reply has no matching
         * keys.
         */
        @SerializedName("title")
        private String title;

        /**
         * A flat string, next to the venues list above. The two are filled from different keys.
         */
        @SerializedName("venue_name")
        private String venueName;

        // Getters
        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getImage() {
            return image;
        }

        public Integer getIsMatch() {
            return isMatch;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTitle() {
            return title;
        }

        public String getVenueName() {
            return venueName;
        }
    }

}
