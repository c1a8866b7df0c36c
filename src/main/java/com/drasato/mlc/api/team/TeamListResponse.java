/*
 * Gson model of a flat team list, with Team records that hold counts, logo and admin fields, plus
 * a message and a numeric status. Team is mutable, with setters for most displayed fields and a
 * selection flag, so screens can edit or mark teams in memory after parsing. None of these changes
 * are sent back by this class.
 */
package com.drasato.mlc.api.team;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamListResponse {

    /**
     * Without a "data" key, getData() returns null rather than an empty list.
     */
    @SerializedName("data")
    private List<Team> data = null;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public List<Team> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public static class Team implements Serializable {

        /**
         * Object-typed fields take whatever JSON shape the server sends: a String, a Double, a
         * map, a list or null.
         */
        @SerializedName("country")
        private Object country;
        /**
         * Timestamps such as created_at stay as raw strings.
         */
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
         * is_admin is an Integer rather than a Boolean, so callers compare the number, and it is
         * null when the key is absent.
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
         * players_count, plural, differs from the player_count key read in GroupsResponse.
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
         * team_id is a String kept apart from the Integer id, so getTeamId() and getId() read
         * different keys.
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

        /**
         * Overwrites the parsed id; only this object sees the change.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIsAdmin() {
            return is_admin;
        }

        public void setIsAdmin(Integer isAdmin) {
            this.is_admin = isAdmin;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public Integer getMatches() {
            return matches;
        }

        public void setMatches(Integer matches) {
            this.matches = matches;
        }

        public Integer getMatchesWin() {
            return matchesWin;
        }

        public void setMatchesWin(Integer matchesWin) {
            this.matchesWin = matchesWin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getPlayersCount() {
            return playersCount;
        }

        public void setPlayersCount(Integer playersCount) {
            this.playersCount = playersCount;
        }

        /**
         * Reads the setSelected field, so each freshly parsed team starts unselected until
         * setSelected(true) is called.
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

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getTeamId() {
            return team_id;
        }

        public Double getWinPercentage() {
            return winPercentage;
        }

        /**
         * Stored as given with no range check, so any Double, null included, is accepted.
         */
        public void setWinPercentage(Double winPercentage) {
            this.winPercentage = winPercentage;
        }
    }
}
