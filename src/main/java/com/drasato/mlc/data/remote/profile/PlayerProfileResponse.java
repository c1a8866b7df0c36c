/*
 * Gson model for a single player profile reply: message, a String status, and a "data" object
 * whose playing details are all kept as raw strings. PlayerProfile exposes them through getters,
 * three of which are second names for the same fields: role, start year and playing level.
 */
package com.drasato.mlc.data.remote.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerProfileResponse implements Serializable {
    @SerializedName("message")
    private String message;
    /**
     * status is a String here, while the player list replies use Integer, so compare it as text.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private PlayerProfile data;

    public PlayerProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class PlayerProfile implements Serializable{
        @SerializedName("id")
        private Integer id;

        @SerializedName("user_id")
        private Integer user_id;

        @SerializedName("role")
        private String role;

        @SerializedName("batting_style")
        private String batting_style;

        @SerializedName("bowling_style")
        private String bowling_style;

        @SerializedName("bowling_arm")
        private String bowling_arm;

        @SerializedName("batting_order")
        private String batting_order;

        @SerializedName("playing_level")
        private String playing_level;

        /**
         * start_play_year is text, not a number, so a year must be parsed before any arithmetic.
         */
        @SerializedName("start_play_year")
        private String start_play_year;

        @SerializedName("updated_at")
        private String updated_at;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("deleted_at")
        private String deleted_at;

        public String getBattingOrder() {
            return batting_order;
        }

        public String getBattingStyle() {
            return batting_style;
        }

        public String getBowlingArm() {
            return bowling_arm;
        }

        public String getBowlingStyle() {
            return bowling_style;
        }

        public String getPlayingLevel() {
            return playing_level;
        }

        public String getRole() {
            return role;
        }

        public String getStartPlayYear() {
            return start_play_year;
        }

        /**
         * Alias of getRole; both read the single role key.
         */
        public String getPrimaryRole() {
            return role;
        }

        /**
         * Alias of getStartPlayYear.
         */
        public String getStartedPlayingYear() {
            return start_play_year;
        }

        /**
         * Alias of getPlayingLevel.
         */
        public String getLevelOfPlay() {
            return playing_level;
        }
    }
}
