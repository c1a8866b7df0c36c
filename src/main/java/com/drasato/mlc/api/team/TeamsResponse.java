/*
 * Gson model of a paged team response with two levels named data. The outer data is a TeamsPage
 * object, and that page's own data is the list of TeamSummary records, next to next_page_url. A
 * caller reads getData().getData() for the teams and getData().getNextPageUrl() for the next
 * page's URL. TeamSummary mirrors the team record fields with read-only getters plus a selection
 * flag.
 */
package com.drasato.mlc.api.team;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamsResponse {
    /**
     * An object, not an array; a JSON array under this key fails to parse into TeamsPage.
     */
    @SerializedName("data")
    private TeamsPage data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public TeamsPage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public static class TeamsPage implements Serializable {

        /**
         * Null when the page has no data key; an empty JSON array gives an empty list instead.
         */
        @SerializedName("data")
        private List<TeamSummary> data = null;
        /**
         * Kept as the raw URL string; this class neither parses nor follows it.
         */
        @SerializedName("next_page_url")
        private String next_page_url;

        public List<TeamSummary> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return next_page_url;
        }

        public static class TeamSummary implements Serializable {
            /**
             * Object-typed fields hold whatever JSON shape arrives: a String, a Double, a map, a
             * list or null.
             */
            @SerializedName("country")
            private Object country;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("creator_id")
            private Object creatorId;
            @SerializedName("current_designations")
            private Object currentDesignations;
            @SerializedName("deleted_at")
            private Object deletedAt;
            @SerializedName("description")
            private String description;
            @SerializedName("emblem")
            private Object emblem;
            @SerializedName("flag")
            private Object flag;
            @SerializedName("id")
            private Integer id;
            /**
             * Integer admin flag, null when the key is absent.
             */
            @SerializedName("is_admin")
            private Integer is_admin;
            @SerializedName("logo")
            private String logo;
            @SerializedName("logo_image")
            private String logoImage;
            @SerializedName("matches")
            private Integer matches;
            @SerializedName("matches_win")
            private Integer matchesWin;
            @SerializedName("name")
            private String name;
            /**
             * Read through getPlayersCount(); null when the key is absent.
             */
            @SerializedName("players_count")
            private Integer playersCount;
            @SerializedName("playing_since")
            private Object playingSince;
            @SerializedName("short_name")
            private String shortName;
            @SerializedName("slug")
            private String slug;
            /**
             * team_id is a String separate from the Integer id read by getId().
             */
            @SerializedName("team_id")
            private String team_id;
            @SerializedName("updated_at")
            private String updatedAt;
            @SerializedName("user_id")
            private Integer userId;
            @SerializedName("win_percentage")
            private Double winPercentage;

            private boolean isSelected;
            // Selection state used by isSelected()/setSelected()
            private boolean setSelected;

            public Integer getId() {
                return id;
            }


            public Integer getIsAdmin() {
                return is_admin;
            }

            public String getLogoImage() {
                return logoImage;
            }

            public Integer getMatches() {
                return matches;
            }

            public Integer getMatchesWin() {
                return matchesWin;
            }

            public String getName() {
                return name;
            }

            public Integer getPlayersCount() {
                return playersCount;
            }

            /**
             * Reads the setSelected field, so every parsed summary starts unselected.
             */
            public boolean isSelected() {
                return setSelected;
            }

            public void setSelected(boolean selected) {
                this.setSelected = selected;
            }

            public String getShortName() {
                return shortName;
            }

            public Double getWinPercentage() {
                return winPercentage;
            }
        }
    }
}
