/*
 * Gson maps a paginated match list onto three nested levels: the response holds a status and a
 * data object, MatchPage holds the paging fields and its own data array, and each array entry
 * becomes a Match. Reaching the matches takes getData().getMatches(), and the next page's address
 * is read through getNextPageUrl(). Every field carries @Expose, so the mapping is the same
 * whether or not the Gson instance excludes unannotated fields. MatchPage and Match implement
 * Serializable, but the outer MatchListResponse does not.
 */
package com.drasato.mlc.tournament3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because it does not implement Serializable, ObjectOutputStream.writeObject on this wrapper
 * throws NotSerializableException; its nested MatchPage and Match can be written.
 */
public class MatchListResponse {

    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Null when the response lacks a data key, so getData().getMatches() throws
     * NullPointerException in that case.
     */
    @Expose
    @SerializedName("data")
    private MatchPage data;

    public MatchPage getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public static class MatchPage implements Serializable {

        /**
         * Of the paging fields, only next_page_url has a getter; current_page, from, last_page,
         * path, per_page, prev_page_url, to and total are stored but have no getter.
         */
        @Expose
        @SerializedName("current_page")
        private Integer currentPage;
        @Expose
        @SerializedName("from")
        private Integer from;
        @Expose
        @SerializedName("last_page")
        private Integer lastPage;
        @Expose
        @SerializedName("next_page_url")
        private String nextPageUrl;
        @Expose
        @SerializedName("path")
        private String path;
        @Expose
        @SerializedName("per_page")
        private Integer perPage;
        /**
         * Typed Object while next_page_url is a String, so a non-null value may be a String or
         * another JSON type.
         */
        @Expose
        @SerializedName("prev_page_url")
        private Object prevPageUrl;
        @Expose
        @SerializedName("to")
        private Integer to;
        @Expose
        @SerializedName("total")
        private Integer total;
        /**
         * Uses the same JSON key as the outer data field, but at this level it holds the match
         * array; the null initializer means an absent key gives null, not an empty list.
         */
        @Expose
        @SerializedName("data")
        private List<Match> data = null;

        public List<Match> getMatches() {
            return data;
        }

        /**
         * Null when the key is absent or JSON null, so any caller that loads pages until no next
         * URL remains must test for null.
         */
        public String getNextPageUrl() {
            return nextPageUrl;
        }

        /**
         * Team ids appear twice, as team_a/team_b and team_a_id/team_b_id, in separate Integer
         * fields. Scores are Strings, so any arithmetic on them needs parsing.
         */
        public static class Match implements Serializable {

            @Expose
            @SerializedName("id")
            private Integer id;
            @Expose
            @SerializedName("tournament_id")
            private Integer tournamentId;
            @Expose
            @SerializedName("venue_name")
            private String venueName;
            @Expose
            @SerializedName("name")
            private String name;
            @Expose
            @SerializedName("format")
            private String format;
            @Expose
            @SerializedName("overs")
            private Integer overs;
            @Expose
            @SerializedName("type")
            private String type;
            @Expose
            @SerializedName("is_match")
            private Integer isMatch;
            /**
             * time and match_on are kept as raw strings, and nothing here parses them as dates.
             */
            @Expose
            @SerializedName("time")
            private String time;
            /**
             * A per-match status, separate from the response's top-level status; it is null when
             * the key is absent.
             */
            @Expose
            @SerializedName("status")
            private Integer status;
            @Expose
            @SerializedName("team_a")
            private Integer teamA;
            @Expose
            @SerializedName("team_b")
            private Integer teamB;
            @Expose
            @SerializedName("team_a_name")
            private String teamAName;
            @Expose
            @SerializedName("team_a_logo")
            private String teamALogo;
            @Expose
            @SerializedName("team_b_name")
            private String teamBName;
            @Expose
            @SerializedName("team_b_logo")
            private String teamBLogo;
            @Expose
            @SerializedName("active_team_id")
            private Integer activeTeamId;
            @Expose
            @SerializedName("team_a_id")
            private Integer teamAId;
            @Expose
            @SerializedName("team_b_id")
            private Integer teamBId;
            @Expose
            @SerializedName("won_by")
            private Integer wonBy;
            @Expose
            @SerializedName("team_won_by")
            private String teamWonBy;
            @Expose
            @SerializedName("result")
            private String result;
            @Expose
            @SerializedName("team_a_score")
            private String teamAScore;
            @Expose
            @SerializedName("team_b_score")
            private String teamBScore;
            @Expose
            @SerializedName("visitors_count")
            private Integer visitorsCount;
            @Expose
            @SerializedName("match_on")
            private String matchOn;

            public String getType() {
                return type;
            }

            public String getFormat() {
                return format;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getStatus() {
                return status;
            }

            public String getTeamAName() {
                return teamAName;
            }

            public String getTeamAScore() {
                return teamAScore;
            }

            public String getTeamBName() {
                return teamBName;
            }

            public String getTeamBScore() {
                return teamBScore;
            }

            public String getTime() {
                return time;
            }

            public String getVenueName() {
                return venueName;
            }
        }
    }
}
