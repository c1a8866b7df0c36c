/*
 * Maps the JSON reply for a single match: a status and message, top-level match and tournament
 * ids, and a match_details object. That object carries both teams, the schedule, over settings,
 * venue, images and a list of officials. Gson fills every field by its SerializedName key. Callers
 * reach the nested data through getMatchDetails and then its getters.
 */
package com.drasato.mlc.match4;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Boxed Integer, so a missing or null key leaves null here, whereas the int ids inside
     * MatchDetails fall back to 0 in the same case.
     */
    @SerializedName("match_id")
    private Integer match_id;
    @SerializedName("tournament")
    private Integer tournament;
    @SerializedName("match_details")
    private MatchDetails matchDetails;

    public MatchDetails getMatchDetails() {
        return matchDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each int field keeps 0 when its key is absent or null, because Gson does not assign null to
     * a primitive, so 0 cannot be told apart from a missing value. For example, an absent
     * team_b_id reads back as 0 from getTeamBId.
     */
    public static class MatchDetails {
        @SerializedName("match_id")
        private int match_id;
        @SerializedName("match_on")
        private String match_on;
        /**
         * Textual status kept alongside match_status_id; the two are stored independently and
         * nothing here keeps them consistent.
         */
        @SerializedName("match_status")
        private String match_status;
        @SerializedName("team_a_id")
        private int team_a_id;
        @SerializedName("team_b_name")
        private String team_b_name;
        @SerializedName("overs")
        private int overs;
        @SerializedName("players_count")
        private int players_count;
        @SerializedName("team_a_logo")
        private String team_a_logo;
        @SerializedName("team_b_details")
        private TeamBDetails team_b_details;
        @SerializedName("tournament_name")
        private String tournament_name;
        @SerializedName("match_type")
        private int match_type;
        @SerializedName("team_a_name")
        private String team_a_name;
        @SerializedName("team_a_details")
        private TeamADetails team_a_details;
        @SerializedName("team_b_logo")
        private String team_b_logo;
        /**
         * Stored apart from overs; both are plain copies of the JSON and no check relates one to
         * the other.
         */
        @SerializedName("over_limit")
        private int over_limit;
        @SerializedName("officials")
        private List<Official> officialsList;
        /**
         * The JSON key "image" is exposed under the Java name matchCover, and "logo" below under
         * matchLogo, so a search for the JSON key will not find the getter names.
         */
        @SerializedName("image")
        private String matchCover;
        @SerializedName("logo")
        private String matchLogo;
        @SerializedName("match_venue")
        private String match_venue;
        @SerializedName("match_status_id")
        private int match_status_id;
        @SerializedName("tournament_id")
        private int tournament_id;
        @SerializedName("team_b_id")
        private int team_b_id;

        public String getMatchCover() {
            return matchCover;
        }

        public String getMatchLogo() {
            return matchLogo;
        }

        public int getMatchId() {
            return match_id;
        }

        public String getMatchOn() {
            return match_on;
        }

        public int getMatchStatusId() {
            return match_status_id;
        }

        public int getMatchType() {
            return match_type;
        }

        public String getMatchVenue() {
            return match_venue;
        }

        public List<Official> getOfficialsList() {
            return officialsList;
        }

        public int getOverLimit() {
            return over_limit;
        }

        public int getOvers() {
            return overs;
        }

        public int getPlayersCount() {
            return players_count;
        }

        public int getTeamAId() {
            return team_a_id;
        }

        public String getTeamALogo() {
            return team_a_logo;
        }

        public String getTeamAName() {
            return team_a_name;
        }

        public int getTeamBId() {
            return team_b_id;
        }

        public String getTeamBLogo() {
            return team_b_logo;
        }

        public String getTeamBName() {
            return team_b_name;
        }

        public int getTournamentId() {
            return tournament_id;
        }

        public String getTournamentName() {
            return tournament_name;
        }
    }

    /**
     * One entry of the officials list; is_active is an int as sent, not a boolean, so getIsActive
     * has to be compared against numbers.
     */
    public static class Official {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("is_active")
        private int is_active;
        @SerializedName("id")
        private int id;
        @SerializedName("role")
        private String role;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("match_id")
        private int match_id;
        @SerializedName("name")
        private String name;
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("udpated_at")
        private String updated_at;

        public int getIsActive() {
            return is_active;
        }

        public int getMatchId() {
            return match_id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        public int getUserId() {
            return user_id;
        }
    }

    public static class TeamADetails {
        @SerializedName("id")
        private int id;
        @SerializedName("team_name")
        private String team_name;
        /**
         * Typed as a List of Object, so Gson builds each element from its JSON shape: a
         * LinkedTreeMap for an object, a Double for a number and a String for text, rather than a
         * typed player.
         */
        @SerializedName("players")
        private List<Object> players;
        @SerializedName("team_id")
        private int team_id;
    }

    /**
     * Mirrors TeamADetails field for field, so both team objects in match_details are read with
     * identical key names.
     */
    public static class TeamBDetails {
        @SerializedName("id")
        private int id;
        @SerializedName("team_name")
        private String team_name;
        @SerializedName("players")
        private List<Object> players;
        @SerializedName("team_id")
        private int team_id;
    }
}
