/*
 * Gson model of a tournament's groups. data lists Group entries, each with ids and the GroupTeam
 * records under "teams". Group also carries a selection flag that parsing leaves false and callers
 * toggle with setSelected(). On GroupTeam, only name, short name, logo image and player count have
 * getters; many of its other fields are typed Object.
 */
package com.drasato.mlc.api.team;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupsResponse implements Serializable {

    /**
     * The explicit null is the same as the default; without a "data" key, getData() returns null,
     * not an empty list.
     */
    @SerializedName("data")
    private List<Group> data = null;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public List<Group> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public static class Group {

        /**
         * Typed Object, so Gson stores whatever JSON shape arrives: a String for text, a Double
         * for a number, a map for an object, or null.
         */
        @SerializedName("group_name")
        private Object groupName;
        @SerializedName("id")
        private Integer id;
        @SerializedName("team_id")
        private Integer teamId;
        @SerializedName("tournament_id")
        private Integer tournamentId;
        @SerializedName("teams")
        private List<GroupTeam> teams = null;

        /**
         * Not bound by SerializedName; it starts false for every parsed group.
         */
        private boolean isSelected = false;

        public Object getGroupName() {
            return groupName;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public List<GroupTeam> getTeams() {
            return teams;
        }

        /**
         * The same teams list, under the name the schedule screens use.
         */
        public List<GroupTeam> getTeamDetails() {
            // Returns the same list object as getTeams(), so a change made through either name
            // shows in both.
            return teams;
        }

        public Integer getTournamentId() {
            return tournamentId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public static class GroupTeam {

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
        private Object description;
        @SerializedName("emblem")
        private Object emblem;
        @SerializedName("flag")
        private Object flag;
        @SerializedName("id")
        private Integer id;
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
         * The singular player_count key is used here, while the team list models read
         * players_count, so the two keys are not interchangeable.
         */
        @SerializedName("player_count")
        private Integer player_count;
        @SerializedName("playing_since")
        private Object playingSince;
        @SerializedName("short_name")
        private String shortName;
        @SerializedName("slug")
        private String slug;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("win_percentage")
        private Double winPercentage;

        public String getLogoImage() {
            return logoImage;
        }

        public String getName() {
            return name;
        }

        public Integer getPlayerCount() {
            return player_count;
        }

        public String getShortName() {
            return shortName;
        }

        /**
         * Alias of getName(); both read the name field.
         */
        public String getTeamName() {
            return name;
        }
    }
}
