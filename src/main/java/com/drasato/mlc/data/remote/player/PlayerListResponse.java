/*
 * Holds a player list reply as Gson parses it: message, a boxed status and a "data" array of
 * PlayerInfo. Each PlayerInfo carries the player's profile keys plus two booleans, check and
 * setSelection, that callers flip through the only setters in the file; the parsed fields are
 * read-only. PlayerTeam and Team map the nested pivot and team objects down to their ids. Some
 * getters are second names for one field, such as getName for fname, getMobile for phone and
 * getRole for player_role_in_team.
 */
package com.drasato.mlc.data.remote.player;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerListResponse implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    /**
     * Set to null explicitly; it stays null when the reply has no "data" key, while an empty array
     * yields an empty list.
     */
    @SerializedName("data")
    private List<PlayerInfo> data = null;

    public List<PlayerInfo> getData() {
        return data;
    }

    public String getMessage()
    {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Static nested, so Gson can build it through its implicit no-argument constructor without an
     * outer PlayerListResponse, which also runs the check = false initializer.
     */
    public static class PlayerInfo implements Serializable{

        public Boolean getCheck() {
            return check;
        }

        /**
         * Accepts null; getCheck then returns null, which throws NullPointerException if a caller
         * unboxes it in a condition.
         */
        public void setCheck(Boolean check) {
            this.check = check;
        }

        // Local UI state, not read from the JSON
        private Boolean check =false;
        @SerializedName("id")
        private Integer id;

        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("fname")
        private String fname;

        @SerializedName("mname")
        private String mname;

        @SerializedName("lname")
        private String lname;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("popular_name")
        private String popularName;

        @SerializedName("email")
        private String email;

        @SerializedName("age")
        private String age;

        @SerializedName("country_code")
        private Integer country_code;

        @SerializedName("phone")
        private String phone;

        @SerializedName("dob")
        private String dob;

        @SerializedName("born_at_location")
        private String bornAtLocation;

        @SerializedName("country")
        private String country;

        @SerializedName("photo")
        private String photo;

        @SerializedName("player_for")
        private String playerFor;

        @SerializedName("player_primary_role")
        private String playerPrimaryRole;

        @SerializedName("player_role_in_team")
        private String playerRoleInTeam;

        @SerializedName("keeper")
        private String keeper;

        @SerializedName("can_keep")
        private String canKeep;

        @SerializedName("player_risponsibility_in_team")
        private String playerRisponsibilityInTeam;

        @SerializedName("batting_style")
        private String battingStyle;

        @SerializedName("bowling_pacespin")
        private String bowlingPacespin;

        /**
         * bowling_style is typed Integer while bowling_pacespin and bowling_hand are strings, so
         * Gson expects a number under this key.
         */
        @SerializedName("bowling_style")
        private Integer bowlingStyle;

        @SerializedName("bowling_hand")
        private String bowlingHand;

        @SerializedName("player_id")
        private Integer player_id;

        @SerializedName("profile_url")
        private String profile_url;

        /**
         * The top-level team_id, pivot's team_id and team's id are three separate sources; each is
         * read on its own and nothing checks that they match.
         */
        @SerializedName("team_id")
        private Integer teamId;

        @SerializedName("about")
        private String about;

        @SerializedName("deleted_at")
        private String deletedAt;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("player_user_id")
        private Integer playerUserId;

        @SerializedName("pivot")
        private PlayerTeam pivot;

        /**
         * The player's current team. Null when the JSON has no "team" object.
         */
        @SerializedName("team")
        private Team team;

        /**
         * Primitive, so it reads false until setSetSelection is called and can never be null,
         * unlike check.
         */
        private boolean setSelection;

        public boolean getSetSelection() {
            return setSelection;
        }

        public void setSetSelection(boolean set) {
            this.setSelection = set;
        }

        public Integer getId() {
            return id;
        }

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }
        public String getPlayerRoleInTeam() {
            return playerRoleInTeam;
        }

        public PlayerTeam getPivot() {
            return pivot;
        }

        public Team getTeam() {
            return team;
        }

        public Integer getPlayerUserId() {
            return playerUserId;
        }

        public String getCountry() {
            return country;
        }

        public Integer getTeamId() {
            return teamId;
        }

        // Names the add-player form reads this player by.

        public String getName() {
            // Returns only fname; mname and lname are not joined in.
            return fname;
        }

        public Integer getCountryCode() {
            return country_code;
        }

        public String getMobile() {
            // Same field as getPhone.
            return phone;
        }

        public String getRole() {
            // Same field as getPlayerRoleInTeam; player_primary_role is a separate key and is not
            // what this returns.
            return playerRoleInTeam;
        }

        public Integer getPlayerId() {
            // player_id from the JSON, kept apart from id and from playerUserId.
            return player_id;
        }
    }

    /**
     * Holds the team_id and player_id keys found under the pivot object.
     */
    public static class PlayerTeam implements Serializable
    {
        @SerializedName("team_id")
        private Integer teamId;

        @SerializedName("player_id")
        private Integer playerId;

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }

    /**
     * Only the id of the "team" object is mapped; Gson skips any other keys inside it.
     */
    public static class Team implements Serializable
    {
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
