/*
 * Models a match-bracket JSON reply that Gson fills in. The outer MatchResponse holds one bracket
 * object and a team list. The bracket holds separate final, semi-final and quarter-final match
 * lists, and each match holds its officials. Gson fills the private fields using the key in each
 * @SerializedName, so readers reach the data only through the getters, several of which are
 * aliases for the same field. Keys absent from the JSON leave object fields null and primitive
 * fields at false or 0. Every getter returns the stored value as is, so callers must null-check
 * lists before iterating.
 */
package com.drasato.mlc.match3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the parsed reply. Each nested class also implements Serializable, because Java
 * serialization of this object throws NotSerializableException if any object it reaches is not
 * Serializable.
 */
public class MatchResponse implements Serializable {

    /**
     * A single bracket object, not a list. It is null when the reply has no "matches" key, and
     * then getMatches and getBracket both return null.
     */
    @SerializedName("matches")
    private MatchBracket matches;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("teams")
    private List<MatchTeam> teams;

    /**
     * getMatches and getBracket read the same field, so either name reaches one shared bracket
     * object.
     */
    public MatchBracket getMatches(){
        return matches;
    }

    public MatchBracket getBracket(){
        return matches;
    }

    /**
     * Team list from "teams". It is null when the key is absent and empty when the JSON array is
     * empty.
     */
    public List<MatchTeam> getTeams(){
        return teams;
    }

    /**
     * Splits the knockout rounds into three lists, one per round. Each list has its own match type
     * even though the three match classes declare the same JSON keys.
     */
    public static class MatchBracket implements Serializable{

        @SerializedName("final")
        private List<FinalMatch> finl;


        @SerializedName("quarter_final")
        private List<QuarterFinalMatch> quarter_final;

        @SerializedName("semi_final")
        private List<SemiFinalMatch> semi_final;

        /**
         * getFinal and getFinals both return finl. The same singular and plural pairing holds for
         * the quarter-final and semi-final getters below, so each pair always returns the same
         * list.
         */
        public List<FinalMatch> getFinal(){
            return finl;
        }

        public List<QuarterFinalMatch> getQuarterFinal(){
            return quarter_final;
        }

        public List<SemiFinalMatch> getSemiFinal(){
            return semi_final;
        }

        public List<FinalMatch> getFinals(){
            return finl;
        }

        public List<QuarterFinalMatch> getQuarterFinals(){
            return quarter_final;
        }

        public List<SemiFinalMatch> getSemiFinals(){
            return semi_final;
        }

        /**
         * One match of the final round. Its keys match SemiFinalMatch and QuarterFinalMatch key
         * for key, so a change in the JSON shape has to be made in all three classes.
         */
        public static class FinalMatch implements Serializable{

            @SerializedName("extra_match")
            private String extra_match;

            @SerializedName("group_name")
            private String group_name;

            @SerializedName("group_type")
            private String group_type;

            /**
             * Primitive boolean, so a missing is_scheduled key reads as false, the same as an
             * explicit false.
             */
            @SerializedName("is_scheduled")
            private boolean is_scheduled;

            @SerializedName("match_id")
            private String match_id;

            /**
             * Primitive int, so a missing match_number reads as 0 rather than null.
             */
            @SerializedName("match_number")
            private int match_number;

            @SerializedName("match_on")
            private String match_on;

            @SerializedName("match_status")
            private String match_status;

            @SerializedName("match_status_id")
            private String match_status_id;

            @SerializedName("match_venue")
            private String match_venue;

            @SerializedName("match_venue_id")
            private String match_venue_id;

            /**
             * Officials of this match, each parsed as a FinalOfficial; null when the key is
             * absent.
             */
            @SerializedName("officials")
            private List<FinalOfficial> officials;

            @SerializedName("schedule_type")
            private String schedule_type;

            @SerializedName("team_a_id")
            private String team_a_id;

            @SerializedName("team_a_logo")
            private String team_a_logo;

            @SerializedName("team_a_name")
            private String team_a_name;

            @SerializedName("team_b_id")
            private String team_b_id;

            @SerializedName("team_b_logo")
            private String team_b_logo;

            @SerializedName("team_b_name")
            private String team_b_name;

            @SerializedName("tournament_id")
            private String tournament_id;

            @SerializedName("won_by")
            private String won_by;

            public String getExtraMatch(){
                return extra_match;
            }

            public String getGroupName(){
                return group_name;
            }

            public String getGroupType(){
                return group_type;
            }

            /**
             * getIsScheduled and isScheduled are two names for the same flag.
             */
            public boolean getIsScheduled(){
                return is_scheduled;
            }

            public boolean isScheduled(){
                return is_scheduled;
            }

            /**
             * getTeamOneName returns the same value as getTeamAName, and getTeamTwoName the same
             * as getTeamBName: team one is side A and team two is side B.
             */
            public String getTeamOneName(){
                return team_a_name;
            }

            public String getTeamTwoName(){
                return team_b_name;
            }

            public String getMatchId(){
                return match_id;
            }

            public int getMatchNumber(){
                return match_number;
            }

            /**
             * match_on stays as the raw JSON string; nothing here parses it as a date.
             */
            public String getMatchOn(){
                return match_on;
            }

            public String getMatchStatus(){
                return match_status;
            }

            public String getMatchStatusId(){
                return match_status_id;
            }

            public String getMatchVenue(){
                return match_venue;
            }

            public List<FinalOfficial> getOfficials(){
                return officials;
            }

            public String getTeamALogo(){
                return team_a_logo;
            }

            public String getTeamAName(){
                return team_a_name;
            }

            public String getTeamBLogo(){
                return team_b_logo;
            }

            public String getTeamBName(){
                return team_b_name;
            }

            public String getTournamentId(){
                return tournament_id;
            }

            /** The tournament whose qualifying teams feed this match (sent as tournament_id). */
            public String getQualifierId(){
                return tournament_id;
            }

            /**
             * Also returns tournament_id, so getTournamentId, getQualifierId and getQualifierGroup
             * all give the same value. The group_name value comes only from getGroupName.
             */
            public String getQualifierGroup(){
                return tournament_id;
            }

            /**
             * One entry of a final-round officials list; id is its one field with a getter.
             */
            public static class FinalOfficial implements Serializable{

                @SerializedName("created_at")
                private String created_at;

                @SerializedName("id")
                private String id;

                @SerializedName("match_id")
                private String match_id;

                @SerializedName("role")
                private String role;

                @SerializedName("updated_at")
                private String updated_at;

                @SerializedName("user_id")
                private String user_id;

                public String getId(){
                    return id;
                }

            }

        }

        /**
         * One semi-final match, read from semi_final, with the same keys and getters as
         * FinalMatch.
         */
        public static class SemiFinalMatch implements Serializable{

            @SerializedName("extra_match")
            private String extra_match;

            @SerializedName("group_name")
            private String group_name;

            @SerializedName("group_type")
            private String group_type;

            /**
             * As in FinalMatch, a missing is_scheduled reads as false and a missing match_number
             * as 0.
             */
            @SerializedName("is_scheduled")
            private boolean is_scheduled;

            @SerializedName("match_id")
            private String match_id;

            @SerializedName("match_number")
            private int match_number;

            @SerializedName("match_on")
            private String match_on;

            @SerializedName("match_status")
            private String match_status;

            @SerializedName("match_status_id")
            private String match_status_id;

            @SerializedName("match_venue")
            private String match_venue;

            @SerializedName("match_venue_id")
            private String match_venue_id;

            /**
             * Typed as SemiFinalOfficial, whose keys are the same as FinalOfficial's.
             */
            @SerializedName("officials")
            private List<SemiFinalOfficial> officials;

            @SerializedName("schedule_type")
            private String schedule_type;

            @SerializedName("team_a_id")
            private String team_a_id;

            @SerializedName("team_a_logo")
            private String team_a_logo;

            @SerializedName("team_a_name")
            private String team_a_name;

            @SerializedName("team_b_id")
            private String team_b_id;

            @SerializedName("team_b_logo")
            private String team_b_logo;

            @SerializedName("team_b_name")
            private String team_b_name;

            @SerializedName("tournament_id")
            private String tournament_id;

            @SerializedName("won_by")
            private String won_by;

            public String getExtraMatch(){
                return extra_match;
            }

            public String getGroupName(){
                return group_name;
            }

            public String getGroupType(){
                return group_type;
            }

            /**
             * getIsScheduled and isScheduled return the same flag.
             */
            public boolean getIsScheduled(){
                return is_scheduled;
            }

            public boolean isScheduled(){
                return is_scheduled;
            }

            /**
             * Team one and team two map to sides A and B, the same as in FinalMatch.
             */
            public String getTeamOneName(){
                return team_a_name;
            }

            public String getTeamTwoName(){
                return team_b_name;
            }

            public String getMatchId(){
                return match_id;
            }

            public int getMatchNumber(){
                return match_number;
            }

            public String getMatchOn(){
                return match_on;
            }

            public String getMatchStatus(){
                return match_status;
            }

            public String getMatchStatusId(){
                return match_status_id;
            }

            public String getMatchVenue(){
                return match_venue;
            }

            public List<SemiFinalOfficial> getOfficials(){
                return officials;
            }

            public String getTeamALogo(){
                return team_a_logo;
            }

            public String getTeamAName(){
                return team_a_name;
            }

            public String getTeamBLogo(){
                return team_b_logo;
            }

            public String getTeamBName(){
                return team_b_name;
            }

            public String getTournamentId(){
                return tournament_id;
            }

            /** The tournament whose qualifying teams feed this match (sent as tournament_id). */
            public String getQualifierId(){
                return tournament_id;
            }

            /**
             * Returns tournament_id, like getTournamentId and getQualifierId.
             */
            public String getQualifierGroup(){
                return tournament_id;
            }

            /**
             * Like FinalOfficial, this class exposes id through its getter.
             */
            public static class SemiFinalOfficial implements Serializable{

                @SerializedName("created_at")
                private String created_at;

                @SerializedName("id")
                private String id;

                @SerializedName("match_id")
                private String match_id;

                @SerializedName("role")
                private String role;

                @SerializedName("updated_at")
                private String updated_at;

                @SerializedName("user_id")
                private String user_id;

                public String getId(){
                    return id;
                }

            }

        }

        /**
         * One quarter-final match, read from quarter_final, with the same keys and getters as the
         * other two rounds.
         */
        public static class QuarterFinalMatch implements Serializable{

            @SerializedName("extra_match")
            private String extra_match;

            @SerializedName("group_name")
            private String group_name;

            @SerializedName("group_type")
            private String group_type;

            /**
             * A missing is_scheduled reads as false, and a missing match_number below reads as 0.
             */
            @SerializedName("is_scheduled")
            private boolean is_scheduled;

            @SerializedName("match_id")
            private String match_id;

            @SerializedName("match_number")
            private int match_number;

            @SerializedName("match_on")
            private String match_on;

            @SerializedName("match_status")
            private String match_status;

            @SerializedName("match_status_id")
            private String match_status_id;

            @SerializedName("match_venue")
            private String match_venue;

            @SerializedName("match_venue_id")
            private String match_venue_id;

            @SerializedName("officials")
            private List<QuarterFinalOfficial> officials;

            @SerializedName("schedule_type")
            private String schedule_type;

            @SerializedName("team_a_id")
            private String team_a_id;

            @SerializedName("team_a_logo")
            private String team_a_logo;

            @SerializedName("team_a_name")
            private String team_a_name;

            @SerializedName("team_b_id")
            private String team_b_id;

            @SerializedName("team_b_logo")
            private String team_b_logo;

            @SerializedName("team_b_name")
            private String team_b_name;

            @SerializedName("tournament_id")
            private String tournament_id;

            @SerializedName("won_by")
            private String won_by;

            public String getExtraMatch(){
                return extra_match;
            }

            public String getGroupName(){
                return group_name;
            }

            public String getGroupType(){
                return group_type;
            }

            /**
             * getIsScheduled and isScheduled return the same flag.
             */
            public boolean getIsScheduled(){
                return is_scheduled;
            }

            public boolean isScheduled(){
                return is_scheduled;
            }

            /**
             * Team one is side A and team two is side B, as in the other rounds.
             */
            public String getTeamOneName(){
                return team_a_name;
            }

            public String getTeamTwoName(){
                return team_b_name;
            }

            public String getMatchId(){
                return match_id;
            }

            public int getMatchNumber(){
                return match_number;
            }

            public String getMatchOn(){
                return match_on;
            }

            public String getMatchStatus(){
                return match_status;
            }

            public String getMatchStatusId(){
                return match_status_id;
            }

            public String getMatchVenue(){
                return match_venue;
            }

            public List<QuarterFinalOfficial> getOfficials(){
                return officials;
            }

            public String getTeamALogo(){
                return team_a_logo;
            }

            public String getTeamAName(){
                return team_a_name;
            }

            public String getTeamBLogo(){
                return team_b_logo;
            }

            public String getTeamBName(){
                return team_b_name;
            }

            public String getTournamentId(){
                return tournament_id;
            }

            /** The tournament whose qualifying teams feed this match (sent as tournament_id). */
            public String getQualifierId(){
                return tournament_id;
            }

            /**
             * Returns tournament_id again, so all three tournament getters agree.
             */
            public String getQualifierGroup(){
                return tournament_id;
            }

            /**
             * FinalOfficial and SemiFinalOfficial expose id, but this class exposes user_id. Code
             * that handles officials from every round therefore reads a different value depending
             * on the round.
             */
            public static class QuarterFinalOfficial implements Serializable{

                @SerializedName("created_at")
                private String created_at;

                @SerializedName("id")
                private String id;

                @SerializedName("match_id")
                private String match_id;

                @SerializedName("role")
                private String role;

                @SerializedName("updated_at")
                private String updated_at;

                @SerializedName("user_id")
                private String user_id;

                public String getUserId(){
                    return user_id;
                }

            }
        }
    }

    /**
     * One entry of the top-level teams list.
     */
    public static class MatchTeam implements Serializable{

        @SerializedName("name")
        private String name;

        @SerializedName("team_id")
        private String team_id;

        @SerializedName("team_logo")
        private String team_logo;

        /**
         * Boxed Integer, so team_points is null rather than 0 when it is absent or JSON null.
         * Unboxing getTeamPoints into an int then throws NullPointerException.
         */
        @SerializedName("team_points")
        private Integer team_points;

        public String getName(){
            return name;
        }

        public String getTeamLogo(){
            return team_logo;
        }

        public Integer getTeamPoints(){
            return team_points;
        }


    }

}
