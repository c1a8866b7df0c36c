/*
 * Holds one match's scorecard as parsed from JSON by Gson, where each field's @SerializedName key,
 * not its Java name, decides which JSON value fills it. Match is the root: it links the first and
 * second innings scorecards, a four-slot Innings summary keyed "1" to "4", the TeamsInfo header
 * and MatchDetails, and these hold lists of Batter, Bowler, FallOfWicket and YetToBatPlayer
 * entries. Apart from isDidNotBat, every method only returns a field, and many are second names
 * for a field another getter already returns. A key absent from the JSON leaves its field at the
 * Java default: null, 0 or false.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Root object Gson fills from one match payload. It implements Serializable, and Java
 * serialization of a Match follows every nested object it references, so each nested class below
 * implements Serializable as well.
 */
public class Match implements Serializable {

    /**
     * Full first-innings scorecard from the inning1 key. Its class matches SecondInning field for
     * field except for batting_team, so a change in that JSON shape has to be made in both
     * classes.
     */
    @SerializedName("inning1")
    private FirstInning inning1;

    /**
     * Full second-innings scorecard from inning2. It stays null when the payload has no inning2
     * object, so callers must null-check it before reading its lists.
     */
    @SerializedName("inning2")
    private SecondInning inning2;

    /**
     * Boxed Integer, so getInningNumber returns null when the key is absent or JSON null, and
     * unboxing that result into an int throws NullPointerException.
     */
    @SerializedName("inning_number")
    private Integer inning_number;

    /**
     * Per-innings summaries keyed by the strings "1" to "4" inside one JSON object; Innings gives
     * each key its own field and class.
     */
    @SerializedName("innings")
    private Innings innings;

    @SerializedName("match_details")
    private MatchDetails matchDetails;

    @SerializedName("match_id")
    private Integer match_id;

    @SerializedName("match_status")
    private String match_status;

    @SerializedName("match_type")
    private Integer match_type;

    /**
     * Kept as text exactly as sent. Gson's String adapter also accepts a JSON number here and
     * stores its digits, so callers parse the value before doing any arithmetic.
     */
    @SerializedName("projected_score")
    private String projected_score;

    /**
     * Same text handling as projected_score: a JSON value of 7.25 comes back as the String "7.25".
     */
    @SerializedName("rr")
    private String rr;

    @SerializedName("teams")
    private TeamsInfo teams;

    @SerializedName("match_on")
    private String match_on;

    /**
     * Primitive booleans default to false, so an absent key reads the same as an explicit false.
     * After parsing, the two cases cannot be told apart.
     */
    @SerializedName("is_match_end")
    private boolean is_match_end;

    @SerializedName("is_match_abandoned")
    private boolean is_match_abandoned;

    @SerializedName("status")
    private Integer status;

    /**
     * Boxed Boolean with three states: true, false, or null when the key is missing. Testing
     * getApi() directly in an if throws NullPointerException on null, while
     * Boolean.TRUE.equals(getApi()) does not.
     */
    @SerializedName("api")
    private Boolean api;

    public Boolean getApi() {
        return api;
    }

    public FirstInning getInning1() {
        return inning1;
    }

    public SecondInning getInning2() {
        return inning2;
    }

    public Integer getInningNumber() {
        return inning_number;
    }

    public Innings getInnings() {
        return innings;
    }

    public MatchDetails getMatchDetails() {
        return matchDetails;
    }

    public Integer getMatchId() {
        return match_id;
    }

    public String getMatchStatus() {
        return match_status;
    }

    public Integer getMatchType() {
        return match_type;
    }

    public String getProjectedScore() {
        return projected_score;
    }

    public String getRr() {
        return rr;
    }

    public TeamsInfo getTeams() {
        return teams;
    }

    /**
     * Per-batter figures parsed from a batter's stats object. Two distinct keys feed two
     * strike-rate fields, so the getter a caller picks decides which key it reads.
     */
    public static class BattingStats implements Serializable {

        @SerializedName("balls")
        private Integer balls;
        @SerializedName("fours")
        private Integer fours;
        /**
         * The JSON key is sixs, while the field and getter say sixes. Only the annotation string
         * has to match the payload, so renaming the field or getter is harmless, but editing the
         * string breaks the mapping.
         */
        @SerializedName("sixs")
        private Integer sixes;
        /**
         * The underscore key strike_rate fills RR, and both getRR and getStrikeRate return it.
         * Example: {"strike_rate": 150.0, "strike-rate": 120.5} gives getStrikeRate() 150.0,
         * getRR() 150.0 and getOneDayStrikeRate() 120.5.
         */
        @SerializedName("strike_rate")
        private Float RR;
        @SerializedName("runs")
        private Integer runs;
        /**
         * The hyphenated key is a separate JSON key from strike_rate above. Gson rejects a class
         * in which two fields declare the same key, so these two strings must stay distinct.
         */
        @SerializedName("strike-rate")
        private Float one_day_strike_rate;

        public Integer getBalls() {
            return balls;
        }

        public Integer getFours() {
            return fours;
        }

        public Float getOneDayStrikeRate() {
            return one_day_strike_rate;
        }

        public Float getRR() {
            return RR;
        }

        public Integer getRuns() {
            return runs;
        }

        public Integer getSixes() {
            return sixes;
        }

        public Float getStrikeRate() {
            return RR;
        }
    }

    /**
     * One row of an innings' batting list. The nested stats object becomes BattingStats, and flags
     * such as is_captain and is_keeper arrive as Integers, not booleans.
     */
    public static class Batter implements Serializable {

        @SerializedName("is_user_active")
        private Integer is_user_active;

        @SerializedName("user_id")
        private Integer user_id;

        /**
         * Out status is kept as a String, not a Boolean, so callers compare its text rather than
         * testing it as a flag.
         */
        @SerializedName("is_out")
        private String isOut;
        /**
         * Boxed Boolean, so getIsRetired returns null when the key is absent.
         */
        @SerializedName("is_retired")
        private Boolean isRetired;
        @SerializedName("retired_string")
        private String retired_string;
        @SerializedName("out_by")
        private String outBy;
        @SerializedName("name")
        private String name;
        @SerializedName("outstring")
        private String outstring;


        @SerializedName("player_id")
        private Integer playerId;
        @SerializedName("is_captain")
        private Integer isCaptain;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON token: a number becomes
         * a Double, a string becomes a String, and true or false becomes a Boolean. Code that
         * reads this field must check the type before casting.
         */
        @SerializedName("is_vicecaptain")
        private Object isVicecaptain;
        @SerializedName("is_keeper")
        private Integer is_keeper;

        /**
         * The JSON key stats fills battingStats, which getBattingStats returns. The value is null
         * when the batter has no stats object.
         */
        @SerializedName("stats")
        private BattingStats battingStats;

        @SerializedName("on_strike")
        private Integer onStrike;

        public BattingStats getBattingStats() {
            return battingStats;
        }

        public String getIsOut() {
            return isOut;
        }

        public Boolean getIsRetired() {
            return isRetired;
        }

        public String getName() {
            return name;
        }

        public String getOutstring() {
            return outstring;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getUserId() {
            return user_id;
        }
    }

    /**
     * Wraps a team name from the match details block. getName and getTitle return the same field,
     * so either one can serve as a heading.
     */
    public static class TeamNewDetails implements Serializable {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return name;
        }
    }

    /**
     * Header figures for both sides: ids and scores as Integers, overs as text, and run rates as
     * Doubles. Every getter returns a field as parsed, and no totals are derived here.
     */
    public static class TeamsInfo implements Serializable {

        @SerializedName("team_a_id")
        private Integer teamAId;
        @SerializedName("team_b_id")
        private Integer teamBId;
        @SerializedName("team_b_logo")
        private String teamBLogo;
        @SerializedName("team_b_overs")
        private String teamBOvers;
        @SerializedName("team_a_name")
        private String teamAName;
        @SerializedName("team_a_logo")
        private String teamALogo;
        /**
         * Boxed Integer, so a missing score is null rather than 0. A scoreboard that prints
         * runs/wickets should check both values before unboxing.
         */
        @SerializedName("team_a_score")
        private Integer teamAScore;
        /**
         * Overs come as text, unlike the numeric run rate stored beside them, so they are shown as
         * sent.
         */
        @SerializedName("team_a_overs")
        private String teamAOvers;
        @SerializedName("team_a_run_rate")
        private Double teamARunRate;
        @SerializedName("team_b_score")
        private Integer teamBScore;
        @SerializedName("team_b_name")
        private String teamBName;
        @SerializedName("team_a_wickets")
        private Integer teamAWickets;
        @SerializedName("team_b_wickets")
        private Integer teamBWickets;
        @SerializedName("team_b_run_rate")
        private Double teamBRunRate;
        @SerializedName("team_a_short_name")
        private String team_a_short_name;

        @SerializedName("team_b_short_name")
        private String team_b_short_name;

        public Integer getTeamAId() {
            return teamAId;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamAOvers() {
            return teamAOvers;
        }

        public Double getTeamARunRate() {
            return teamARunRate;
        }

        public Integer getTeamAScore() {
            return teamAScore;
        }

        public Integer getTeamAWickets() {
            return teamAWickets;
        }

        public Integer getTeamBId() {
            return teamBId;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getTeamBOvers() {
            return teamBOvers;
        }

        public Double getTeamBRunRate() {
            return teamBRunRate;
        }

        public Integer getTeamBScore() {
            return teamBScore;
        }

        public Integer getTeamBWickets() {
            return teamBWickets;
        }

        public String getTeamAShortName() {
            return team_a_short_name;
        }

        public String getTeamBShortName() {
            return team_b_short_name;
        }

        // The scoreboard reads team A as team one and team B as team two.

        public Integer getTeamOneId() {
            return teamAId;
        }

        /**
         * Each team-one getter returns the same field as its team-A twin, and each team-two getter
         * returns its team-B twin. So getTeamOneRuns() and getTeamAScore() always return the same
         * Integer.
         */
        public String getTeamOneName() {
            return teamAName;
        }

        public String getTeamOneShortName() {
            return team_a_short_name;
        }

        public String getTeamOneLogo() {
            return teamALogo;
        }

        public Integer getTeamOneRuns() {
            return teamAScore;
        }

        public Integer getTeamOneWickets() {
            return teamAWickets;
        }

        public String getTeamOneOvers() {
            return teamAOvers;
        }

        public Double getTeamOneRunRate() {
            return teamARunRate;
        }

        public Integer getTeamTwoId() {
            return teamBId;
        }

        public String getTeamTwoName() {
            return teamBName;
        }

        public String getTeamTwoShortName() {
            return team_b_short_name;
        }

        public String getTeamTwoLogo() {
            return teamBLogo;
        }

        public Integer getTeamTwoRuns() {
            return teamBScore;
        }

        public Integer getTeamTwoWickets() {
            return teamBWickets;
        }

        public String getTeamTwoOvers() {
            return teamBOvers;
        }

        public Double getTeamTwoRunRate() {
            return teamBRunRate;
        }
    }

    /**
     * Scorecard for one innings: batting and bowling rows, players still to bat, fall of wickets,
     * the last over's balls and the InningScores totals. The getters after the marker comment are
     * second names for the same fields, so both sets always agree.
     */
    public static class FirstInning implements Serializable {

        /**
         * Primitive int, so a missing inning_id reads as 0 rather than null.
         */
        @SerializedName("inning_id")
        private int inning_id;

        @SerializedName("is_inning_end")
        private boolean is_inning_end;

        @SerializedName("scores")
        private InningScores scores;

        /**
         * Explicit null is also the Java default. Gson replaces the list only when the JSON
         * carries a batting array, so an absent key leaves null, not an empty list.
         */
        @SerializedName("batting")
        private List<Batter> batting = null;

        @SerializedName("bowling")
        private List<Bowler> bowling = null;

        @SerializedName("yet_to_bat")
        private List<YetToBatPlayer> yetToBat = null;

        @SerializedName("fallofwickets")
        private List<FallOfWicket> fallofwickets = null;

        /**
         * Each ball of the last over is kept as a String as sent; no parsing happens here.
         */
        @SerializedName("last_over")
        private List<String> lastOver = null;

        /**
         * getBatting and getBatters return the same list reference, so a change made through one
         * shows through the other.
         */
        public List<Batter> getBatting() {
            return batting;
        }

        public List<Bowler> getBowling() {
            return bowling;
        }

        public List<FallOfWicket> getFallofwickets() {
            return fallofwickets;
        }

        public int getInningId() {
            return inning_id;
        }

        public List<String> getLastOver() {
            return lastOver;
        }

        public InningScores getScores() {
            return scores;
        }

        public List<YetToBatPlayer> getYetToBat() {
            return yetToBat;
        }

        public boolean isInningEnd() {
            return is_inning_end;
        }

        // Names the full scoreboard reads this innings by.

        public List<Batter> getBatters() {
            return batting;
        }

        public List<Bowler> getBowlers() {
            return bowling;
        }

        /**
         * Returns the whole InningScores object, not only its extras, so callers also reach overs,
         * byes and the run counts through it.
         */
        public InningScores getExtras() {
            return scores;
        }

        public List<FallOfWicket> getFallOfWickets() {
            return fallofwickets;
        }

        public List<String> getLastOverBalls() {
            return lastOver;
        }

        /**
         * Returns the same is_inning_end flag as isInningEnd. This class has no separate declared
         * key, so the two getters always give the same answer.
         */
        public boolean isInningsDeclared() {
            return is_inning_end;
        }
    }

    /**
     * Same scorecard shape as FirstInning, plus the batting_team object that names the side
     * batting in this innings.
     */
    public static class SecondInning implements Serializable {

        @SerializedName("inning_id")
        private int inning_id;

        @SerializedName("is_inning_end")
        private boolean is_inning_end;

        @SerializedName("scores")
        private InningScores scores;

        @SerializedName("batting")
        private List<Batter> batting = null;

        @SerializedName("bowling")
        private List<Bowler> bowling = null;

        @SerializedName("yet_to_bat")
        private List<YetToBatPlayer> yetToBat = null;

        @SerializedName("fallofwickets")
        private List<FallOfWicket> fallofwickets = null;

        /**
         * Unlike the other lists, this field has no initializer, but an uninitialized object field
         * is null anyway, so parsing behaves the same.
         */
        @SerializedName("last_over")
        private List<String> lastOver;

        /**
         * Nested object holding one team_id; null when the key is absent.
         */
        @SerializedName("batting_team")
        private BattingTeam batting_team;

        public BattingTeam getBattingTeam() {
            return batting_team;
        }

        /** The side batting in this innings. */
        public static class BattingTeam implements Serializable {
            /**
             * team_id is a String here, while TeamsInfo ids are Integers, so comparing them needs
             * a conversion. Integer.valueOf(12).equals("12") is false, while
             * String.valueOf(12).equals("12") is true.
             */
            @SerializedName("team_id")
            private String team_id;

            public String getTeamId() {
                return team_id;
            }
        }

        public List<Batter> getBatting() {
            return batting;
        }

        public List<Bowler> getBowling() {
            return bowling;
        }

        public List<FallOfWicket> getFallofwickets() {
            return fallofwickets;
        }

        public int getInningId() {
            return inning_id;
        }

        public List<String> getLastOver() {
            return lastOver;
        }

        public InningScores getScores() {
            return scores;
        }

        public List<YetToBatPlayer> getYetToBat() {
            return yetToBat;
        }

        public boolean isInningEnd() {
            return is_inning_end;
        }

        // Names the full scoreboard reads this innings by.

        public List<Batter> getBatters() {
            return batting;
        }

        public List<Bowler> getBowlers() {
            return bowling;
        }

        public InningScores getExtras() {
            return scores;
        }

        public List<FallOfWicket> getFallOfWickets() {
            return fallofwickets;
        }

        public List<String> getLastOverBalls() {
            return lastOver;
        }

        public boolean isInningsDeclared() {
            return is_inning_end;
        }
    }

    /**
     * Maps the JSON object's keys "1" to "4" onto four fields. Each key has its own summary class,
     * but the four classes carry the same fields and getters, so a change to one shape must be
     * copied into the other three.
     */
    public static class Innings implements Serializable{

        /**
         * Gson matches "1" as a plain object key. When the payload holds only keys "1" and "2",
         * three and four stay null, and getThree or getThirdInning returns null.
         */
        @SerializedName("1")
        private FirstInningSummary one;
        @SerializedName("2")
        private SecondInningSummary two;
        @SerializedName("3")
        private ThirdInningSummary three;
        @SerializedName("4")
        private FourthInningSummary four;

        public FourthInningSummary getFour() {
            return four;
        }

        public FirstInningSummary getOne() {
            return one;
        }

        public ThirdInningSummary getThree() {
            return three;
        }

        public SecondInningSummary getTwo() {
            return two;
        }

        /**
         * getFirstInning through getFourthInning return the same fields as getOne through getFour.
         */
        public FirstInningSummary getFirstInning() {
            return one;
        }

        public SecondInningSummary getSecondInning() {
            return two;
        }

        public ThirdInningSummary getThirdInning() {
            return three;
        }

        public FourthInningSummary getFourthInning() {
            return four;
        }

        /**
         * Innings summary that carries a full scorecard plus the batting side's identity and its
         * totals as text. The top-level strings feed getRuns, getWickets and getOvers, while
         * scores is a separate object parsed from its own key.
         */
        public static class FourthInningSummary implements Serializable{

            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("is_inning_end")
            private boolean is_inning_end;

            @SerializedName("scores")
            private InningScores scores;

            @SerializedName("batting")
            private List<Batter> batting = null;

            @SerializedName("bowling")
            private List<Bowler> bowling = null;

            @SerializedName("yet_to_bat")
            private List<YetToBatPlayer> yetToBat = null;

            @SerializedName("fallofwickets")
            private List<FallOfWicket> fallofwickets = null;

            @SerializedName("last_over")
            private List<String> lastOver = null;

            @SerializedName("team_id")
            private String team_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("slug")
            private String slug;

            @SerializedName("is_inning_show")
            private String is_inning_show;

            /**
             * Extras counts here are Strings, while InningScores holds its bye, legbye, wide and
             * no-ball figures as Integers.
             */
            @SerializedName("noballs")
            private String noballs;

            @SerializedName("wides")
            private String wides;

            @SerializedName("legbyes")
            private String legbyes;

            @SerializedName("byes")
            private String byes;

            @SerializedName("overs")
            private String overs;

            @SerializedName("run_rate")
            private String run_rate;

            /**
             * Wickets and runs are text, so a numeric comparison needs Integer.parseInt, which
             * throws NumberFormatException on an empty or non-numeric value.
             */
            @SerializedName("wickets")
            private String wickets;

            @SerializedName("runs")
            private String runs;

            /**
             * getBatting and getBatsmen return the same list reference, and isDidNotBat reads that
             * same list.
             */
            public List<Batter> getBatting() {
                return batting;
            }

            public List<Bowler> getBowling() {
                return bowling;
            }

            public List<FallOfWicket> getFallofwickets() {
                return fallofwickets;
            }

            public int getInningId() {
                return inning_id;
            }

            public List<String> getLastOver() {
                return lastOver;
            }

            public String getLogoImage() {
                return logo_image;
            }

            public String getOvers() {
                return overs;
            }

            public String getRuns() {
                return runs;
            }

            public InningScores getScores() {
                return scores;
            }

            public String getShortName() {
                return short_name;
            }

            public String getWickets() {
                return wickets;
            }

            public List<YetToBatPlayer> getYetToBat() {
                return yetToBat;
            }

            public boolean isInningEnd() {
                return is_inning_end;
            }

            // Names the test-match scoreboard reads this innings by.

            public List<Batter> getBatsmen() {
                return batting;
            }

            public List<Bowler> getBowlers() {
                return bowling;
            }

            /**
             * Returns the scores object, the same one getScores returns.
             */
            public InningScores getExtras() {
                return scores;
            }

            public List<FallOfWicket> getFallOfWickets() {
                return fallofwickets;
            }

            /**
             * Returns the yet_to_bat list, the same one getYetToBat returns.
             */
            public List<YetToBatPlayer> getNotYetBatted() {
                return yetToBat;
            }

            public String getTeamName() {
                return name;
            }

            public String getTeamImage() {
                return logo_image;
            }

            /** True when the team has no batting entries in this innings. */
            public boolean isDidNotBat() {
                // Worked cases: batting null gives true, an empty list gives true, and a list with
                // one Batter gives false. The null check comes first, so isEmpty is never called
                // on null.
                return batting == null || batting.isEmpty();
            }
        }

        /**
         * Same fields, getters and isDidNotBat test as FourthInningSummary, filled from the "3"
         * key of the innings object.
         */
        public static class ThirdInningSummary implements Serializable{

            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("is_inning_end")
            private boolean is_inning_end;

            @SerializedName("scores")
            private InningScores scores;

            @SerializedName("batting")
            private List<Batter> batting = null;

            @SerializedName("bowling")
            private List<Bowler> bowling = null;

            @SerializedName("yet_to_bat")
            private List<YetToBatPlayer> yetToBat = null;

            @SerializedName("fallofwickets")
            private List<FallOfWicket> fallofwickets = null;

            @SerializedName("last_over")
            private List<String> lastOver = null;

            /**
             * team_id is a String, as in the batting_team object, not an Integer as in TeamsInfo.
             */
            @SerializedName("team_id")
            private String team_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("slug")
            private String slug;

            @SerializedName("is_inning_show")
            private String is_inning_show;

            @SerializedName("noballs")
            private String noballs;

            @SerializedName("wides")
            private String wides;

            @SerializedName("legbyes")
            private String legbyes;

            @SerializedName("byes")
            private String byes;

            @SerializedName("overs")
            private String overs;

            @SerializedName("run_rate")
            private String run_rate;

            @SerializedName("wickets")
            private String wickets;

            @SerializedName("runs")
            private String runs;

            public List<Batter> getBatting() {
                return batting;
            }

            public List<Bowler> getBowling() {
                return bowling;
            }

            public List<FallOfWicket> getFallofwickets() {
                return fallofwickets;
            }

            public int getInningId() {
                return inning_id;
            }

            public List<String> getLastOver() {
                return lastOver;
            }

            public String getLogoImage() {
                return logo_image;
            }

            public String getOvers() {
                return overs;
            }

            public String getRuns() {
                return runs;
            }

            public InningScores getScores() {
                return scores;
            }

            public String getShortName() {
                return short_name;
            }

            public String getWickets() {
                return wickets;
            }

            public List<YetToBatPlayer> getYetToBat() {
                return yetToBat;
            }

            public boolean isInningEnd() {
                return is_inning_end;
            }

            // Names the test-match scoreboard reads this innings by.

            public List<Batter> getBatsmen() {
                return batting;
            }

            public List<Bowler> getBowlers() {
                return bowling;
            }

            public InningScores getExtras() {
                return scores;
            }

            public List<FallOfWicket> getFallOfWickets() {
                return fallofwickets;
            }

            public List<YetToBatPlayer> getNotYetBatted() {
                return yetToBat;
            }

            public String getTeamName() {
                return name;
            }

            public String getTeamImage() {
                return logo_image;
            }

            /** True when the team has no batting entries in this innings. */
            public boolean isDidNotBat() {
                // Short-circuit order matters here: with batting null, the || stops before
                // isEmpty, so the result is true without a NullPointerException.
                return batting == null || batting.isEmpty();
            }
        }

        /**
         * Filled from the "2" key; it has the same shape as the other three summary classes.
         */
        public static class SecondInningSummary implements Serializable{

            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("is_inning_end")
            private boolean is_inning_end;

            @SerializedName("scores")
            private InningScores scores;

            @SerializedName("batting")
            private List<Batter> batting = null;

            @SerializedName("bowling")
            private List<Bowler> bowling = null;

            @SerializedName("yet_to_bat")
            private List<YetToBatPlayer> yetToBat = null;

            @SerializedName("fallofwickets")
            private List<FallOfWicket> fallofwickets = null;

            @SerializedName("last_over")
            private List<String> lastOver = null;

            @SerializedName("team_id")
            private String team_id;

            /**
             * getTeamName returns this name field, which is the batting side's name at the summary
             * level rather than the one in TeamsInfo.
             */
            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("slug")
            private String slug;

            @SerializedName("is_inning_show")
            private String is_inning_show;

            @SerializedName("noballs")
            private String noballs;

            @SerializedName("wides")
            private String wides;

            @SerializedName("legbyes")
            private String legbyes;

            @SerializedName("byes")
            private String byes;

            @SerializedName("overs")
            private String overs;

            @SerializedName("run_rate")
            private String run_rate;

            @SerializedName("wickets")
            private String wickets;

            @SerializedName("runs")
            private String runs;

            public List<Batter> getBatting() {
                return batting;
            }

            public List<Bowler> getBowling() {
                return bowling;
            }

            public List<FallOfWicket> getFallofwickets() {
                return fallofwickets;
            }

            public int getInningId() {
                return inning_id;
            }

            public List<String> getLastOver() {
                return lastOver;
            }

            public String getLogoImage() {
                return logo_image;
            }

            public String getOvers() {
                return overs;
            }

            public String getRuns() {
                return runs;
            }

            public InningScores getScores() {
                return scores;
            }

            public String getShortName() {
                return short_name;
            }

            public String getWickets() {
                return wickets;
            }

            public List<YetToBatPlayer> getYetToBat() {
                return yetToBat;
            }

            public boolean isInningEnd() {
                return is_inning_end;
            }

            // Names the test-match scoreboard reads this innings by.

            public List<Batter> getBatsmen() {
                return batting;
            }

            public List<Bowler> getBowlers() {
                return bowling;
            }

            public InningScores getExtras() {
                return scores;
            }

            public List<FallOfWicket> getFallOfWickets() {
                return fallofwickets;
            }

            public List<YetToBatPlayer> getNotYetBatted() {
                return yetToBat;
            }

            public String getTeamName() {
                return name;
            }

            /**
             * Returns logo_image, the same field getLogoImage returns.
             */
            public String getTeamImage() {
                return logo_image;
            }

            /** True when the team has no batting entries in this innings. */
            public boolean isDidNotBat() {
                // A JSON "batting": [] makes Gson set an empty list, so this also returns true.
                // Only a non-empty array gives false.
                return batting == null || batting.isEmpty();
            }
        }

        /**
         * Filled from the "1" key; it has the same fields and getters as the other summary
         * classes.
         */
        public static class FirstInningSummary implements Serializable{

            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("is_inning_end")
            private boolean is_inning_end;

            @SerializedName("scores")
            private InningScores scores;

            @SerializedName("batting")
            private List<Batter> batting = null;

            @SerializedName("bowling")
            private List<Bowler> bowling = null;

            @SerializedName("yet_to_bat")
            private List<YetToBatPlayer> yetToBat = null;

            @SerializedName("fallofwickets")
            private List<FallOfWicket> fallofwickets = null;

            /**
             * getLastOver is the only reader of this list; the test-match names below give it no
             * second name.
             */
            @SerializedName("last_over")
            private List<String> lastOver = null;

            @SerializedName("team_id")
            private String team_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("slug")
            private String slug;

            @SerializedName("is_inning_show")
            private String is_inning_show;

            @SerializedName("noballs")
            private String noballs;

            @SerializedName("wides")
            private String wides;

            @SerializedName("legbyes")
            private String legbyes;

            @SerializedName("byes")
            private String byes;

            @SerializedName("overs")
            private String overs;

            @SerializedName("run_rate")
            private String run_rate;

            @SerializedName("wickets")
            private String wickets;

            @SerializedName("runs")
            private String runs;

            public List<Batter> getBatting() {
                return batting;
            }

            public List<Bowler> getBowling() {
                return bowling;
            }

            public List<FallOfWicket> getFallofwickets() {
                return fallofwickets;
            }

            public int getInningId() {
                return inning_id;
            }

            public List<String> getLastOver() {
                return lastOver;
            }

            public String getLogoImage() {
                return logo_image;
            }

            public String getOvers() {
                return overs;
            }

            public String getRuns() {
                return runs;
            }

            public InningScores getScores() {
                return scores;
            }

            public String getShortName() {
                return short_name;
            }

            public String getWickets() {
                return wickets;
            }

            public List<YetToBatPlayer> getYetToBat() {
                return yetToBat;
            }

            public boolean isInningEnd() {
                return is_inning_end;
            }

            // Names the test-match scoreboard reads this innings by.

            public List<Batter> getBatsmen() {
                return batting;
            }

            public List<Bowler> getBowlers() {
                return bowling;
            }

            public InningScores getExtras() {
                return scores;
            }

            public List<FallOfWicket> getFallOfWickets() {
                return fallofwickets;
            }

            public List<YetToBatPlayer> getNotYetBatted() {
                return yetToBat;
            }

            public String getTeamName() {
                return name;
            }

            public String getTeamImage() {
                return logo_image;
            }

            /** True when the team has no batting entries in this innings. */
            public boolean isDidNotBat() {
                return batting == null || batting.isEmpty();
            }
        }
    }

    /**
     * A bowler's figures from the stats object. getOver and getOvers both return the totalOver
     * value, and getEco and getEconomy both return er_rate.
     */
    public static class BowlingStats implements Serializable {

        /**
         * Overs arrive as a Float here, while InningScores and the innings summaries keep overs as
         * Strings.
         */
        @SerializedName("totalOver")
        private Float over;
        @SerializedName("maidens")
        private Integer maidens;
        @SerializedName("er_rate")
        private Float eco;
        /**
         * Boxed Integer, so getRuns returns null, not 0, when totalRuns is absent.
         */
        @SerializedName("totalRuns")
        private Integer runs;
        /**
         * The annotation must match the JSON key character for character, including its spelling,
         * or the field stays null.
         */
        @SerializedName("totalWictkets")
        private Integer wickets;

        @SerializedName("totalBalls")
        private Integer totalBalls;
        @SerializedName("totalSixs")
        private Integer totalSixs;
        @SerializedName("totalFours")
        private Integer totalFours;
        @SerializedName("sr_rate")
        private Float sr_rate;

        @SerializedName("no_balls")
        private Integer no_balls;
        @SerializedName("wide_balls")
        private Integer wide_balls;
        @SerializedName("lastOverBalls")
        private Integer lastOverBalls;

        public Float getEco() {
            return eco;
        }

        public Integer getMaidens() {
            return maidens;
        }

        public Float getOver() {
            return over;
        }

        public Float getOvers() {
            return over;
        }

        public Float getEconomy() {
            return eco;
        }

        public Integer getRuns() {
            return runs;
        }

        public Integer getWickets() {
            return wickets;
        }
    }

    /**
     * One row of an innings' bowling list; its stats object parses into BowlingStats.
     */
    public static class Bowler implements Serializable {

        @SerializedName("is_user_active")
        private Integer is_user_active;

        /**
         * user_id and player_id are separate keys with separate getters, getUserId and
         * getPlayerId, so one cannot stand in for the other.
         */
        @SerializedName("user_id")
        private Integer user_id;

        @SerializedName("name")
        private String name;
        @SerializedName("player_id")
        private Integer playerId;
        @SerializedName("stats")
        private BowlingStats stats;
        @SerializedName("on_attack")
        private Integer onAttack;

        public String getName() {
            return name;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public BowlingStats getStats() {
            return stats;
        }

        public Integer getUserId() {
            return user_id;
        }
    }

    /**
     * Match facts such as tournament, venue, toss, umpires and result, all held as Strings, plus
     * two TeamNewDetails objects for the team headings. The later getters give the scoreboard's
     * names for the same fields.
     */
    public static class MatchDetails implements Serializable {

        /**
         * team_a_details feeds three getters, getTeamADetails, getTeamOneCaptain and
         * getFirstDetailValue, so all three always return the same String.
         */
        @SerializedName("team_a_details")
        private String team_a_details;
        @SerializedName("team_b_details")
        private String team_b_details;
        @SerializedName("scorers")
        private String scorers;
        @SerializedName("tournament_name")
        private String tournamentName;
        @SerializedName("toss_won_by_name")
        private String tossWonByName;
        @SerializedName("choose_to")
        private String chooseTo;
        @SerializedName("venue")
        private String venue;
        @SerializedName("umpires")
        private String umpires;
        @SerializedName("format")
        private String format;
        /**
         * Visitor count arrives as a String; getVisitorsCount and getVisitorCount both return it.
         */
        @SerializedName("visitors_count")
        private String visitors_count;
        /**
         * getMatchStatus here returns match_status_label, a different key from the one
         * Match.getMatchStatus reads (match_status). The two values come from separate keys and
         * can differ.
         */
        @SerializedName("match_status_label")
        private String matchStatusLabel;
        @SerializedName("match_won_by")
        private String matchWonBy;
        @SerializedName("man_of_the_match")
        private String manOfTheMatch;

        @SerializedName("team_a_new_det")
        private TeamNewDetails team_a_new_det;

        @SerializedName("team_b_new_det")
        private TeamNewDetails team_b_new_det;

        public String getChooseTo() {
            return chooseTo;
        }

        public String getFormat() {
            return format;
        }

        public String getManOfTheMatch() {
            return manOfTheMatch;
        }

        public String getMatchStatusLabel() {
            return matchStatusLabel;
        }

        public String getMatchWonBy() {
            return matchWonBy;
        }

        public String getScorers() {
            return scorers;
        }

        public String getTeamADetails() {
            return team_a_details;
        }

        public TeamNewDetails getTeamANewDet() {
            return team_a_new_det;
        }

        public String getTeamBDetails() {
            return team_b_details;
        }

        public TeamNewDetails getTeamBNewDet() {
            return team_b_new_det;
        }

        public String getTossWonByName() {
            return tossWonByName;
        }

        public String getTournamentName() {
            return tournamentName;
        }

        public String getUmpires() {
            return umpires;
        }

        public String getVenue() {
            return venue;
        }

        public String getVisitorsCount() {
            return visitors_count;
        }

        // Names the scoreboard fragments read these fields by.

        public String getTournament() {
            return tournamentName;
        }

        public String getTossWonBy() {
            return tossWonByName;
        }

        public String getElectedTo() {
            return chooseTo;
        }

        public String getMatchStatus() {
            return matchStatusLabel;
        }

        public String getVisitorCount() {
            return visitors_count;
        }

        public String getTeamOneCaptain() {
            return team_a_details;
        }

        public String getTeamTwoCaptain() {
            return team_b_details;
        }

        /** Team A's details, headed by team A (team_a_new_det). */
        public String getFirstDetailValue() {
            return team_a_details;
        }

        public TeamNewDetails getFirstDetailHeading() {
            return team_a_new_det;
        }

        public String getSecondDetailValue() {
            return team_b_details;
        }

        /**
         * The second pair reads team_b_new_det for the heading and team_b_details for the value.
         * getTeamBNewDet and getTeamTwoCaptain return the same two fields.
         */
        public TeamNewDetails getSecondDetailHeading() {
            return team_b_new_det;
        }
    }

    /**
     * Innings totals and extras. The extras getters come in pairs: getWides and getWideRuns,
     * getNoBalls and getNoBallsRuns, getByes and getBye, and getLegByes and getLegbye each return
     * one shared field.
     */
    public static class InningScores implements Serializable {

        @SerializedName("totalRuns")
        private Integer totalRuns;
        @SerializedName("po")
        private Double po;
        @SerializedName("legbye")
        private Integer legbye;
        @SerializedName("bye")
        private Integer bye;
        @SerializedName("wickets")
        private Integer wickets;
        /**
         * Overs are kept as text, so a value such as "12.3" comes back exactly as sent.
         */
        @SerializedName("overs")
        private String overs;
        /**
         * noBallsRuns holds a run figure, and getNoBalls returns it unchanged: a JSON noBallsRuns
         * of 3 gives getNoBalls() 3, with no ball count derived.
         */
        @SerializedName("noBallsRuns")
        private Integer noBallsRuns;
        @SerializedName("wideRuns")
        private Integer wideRuns;

        public Integer getBye() {
            return bye;
        }

        public Integer getLegbye() {
            return legbye;
        }

        public Integer getNoBallsRuns() {
            return noBallsRuns;
        }

        public String getOvers() {
            return overs;
        }

        public Integer getWideRuns() {
            return wideRuns;
        }

        public Integer getWides() {
            return wideRuns;
        }

        public Integer getNoBalls() {
            return noBallsRuns;
        }

        public Integer getByes() {
            return bye;
        }

        public Integer getLegByes() {
            return legbye;
        }
    }

    /**
     * One fall-of-wicket entry. Wickets, runs and over are all Doubles, so whole numbers come back
     * as values such as 3.0.
     */
    public static class FallOfWicket implements Serializable {

        /**
         * For display, intValue() turns a wickets value of 3.0 into 3. A null field throws
         * NullPointerException on that call, since every number here is boxed.
         */
        @SerializedName("wickets")
        private Double wickets;
        @SerializedName("runs")
        private Double runs;
        @SerializedName("over")
        private Double over;
        @SerializedName("player_name")
        private String playerName;

        public Double getOver() {
            return over;
        }

        public String getPlayerName() {
            return playerName;
        }

        public Double getRuns() {
            return runs;
        }

        public Double getWickets() {
            return wickets;
        }
    }

    /**
     * A player still to bat in an innings; only the name has a getter.
     */
    public static class YetToBatPlayer implements Serializable {

        @SerializedName("player_id")
        private Integer playerId;
        @SerializedName("name")
        private String name;
        @SerializedName("is_captain")
        private Integer isCaptain;
        /**
         * Here is_vicecaptain is an Integer, unlike Batter's Object field for the same key, so
         * Gson throws JsonSyntaxException if this key holds a non-numeric string.
         */
        @SerializedName("is_vicecaptain")
        private Integer isVicecaptain;

        public String getName() {
            return name;
        }
    }
}
