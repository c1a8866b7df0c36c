/*
 * Gson models for one scorecard reply. data carries the match header: both sides' totals, the
 * result, the toss text, the man of the match and a per-innings summary. innings holds up to four
 * innings under the keys "1" to "4", each with totals plus batsmen and bowlers lists. Every
 * innings class declares its own Batsman and Bowler types with the same fields, so code that walks
 * all innings has four unrelated types to handle. Nothing is computed: every getter returns what
 * Gson parsed, and a missing key leaves a boxed field or list null and a primitive at 0 or false.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Only the Innings branch of this model and its nested types implement Serializable; this class
 * and MatchData do not.
 */
public class ScorecardResponse {

    /**
     * Null when the reply has no "data" key; getData and getMatchDetails both return this same
     * object.
     */
    @SerializedName("data")
    private MatchData data;

    /**
     * An innings whose key is missing from the JSON leaves its field in this object null, so each
     * Innings getter's result needs a null check.
     */
    @SerializedName("innings")
    private Innings innings;

    /**
     * Boxed Integer, null when the key is missing, so compare it with equals or check it for null
     * before unboxing.
     */
    @SerializedName("match_type")
    private Integer match_type;
    /**
     * Kept as a String although most ids in these models are Integer; Gson's String reading also
     * accepts a bare JSON number here and stores its text, so 42 becomes "42".
     */
    @SerializedName("super_over_match_id")
    private String super_over_match_id;

    public MatchData getData() {
        return data;
    }

    public Innings getInnings() {
        return innings;
    }

    /** The match header (teams, result, man of the match): data. */
    public MatchData getMatchDetails() {
        return data;
    }

    public Integer getMatchType() {
        return match_type;
    }

    public String getSuperOverMatchId() {
        return super_over_match_id;
    }

    /**
     * Several getters here return the same field under two names: getMom and getManOfTheMatch,
     * getTossDescription and getTossDecision, getTeams and getTestScores. Changing one field's
     * type changes both getters of a pair.
     */
    public static class MatchData {

        @SerializedName("result")
        private String result;

        /**
         * team_a and team_b use two separate classes, TeamAScore and TeamBScore, with identical
         * fields; a method that takes either side needs two overloads or duplicated code.
         */
        @SerializedName("team_a")
        private TeamAScore team_a;

        @SerializedName("team_b")
        private TeamBScore team_b;

        /**
         * The flat per-innings summary for both sides, also returned by getTestScores.
         */
        @SerializedName("teams")
        private InningsSummary teams;

        @SerializedName("venue")
        private String venue;

        /**
         * Holds the player object from the "mom" key; both getMom and getManOfTheMatch return it,
         * or null when the key is missing.
         */
        @SerializedName("mom")
        private PlayerOfMatch mom;

        /**
         * Read through both getTossDescription and getTossDecision; there is no separate decision
         * field, so both give this same text.
         */
        @SerializedName("toss_description")
        private String toss_description;



        @SerializedName("tournament_id")
        private Integer tournament_id;

        @SerializedName("edit_url")
        private String edit_url;

        /**
         * These three flags are boxed Booleans, so a missing key yields null; using one directly
         * in an if statement would unbox it and throw NullPointerException, while
         * Boolean.TRUE.equals treats null as false.
         */
        @SerializedName("show_editable_button")
        private Boolean show_editable_button;

        @SerializedName("is_mom_modifiable")
        private Boolean is_mom_modifiable;

        @SerializedName("is_fom_modifiable")
        private Boolean is_fom_modifiable;

        public String getEditUrl() {
            return edit_url;
        }

        public Boolean getIsFomModifiable() {
            return is_fom_modifiable;
        }

        public Boolean getIsMomModifiable() {
            return is_mom_modifiable;
        }

        public PlayerOfMatch getMom() {
            return mom;
        }


        public String getResult() {
            return result;
        }

        public Boolean getShowEditableButton() {
            return show_editable_button;
        }

        public TeamAScore getTeamA() {
            return team_a;
        }

        public TeamBScore getTeamB() {
            return team_b;
        }

        public InningsSummary getTeams() {
            return teams;
        }

        public String getTossDescription() {
            return toss_description;
        }

        public Integer getTournamentId() {
            return tournament_id;
        }

        public String getVenue() {
            return venue;
        }

        @SerializedName("match_title")
        private String match_title;

        @SerializedName("match_subtitle")
        private String match_subtitle;

        @SerializedName("match_status")
        private String match_status;

        /**
         * Boxed like the flags above, so a missing "show_winner" key reads as null, not false.
         */
        @SerializedName("show_winner")
        private Boolean show_winner;

        @SerializedName("winner")
        private String winner;

        /**
         * Kept as the raw text from the JSON; nothing in these models parses it into a date.
         */
        @SerializedName("match_date")
        private String match_date;

        public String getMatchTitle() {
            return match_title;
        }

        public String getMatchSubtitle() {
            return match_subtitle;
        }

        public String getMatchStatus() {
            return match_status;
        }

        public Boolean getShowWinner() {
            return show_winner;
        }

        public String getWinner() {
            return winner;
        }

        public String getMatchDate() {
            return match_date;
        }

        public PlayerOfMatch getManOfTheMatch() {
            return mom;
        }

        /**
         * Returns toss_description, the same text as getTossDescription.
         */
        public String getTossDecision() {
            return toss_description;
        }

        /** The per-innings scores of a test match. */
        public InningsSummary getTestScores() {
            return teams;
        }

        /**
         * Flat summary of up to two innings per side. Scores and wickets are kept as Strings, so a
         * caller doing arithmetic must parse them first and handle null or non-numeric text: "145"
         * parses with Integer.parseInt to 145, but null or "" throws NumberFormatException.
         */
        public static class InningsSummary {
            @SerializedName("team_a_name")
            private String team_a_name;

            @SerializedName("team_a_logo")
            private String team_a_logo;

            @SerializedName("team_a_inning1_score")
            private String team_a_inning1_score;

            @SerializedName("team_a_inning1_wickets")
            private String team_a_inning1_wickets;

            @SerializedName("team_a_inning2_score")
            private String team_a_inning2_score;

            @SerializedName("team_a_inning2_wickets")
            private String team_a_inning2_wickets;

            @SerializedName("team_b_name")
            private String team_b_name;

            @SerializedName("team_b_logo")
            private String team_b_logo;

            @SerializedName("team_b_inning1_score")
            private String team_b_inning1_score;

            @SerializedName("team_b_inning1_wickets")
            private String team_b_inning1_wickets;

            @SerializedName("team_b_inning2_score")
            private String team_b_inning2_score;

            @SerializedName("team_b_inning2_wickets")
            private String team_b_inning2_wickets;

            /**
             * Primitive ints, so a missing team id reads as 0 rather than null.
             */
            @SerializedName("team_a_id")
            private int team_a_id;

            @SerializedName("team_b_id")
            private int team_b_id;

            @SerializedName("current_overs")
            private String current_overs ;

            @SerializedName("current_rr")
            private String current_rr;

            /**
             * Reads false both when the JSON says false and when the key is missing.
             */
            @SerializedName("is_team_a_active")
            private boolean is_team_a_active;

            public String getTeamAInning1Score() {
                return team_a_inning1_score;
            }

            public String getTeamAInning1Wickets() {
                return team_a_inning1_wickets;
            }

            public String getTeamAInning2Score() {
                return team_a_inning2_score;
            }

            public String getTeamAInning2Wickets() {
                return team_a_inning2_wickets;
            }

            public String getTeamBInning1Score() {
                return team_b_inning1_score;
            }

            public String getTeamBInning1Wickets() {
                return team_b_inning1_wickets;
            }

            public String getTeamBInning2Score() {
                return team_b_inning2_score;
            }

            public String getTeamBInning2Wickets() {
                return team_b_inning2_wickets;
            }

            /**
             * TeamOne getters return the same fields as the TeamA getters, and TeamTwo getters the
             * same as the TeamB getters; Runs here is the score field, so getTeamOneInning1Runs
             * and getTeamAInning1Score return the same String.
             */
            public String getTeamOneInning1Runs() {
                return team_a_inning1_score;
            }

            public String getTeamOneInning1Wickets() {
                return team_a_inning1_wickets;
            }

            public String getTeamOneInning2Runs() {
                return team_a_inning2_score;
            }

            public String getTeamOneInning2Wickets() {
                return team_a_inning2_wickets;
            }

            public String getTeamTwoInning1Runs() {
                return team_b_inning1_score;
            }

            public String getTeamTwoInning1Wickets() {
                return team_b_inning1_wickets;
            }

            public String getTeamTwoInning2Runs() {
                return team_b_inning2_score;
            }

            public String getTeamTwoInning2Wickets() {
                return team_b_inning2_wickets;
            }
        }

        /**
         * player_id is a String while user_id is an Integer, so comparing the two ids needs a
         * conversion first.
         */
        public static class PlayerOfMatch {
            @SerializedName("player_id")
            private String player_id;

            @SerializedName("name")
            private String name;

            /**
             * The field is named image, but Gson fills it from the "user_image" key.
             */
            @SerializedName("user_image")
            private String image;

            @SerializedName("is_user_active")
            private Integer is_user_active;

            @SerializedName("user_id")
            private Integer user_id;



            public String getImage() {
                return image;
            }

            public String getPlayerId() {
                return player_id;
            }

            public String getName() {
                return name;
            }

            public Integer getUserId() {
                return user_id;
            }
        }

        /**
         * getId and getTeamId both return team_id, and getLogo and getLogoImage both return
         * logo_image. runs and wickets are Integer and null when missing, while overs stays a
         * String.
         */
        public static class TeamAScore {
            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("name")
            private String name;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("overs")
            private String overs;

            @SerializedName("logo_image")
            private String logo_image;

            public String getLogoImage() {
                return logo_image;
            }

            public String getLogo() {
                return logo_image;
            }

            public Integer getId() {
                return team_id;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public Integer getRuns() {
                return runs;
            }

            public String getShortName() {
                return short_name;
            }

            public Integer getTeamId() {
                return team_id;
            }

            public Integer getWickets() {
                return wickets;
            }
        }

        /**
         * Same keys, fields and getter pairs as TeamAScore. A change to one class must be repeated
         * in the other so both sides parse alike.
         */
        public static class TeamBScore {
            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("name")
            private String name;

            @SerializedName("short_name")
            private String short_name;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("overs")
            private String overs;

            @SerializedName("logo_image")
            private String logo_image;

            public String getLogoImage() {
                return logo_image;
            }

            public String getLogo() {
                return logo_image;
            }

            public Integer getId() {
                return team_id;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public Integer getRuns() {
                return runs;
            }

            public String getShortName() {
                return short_name;
            }

            public Integer getTeamId() {
                return team_id;
            }

            public Integer getWickets() {
                return wickets;
            }
        }
    }

    public static class Innings  implements Serializable {
        /**
         * Typed FirstInnings, which has its own nested Batsman and Bowler classes, distinct from
         * those of the other innings.
         */
        @SerializedName("1")
        private FirstInnings first_innings;

        public FirstInnings getFirstInnings() {
            return first_innings;
        }

        @SerializedName("2")
        private SecondInnings second_innings;

        public SecondInnings getSecondInnings() {
            return second_innings;
        }


        @SerializedName("3")
        private ThirdInnings third_innings;

        public ThirdInnings getThirdInnings() {
            return third_innings;
        }

        /**
         * Camel case, unlike the three other innings fields; only the "4" key matters to Gson, so
         * the field name can change without affecting parsing.
         */
        @SerializedName("4")
        private FourthInnings fourthInnings;

        public FourthInnings getFourthInnings() {
             return fourthInnings;
        }


        /**
         * Same shape as the other innings classes: totals with overs and run_rate kept as Strings,
         * plus batsmen and bowlers lists that stay null when their keys are missing.
         */
        public static class ThirdInnings implements Serializable {
            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("overs")
            private String overs;

            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("run_rate")
            private String run_rate;

            /**
             * Null, not empty, when the "batsmen" key is missing; loop over it only after a null
             * check.
             */
            @SerializedName("batsmen")
            private List<Batsman> batsmen;

            public List<Batsman> getBatsmen() {
                return batsmen;
            }

            public List<Bowler> getBowlers() {
                return bowlers;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public String getRunRate() {
                return run_rate;
            }

            public Integer getRuns() {
                return runs;
            }

            public Integer getWickets() {
                return wickets;
            }

            /**
             * Declared below its getter; member order has no effect on Gson or Java, so getBowlers
             * still returns the parsed list.
             */
            @SerializedName("bowlers")
            private List<Bowler> bowlers;

            /**
             * Bowler overs is a Float while the innings-level overs is a String, so the two can't
             * be compared or added without converting one of them.
             */
            public static class Bowler implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("wickets")
                private Integer wickets;

                /**
                 * Gson reads a JSON number, or numeric text in quotes, into this Float; a missing
                 * key leaves it null.
                 */
                @SerializedName("overs")
                private Float overs;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public String getName() {
                    return name;
                }

                public Float getOvers() {
                    return overs;
                }

                public Integer getRuns() {
                    return runs;
                }

                public Integer getWickets() {
                    return wickets;
                }
            }

            /**
             * runs and balls are boxed Integers that can be null. A strike rate worked out by a
             * caller needs null and zero checks and floating division: runs 30 and balls 20 give
             * 30 * 100.0 / 20 = 150.0, while integer 30 / 20 gives 1.
             */
            public static class Batsman implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("balls")
                private Integer balls;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public Integer getBalls() {
                    return balls;
                }

                public String getName() {
                    return name;
                }

                public Integer getRuns() {
                    return runs;
                }
            }
        }

        /**
         * The same fields and keys as ThirdInnings, but its Batsman and Bowler are separate types,
         * so lists from different innings can't share one List element type without a common
         * supertype.
         */
        public static class SecondInnings implements Serializable {
            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("overs")
            private String overs;

            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("run_rate")
            private String run_rate;

            /**
             * Null when the key is missing, like the bowlers list declared further down.
             */
            @SerializedName("batsmen")
            private List<Batsman> batsmen;

            public List<Batsman> getBatsmen() {
                return batsmen;
            }

            public List<Bowler> getBowlers() {
                return bowlers;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public String getRunRate() {
                return run_rate;
            }

            public Integer getRuns() {
                return runs;
            }

            public Integer getWickets() {
                return wickets;
            }

            @SerializedName("bowlers")
            private List<Bowler> bowlers;

            /**
             * Same keys and getters as the other innings' Bowler classes; overs is parsed as a
             * Float and null when missing.
             */
            public static class Bowler implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("wickets")
                private Integer wickets;

                @SerializedName("overs")
                private Float overs;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public String getName() {
                    return name;
                }

                public Float getOvers() {
                    return overs;
                }

                public Integer getRuns() {
                    return runs;
                }

                public Integer getWickets() {
                    return wickets;
                }
            }

            /**
             * Only name, runs and balls have getters; the other fields are parsed but can't be
             * read from outside.
             */
            public static class Batsman implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("balls")
                private Integer balls;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public Integer getBalls() {
                    return balls;
                }

                public String getName() {
                    return name;
                }

                public Integer getRuns() {
                    return runs;
                }
            }
        }

        /**
         * Same fields, keys and getters as the other innings classes; the lists and boxed totals
         * are null when their keys are missing.
         */
        public static class FourthInnings implements Serializable {
            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("overs")
            private String overs;

            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("run_rate")
            private String run_rate;

            @SerializedName("batsmen")
            private List<Batsman> batsmen;

            public List<Batsman> getBatsmen() {
                return batsmen;
            }

            public List<Bowler> getBowlers() {
                return bowlers;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public String getRunRate() {
                return run_rate;
            }

            public Integer getRuns() {
                return runs;
            }

            public Integer getWickets() {
                return wickets;
            }

            @SerializedName("bowlers")
            private List<Bowler> bowlers;

            /**
             * Same as the other Bowler classes: runs and wickets are Integer, overs a Float, and
             * all three are null for missing keys.
             */
            public static class Bowler implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("wickets")
                private Integer wickets;

                /**
                 * Float like every other bowler's overs; it can be null, so unbox it only after a
                 * check.
                 */
                @SerializedName("overs")
                private Float overs;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public String getName() {
                    return name;
                }

                public Float getOvers() {
                    return overs;
                }

                public Integer getRuns() {
                    return runs;
                }

                public Integer getWickets() {
                    return wickets;
                }
            }

            /**
             * Uses the same keys as the other Batsman classes; Gson binds the annotated fields, so
             * runs, balls and name parse here as in the other innings.
             */
            public static class Batsman implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("")
                public Integer getRuns() {
                    return runs;
                }

                @SerializedName("balls")
                private Integer balls;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public Integer getBalls() {
                    return balls;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Same shape as the other innings classes. Its lists carry explicit null initializers,
         * which give the same value as the default; Gson replaces them only when the keys are
         * present.
         */
        public static class FirstInnings implements Serializable {
            @SerializedName("inning_id")
            private int inning_id;

            @SerializedName("name")
            private String name;

            @SerializedName("logo_image")
            private String logo_image;

            @SerializedName("runs")
            private Integer runs;

            @SerializedName("wickets")
            private Integer wickets;

            @SerializedName("overs")
            private String overs;

            @SerializedName("team_id")
            private Integer team_id;

            @SerializedName("run_rate")
            private String run_rate;

            /**
             * Explicitly null; an empty JSON array under "batsmen" gives an empty list instead, so
             * null and empty mean different things.
             */
            @SerializedName("batsmen")
            private List<Batsman> batsmen = null;

            public List<Batsman> getBatsmen() {
                return batsmen;
            }

            public List<Bowler> getBowlers() {
                return bowlers;
            }

            public String getName() {
                return name;
            }

            public String getOvers() {
                return overs;
            }

            public String getRunRate() {
                return run_rate;
            }

            public Integer getRuns() {
                return runs;
            }

            public Integer getWickets() {
                return wickets;
            }

            /**
             * Like batsmen, null unless the reply has a "bowlers" key.
             */
            @SerializedName("bowlers")
            private List<Bowler> bowlers = null;

            /**
             * getRuns and getBalls return boxed Integers that are null for a missing key, so unbox
             * them only after a check.
             */
            public static class Batsman implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("balls")
                private Integer balls;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public Integer getBalls() {
                    return balls;
                }

                public String getName() {
                    return name;
                }

                public Integer getRuns() {
                    return runs;
                }
            }

            /**
             * Same keys as the other Bowler classes; only name, overs, runs and wickets have
             * getters.
             */
            public static class Bowler implements Serializable {
                @SerializedName("player_id")
                private Integer player_id;

                @SerializedName("name")
                private String name;

                @SerializedName("image")
                private String image;

                @SerializedName("runs")
                private Integer runs;

                @SerializedName("wickets")
                private Integer wickets;

                /**
                 * Parsed as a Float from a JSON number or numeric text; null when the key is
                 * missing.
                 */
                @SerializedName("overs")
                private Float overs;

                @SerializedName("user_id")
                private Integer user_id;

                @SerializedName("user_name")
                private String user_name;

                @SerializedName("is_user_active")
                private Integer is_user_active;

                public String getName() {
                    return name;
                }

                public Float getOvers() {
                    return overs;
                }

                public Integer getRuns() {
                    return runs;
                }

                public Integer getWickets() {
                    return wickets;
                }
            }
        }
    }
}
