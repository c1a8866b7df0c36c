/*
 * Models one player's profile and career figures, as parsed from JSON by Gson, with each
 * @SerializedName giving the key its field reads. The top-level object holds a Player, whose
 * profile details sit in PlayerInfo. It also holds a Stats object with per-format batting, bowling
 * and fielding lists, and a list of BowlingGraph rows of dismissal-type counts. Many getters are
 * aliases that return the same field as another getter, so a caller sees the same value under
 * either name. No setters exist in this file, so values are fixed once deserialization fills them.
 */
package com.drasato.mlc.playerstats;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A Data model class having properties for displaying player's stats
 */
public class PlayerStats implements Serializable {

    /**
     * Profile block. It stays null when the JSON has no "player" key or that key is null.
     */
    @SerializedName("player")
    private Player player;
    @SerializedName("stats")
    private Stats stats;
    /**
     * One row per format, in the order the JSON array lists them. It is null, not an empty list,
     * when the key is missing.
     */
    @SerializedName("bowlingGraph")
    private List<BowlingGraph> bowlingGraph;

    @SerializedName("user")
    private String user;

    public List<BowlingGraph> getBowlingGraph() {
        return bowlingGraph;
    }

    public Player getPlayer() {
        return player;
    }

    public Stats getStats() {
        return stats;
    }

    /**
     * Returns the same Stats instance as getStats, not a bowling list. Bowling rows are reached
     * through its getBowling().
     */
    public Stats getBowlingStats() {
        return stats;
    }

    /** How the player's wickets fell, per format (the bowling graph). */
    public List<BowlingGraph> getDismissals() {
        return bowlingGraph;
    }


    /**
     * Fielding figures for one format. Every count is a primitive int, so a key missing from the
     * JSON leaves 0, and 0 cannot tell "none" from "not sent".
     */
    public class FieldingStats implements Serializable {

        @SerializedName("match_type")
        private String match_type;
        @SerializedName("matches")
        private int matches;
        @SerializedName("catches")
        private int catches;
        @SerializedName("run_out")
        private int run_out;
        @SerializedName("stumped")
        private int stumped;

        public int getCatches() {
            return catches;
        }

        public String getMatchType() {
            return match_type;
        }

        public int getMatches() {
            return matches;
        }

        public int getRunOut() {
            return run_out;
        }

        public int getStumped() {
            return stumped;
        }

        /**
         * From here on, getFormat, getRunOuts and getStumpings are aliases of getMatchType,
         * getRunOut and getStumped, reading the same fields.
         */
        public String getFormat() {
            return match_type;
        }

        public int getRunOuts() {
            return run_out;
        }

        public int getStumpings() {
            return stumped;
        }
    }

    /**
     * Groups the three per-format lists. Each list is null when its key is absent and otherwise
     * holds one element per format as sent.
     */
    public class Stats implements Serializable {

        @SerializedName("batting")
        private List<BattingStats> batting;
        @SerializedName("bowling")
        private List<BowlingStats> bowling;
        @SerializedName("fielding")
        private List<FieldingStats> fielding;

        public List<BattingStats> getBatting() {
            return batting;
        }

        public List<BowlingStats> getBowling() {
            return bowling;
        }

        /**
         * Returns the same bowling list as getBowling, under a second name.
         */
        public List<BowlingStats> getFormatStats() {
            return bowling;
        }

        public List<FieldingStats> getFielding() {
            return fielding;
        }

    }

    /**
     * Batting figures for one format. four, six, balls and runs are kept as text exactly as
     * received, so callers must parse them before any arithmetic. The match, innings, fifty and
     * hundred counts are ints, and sr is a float.
     */
    public class BattingStats implements Serializable {

        @SerializedName("match_type")
        private String match_type;
        @SerializedName("hs")
        private int hs;
        @SerializedName("four")
        private String four;
        @SerializedName("six")
        private String six;
        /**
         * Taken as-is from the "sr" key and returned by both getSr and getStrikeRate. Nothing in
         * this class derives it from runs or balls.
         */
        @SerializedName("sr")
        private float sr;
        @SerializedName("notout")
        private int notout;
        @SerializedName("outs")
        private int outs;
        @SerializedName("fifty")
        private int fifty;
        @SerializedName("hundred")
        private int hundred;
        @SerializedName("inn")
        private int inn;
        @SerializedName("balls")
        private String balls;
        @SerializedName("matches")
        private int matches;
        @SerializedName("runs")
        private String runs;

        public int getFifty() {
            return fifty;
        }

        public String getFour() {
            return four;
        }

        public int getHundred() {
            return hundred;
        }

        public String getMatchType() {
            return match_type;
        }

        public int getMatches() {
            return matches;
        }

        public String getRuns() {
            return runs;
        }

        public String getSix() {
            return six;
        }

        public float getSr() {
            return sr;
        }

        /**
         * From here on, getFormat, getFifties, getHundreds, getFours, getSixes and getStrikeRate
         * return the same fields as getMatchType, getFifty, getHundred, getFour, getSix and getSr.
         */
        public String getFormat() {
            return match_type;
        }

        public int getFifties() {
            return fifty;
        }

        public int getHundreds() {
            return hundred;
        }

        public String getFours() {
            return four;
        }

        public String getSixes() {
            return six;
        }

        public float getStrikeRate() {
            return sr;
        }
    }

    /**
     * Bowling figures for one format. balls, runs, wickets and er arrive as strings and are
     * returned unparsed, while matches and inn are ints that default to 0 when absent.
     */
    public class BowlingStats implements Serializable {

        @SerializedName("match_type")
        private String match_type;
        @SerializedName("matches")
        private int matches;
        @SerializedName("balls")
        private String balls;
        @SerializedName("inn")
        private int inn;
        @SerializedName("runs")
        private String runs;
        @SerializedName("wickets")
        private String wickets;
        @SerializedName("er")
        private String er;

        public String getBalls() {
            return balls;
        }

        public String getEr() {
            return er;
        }

        public String getMatchType() {
            return match_type;
        }

        public int getMatches() {
            return matches;
        }

        public String getRuns() {
            return runs;
        }

        public String getWickets() {
            return wickets;
        }

        /**
         * Alias of getMatchType, reading the same match_type field.
         */
        public String getFormat() {
            return match_type;
        }
    }

    /**
     * Player profile block. fvp is a boxed Float, so it is null rather than 0 when the key is
     * missing, unlike the primitive counts elsewhere in this file.
     */
    public class Player implements Serializable {

        @SerializedName("player_image")
        private String player_image;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("fvp")
        private Float fvp;
        @SerializedName("info")
        private PlayerInfo info;

        public Float getFvp() {
            return fvp;
        }

        public PlayerInfo getInfo() {
            return info;
        }

        public String getPlayerImage() {
            return player_image;
        }

        /**
         * getFvpPoints, getImage and getBio repeat getFvp, getPlayerImage and getInfo over the
         * same three fields.
         */
        public Float getFvpPoints() {
            return fvp;
        }

        public String getImage() {
            return player_image;
        }

        public PlayerInfo getBio() {
            return info;
        }
    }

    /**
     * Contact and role details. Every field is a String, including wicket_keeper, so whatever flag
     * it carries is text the caller must interpret.
     */
    public class PlayerInfo implements Serializable {

        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("email")
        private String email;
        @SerializedName("role_in_team")
        private String role_in_team;
        @SerializedName("wicket_keeper")
        private String wicket_keeper;
        @SerializedName("sports_i_follow")
        private String sports_i_follow;
        @SerializedName("sports_i_play")
        private String sports_i_play;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoleInTeam() {
            return role_in_team;
        }

        public String getSportsIFollow() {
            return sports_i_follow;
        }

        public String getSportsIPlay() {
            return sports_i_play;
        }

        public String getWicketKeeper() {
            return wicket_keeper;
        }

        /**
         * getPhoneNumber, getSportIFollow and getSportIPlay are aliases of getPhone,
         * getSportsIFollow and getSportsIPlay.
         */
        public String getPhoneNumber() {
            return phone;
        }

        public String getSportIFollow() {
            return sports_i_follow;
        }

        public String getSportIPlay() {
            return sports_i_play;
        }
    }

    // bowling graph class

    public class BowlingGraph implements Serializable {

        @SerializedName("player_id")
        private String player_id;
        @SerializedName("obs")
        private int obs;
        @SerializedName("match_type")
        private String match_type;
        /**
         * This count and the ones after it are primitive ints, so any key missing from the JSON
         * leaves that count at 0.
         */
        @SerializedName("caught")
        private int caught;
        @SerializedName("bowled")
        private int bowled;
        @SerializedName("run_out")
        private int run_out;
        @SerializedName("legbefore")
        private int legbefore;
        @SerializedName("stumped")
        private int stumped;
        @SerializedName("hitwicket")
        private int hitwicket;
        @SerializedName("handled")
        private int handled;
        @SerializedName("hitstwice")
        private int hitstwice;


        public int getBowled() {
            return bowled;
        }

        public int getCaught() {
            return caught;
        }

        public int getHandled() {
            return handled;
        }

        public int getHitstwice() {
            return hitstwice;
        }

        public int getHitwicket() {
            return hitwicket;
        }

        public int getLegbefore() {
            return legbefore;
        }

        public int getObs() {
            return obs;
        }

        /**
         * Format label for this row, read from the same "match_type" key that the per-format
         * batting, bowling and fielding rows use.
         */
        public String getMatchType() {
            return match_type;
        }

        public int getStumped() {
            return stumped;
        }
    }


}
