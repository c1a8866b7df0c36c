/*
 * Gson model for player statistics split into tabs: the top-level "data" array becomes StatsTab
 * objects, and each tab's own "data" object becomes one PlayerStats record. A caller reads
 * getData(), picks a tab by its label or type, then reads the player figures through
 * tab.getData(). Every statistic is kept as a String, so values must be parsed before any
 * arithmetic.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerStatsResponse {

    @Expose
    @SerializedName("data")
    private List<StatsTab> data = null;

    @Expose
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * One tab of statistics; its data is a single object, not a list, although it shares the key
     * name with the outer array.
     */
    public static class StatsTab implements Serializable {
        @Expose
        @SerializedName("label")
        private String label;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("data")
        private PlayerStats data;

        /**
         * Player and team figures held as strings; Gson reads a JSON number such as 42 into a
         * String field as "42".
         */
        public static class PlayerStats implements Serializable {
            @Expose
            @SerializedName("catches")
            private String catches;

            @Expose
            @SerializedName("display_string")
            private String displayString;

            @Expose
            @SerializedName("fvp")
            private String fvp;

            @Expose
            @SerializedName("matches")
            private String matches;

            @Expose
            @SerializedName("player_id")
            private String playerId;

            @Expose
            @SerializedName("player_image")
            private String playerImage;

            @Expose
            @SerializedName("player_name")
            private String playerName;

            @Expose
            @SerializedName("runs")
            private String runs;

            @Expose
            @SerializedName("team_id")
            private String teamId;

            @Expose
            @SerializedName("team_logo")
            private String teamLogo;

            @Expose
            @SerializedName("team_name")
            private String teamName;

            @Expose
            @SerializedName("wickets")
            private String wickets;

            public String getCatches() {
                return catches;
            }

            /**
             * Preformatted text supplied in the response and returned unchanged.
             */
            public String getDisplayString() {
                return displayString;
            }

            public String getMatches() {
                return matches;
            }

            public String getPlayerId() {
                return playerId;
            }

            public String getPlayerImage() {
                return playerImage;
            }

            public String getPlayerName() {
                return playerName;
            }

            /**
             * Returned as text; for example "57" must go through Integer.parseInt, which throws on
             * null or non-numeric input.
             */
            public String getRuns() {
                return runs;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getWickets() {
                return wickets;
            }
        }

        public PlayerStats getData() {
            return data;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

    }

    public List<StatsTab> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
