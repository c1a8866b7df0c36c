/*
 * Models the JSON body of a match-detail response for Gson. The top level holds a status, a
 * message and a data object. The data object holds one TournamentDetails and a list of MatchGroup,
 * and each group holds its name, its GroupMatch list and its GroupTeam list. Gson fills every
 * annotated field by reflection, and no class has setters, so values come only from parsing.
 * Several getters return the same field under two names. Wrapper types (Integer, Boolean) stay
 * null when a key is absent or null, while the one primitive boolean falls back to false. Every
 * class implements Serializable, so a parsed tree can be written with Java serialization.
 */
package com.drasato.mlc.tournament3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchDetailResponse implements Serializable {
    /**
     * Null when the body has no data key or data is JSON null, so callers check it before reading
     * details or groups.
     */
    @SerializedName("data")
    private MatchDetailData data;
    @SerializedName("message")
    private String message;
    /**
     * status is a String here, unlike TournamentResponse where it is an Integer. Gson writes a
     * JSON number into a String field as its literal text, so either encoding parses.
     */
    @SerializedName("status")
    private String status;

    public MatchDetailData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Payload under the data key. Only the keys details and information are read, and a missing
     * key leaves the matching field null.
     */
    public static class MatchDetailData implements Serializable {
        @SerializedName("details")
        private TournamentDetails details;
        @SerializedName("information")
        private List<MatchGroup> information;

        public TournamentDetails getDetails() {
            return details;
        }

        public List<MatchGroup> getInformation() {
            return information;
        }

        /**
         * Returns the same details reference as getDetails, so the two names are interchangeable.
         */
        public TournamentDetails getTournamentDetails() {
            return details;
        }

        /**
         * Returns the same list reference as getInformation.
         */
        public List<MatchGroup> getMatchGroups() {
            return information;
        }

        /**
         * Tournament header. Every value is kept as a raw String except match_type, so fields such
         * as groups, interested and is_match arrive as text, and any numeric use needs parsing by
         * the caller.
         */
        public static class TournamentDetails implements Serializable {
            @SerializedName("cover")
            private String cover;
            @SerializedName("description")
            private String description;
            @SerializedName("end_date")
            private String end_date;
            @SerializedName("groups")
            private String groups;
            @SerializedName("id")
            private String id;
            @SerializedName("interested")
            private String interested;
            @SerializedName("is_match")
            private String is_match;
            @SerializedName("logo")
            private String logo;
            /**
             * match_type is an Integer. Gson accepts a JSON number or a numeric string here, but a
             * non-numeric string or a decimal such as 1.5 makes parsing of the whole response fail
             * with a JsonSyntaxException.
             */
            @SerializedName("match_type")
            private Integer match_type;
            @SerializedName("name")
            private String name;
            /**
             * "1" when the point table is disabled.
             */
            @SerializedName("point_table")
            private String point_table;
            @SerializedName("start_date")
            private String start_date;

            public String getCover() {
                return cover;
            }

            /**
             * Second name for the cover field; returns exactly what getCover returns.
             */
            public String getBannerImage() {
                return cover;
            }

            public String getEndDate() {
                return end_date;
            }

            public String getId() {
                return id;
            }

            /**
             * Second name for the id field; returns exactly what getId returns.
             */
            public String getTournamentId() {
                return id;
            }

            /**
             * Returns the raw string. Comparing as "1".equals(getPointTable()) also handles a null
             * value without throwing.
             */
            public String getPointTable() {
                return point_table;
            }

            public String getInterested() {
                return interested;
            }

            public String getIsMatch() {
                return is_match;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return start_date;
            }

            /**
             * Returns start_date just like getStartDate, so either name yields the same string.
             */
            public String getStart_date() {
                return start_date;
            }

            /**
             * Returns end_date just like getEndDate.
             */
            public String getEnd_date() {
                return end_date;
            }
        }

        /**
         * One group of the schedule: its name, the matches listed under it and the teams listed
         * under it, each read from its own JSON key.
         */
        public static class MatchGroup implements Serializable {
            @SerializedName("group_name")
            private String group_name;
            @SerializedName("matches")
            private List<GroupMatch> matches;
            /**
             * The JSON key is the singular team, but its value is an array, which is exposed
             * through getTeams.
             */
            @SerializedName("team")
            private List<GroupTeam> team;

            public String getGroupName() {
                return group_name;
            }

            /**
             * Returns the parsed list itself rather than a copy, so changes made through it alter
             * this object. It is null when the matches key is absent.
             */
            public List<GroupMatch> getMatches() {
                return matches;
            }

            public List<GroupTeam> getTeams() {
                return team;
            }

            /**
             * One entry of a group's team list. group_name, id and tournament_id are parsed as
             * well, though only the nested TeamInfo and team_id have getters.
             */
            public static class GroupTeam implements Serializable {
                @SerializedName("group_name")
                private String group_name;
                @SerializedName("id")
                private String id;
                /**
                 * Full team record parsed from the nested team object. A JSON null leaves it null,
                 * so getTeam callers check it before reading names or logos.
                 */
                @SerializedName("team")
                private TeamInfo team;
                @SerializedName("team_id")
                private String team_id;
                @SerializedName("tournament_id")
                private String tournament_id;

                public TeamInfo getTeam() {
                    return team;
                }

                public String getTeamId() {
                    return team_id;
                }

                /**
                 * Team record in which every value is stored as a String, including counts such as
                 * matches, matches_win and player_count. Any arithmetic on them needs parsing and
                 * a null check.
                 */
                public static class TeamInfo implements Serializable {
                    @SerializedName("country")
                    private String country;
                    @SerializedName("created_at")
                    private String created_at;
                    @SerializedName("creator_id")
                    private String creator_id;
                    @SerializedName("current_designations")
                    private String current_designations;
                    @SerializedName("deleted_at")
                    private String deleted_at;
                    @SerializedName("description")
                    private String description;
                    @SerializedName("emblem")
                    private String emblem;
                    @SerializedName("flag")
                    private String flag;
                    @SerializedName("id")
                    private String id;
                    @SerializedName("is_admin")
                    private String is_admin;
                    @SerializedName("logo")
                    private String logo;
                    @SerializedName("logo_image")
                    private String logo_image;
                    @SerializedName("matches")
                    private String matches;
                    @SerializedName("matches_win")
                    private String matches_win;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("player_count")
                    private String player_count;
                    @SerializedName("playing_since")
                    private String playing_since;
                    @SerializedName("short_name")
                    private String short_name;
                    @SerializedName("slug")
                    private String slug;
                    @SerializedName("updated_at")
                    private String updated_at;
                    @SerializedName("user_id")
                    private String user_id;
                    @SerializedName("win_percentage")
                    private String win_percentage;

                    /**
                     * is_admin is always a String. Gson turns a JSON number or boolean into its
                     * text form for a String field, e.g. true becomes "true".
                     */
                    public String getIsAdmin() {
                        return is_admin;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public String getLogoImage() {
                        return logo_image;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPlayerCount() {
                        return player_count;
                    }

                    public String getShortName() {
                        return short_name;
                    }

                    public String getUserId() {
                        return user_id;
                    }
                }
            }

            /**
             * One match row. Types follow the JSON: ids and states such as is_completed and
             * is_match_started are Integer, several is_ fields stay String, and is_scorer,
             * is_super_over_selected and is_tie are Boolean. Each kind needs its own comparison:
             * equals on the Strings, and a null check before unboxing the wrappers.
             */
            public static class GroupMatch implements Serializable {
                /**
                 * batting_team_id and bowling_team_id are Integer, as are team_a_id and team_b_id,
                 * while team_a and team_b are String. Comparing an id of one kind with the other
                 * needs a conversion.
                 */
                @SerializedName("batting_team_id")
                private Integer batting_team_id;
                @SerializedName("bowling_team_id")
                private Integer bowling_team_id;
                @SerializedName("chose_to")
                private String chose_to;
                @SerializedName("created_at")
                private String created_at;
                /**
                 * The JSON keys current_inning and current_inning_number map onto camelCase
                 * fields. Only the annotation values tie them to the payload.
                 */
                @SerializedName("current_inning")
                private Integer currentInning;
                @SerializedName("current_inning_number")
                private Integer currentInningNumber;
                @SerializedName("end_time")
                private String end_time;
                @SerializedName("group_type")
                private String group_type;
                @SerializedName("group_value")
                private String group_value;
                @SerializedName("id")
                private String id;
                @SerializedName("is_backup")
                private String is_backup;
                /**
                 * Integer wrapper: a missing or null is_completed leaves it null rather than 0.
                 */
                @SerializedName("is_completed")
                private Integer is_completed;
                @SerializedName("is_dls")
                private String is_dls;
                @SerializedName("is_match_started")
                private Integer is_match_started;
                @SerializedName("is_playerselected")
                private String is_playerselected;
                @SerializedName("is_playing_eleven_selected")
                private String is_playing_eleven_selected;
                /**
                 * Boolean wrapper: a JSON true or false sets it, while a missing key or null
                 * leaves it null, so getIsScorer() cannot be unboxed directly.
                 */
                @SerializedName("is_scorer")
                private Boolean is_scorer;
                @SerializedName("is_super_over_selected")
                private Boolean is_super_over_selected;
                @SerializedName("is_team_a_playing_eleven_selected")
                private String is_team_a_playing_eleven_selected;
                @SerializedName("is_team_b_playing_eleven_selected")
                private String is_team_b_playing_eleven_selected;
                @SerializedName("is_tie")
                private Boolean is_tie;
                @SerializedName("is_toss_done")
                private String is_toss_done;
                @SerializedName("man_of_the_match")
                private String man_of_the_match;
                @SerializedName("match_number")
                private String match_number;
                @SerializedName("match_on")
                private String match_on;
                /**
                 * The explicit null equals the default a missing key would leave. The field stays
                 * null unless the JSON carries match_status_message.
                 */
                @SerializedName("match_status_message")
                private String match_status_message = null;
                @SerializedName("match_time")
                private String match_time;
                @SerializedName("match_type")
                private Integer match_type;
                @SerializedName("moveto")
                private Integer moveto;
                /**
                 * Typed as a list of Object, so Gson fills it with its generic forms: by default a
                 * JSON object becomes a Map, a number a Double and text a String.
                 */
                @SerializedName("officials")
                private List<Object> officials;
                @SerializedName("over_limit")
                private String over_limit;
                @SerializedName("overs")
                private String overs;
                @SerializedName("players_count")
                private Integer players_count;
                @SerializedName("players_selected_api")
                private String players_selected_api;
                @SerializedName("role")
                private String role;
                @SerializedName("scorer")
                private String scorer;
                /**
                 * Nested score block; null when the match JSON has no scores object.
                 */
                @SerializedName("scores")
                private MatchScores scores;
                @SerializedName("status")
                private String status;
                @SerializedName("team_a")
                private String team_a;
                @SerializedName("team_a_id")
                private Integer team_a_id;
                @SerializedName("team_a_logo")
                private String team_a_logo;
                @SerializedName("team_a_name")
                private String team_a_name;
                @SerializedName("team_b")
                private String team_b;
                @SerializedName("team_b_id")
                private Integer team_b_id;
                @SerializedName("team_b_logo")
                private String team_b_logo;
                @SerializedName("team_b_name")
                private String team_b_name;
                /**
                 * team_won_by and won_by are separate keys with separate getters, both kept as raw
                 * strings.
                 */
                @SerializedName("team_won_by")
                private String team_won_by;
                @SerializedName("toss_won_by")
                private String toss_won_by;
                @SerializedName("tournament_id")
                private String tournament_id;
                @SerializedName("updated_at")
                private String updated_at;
                @SerializedName("venue")
                private String venue;
                @SerializedName("venue_name")
                private String venue_name;
                @SerializedName("won_by")
                private String won_by;

                public String getTeamAName() {
                    return team_a_name;
                }

                public Integer getTeamBId() {
                    return team_b_id;
                }

                public String getTeamBLogo() {
                    return team_b_logo;
                }

                public String getTeamBName() {
                    return team_b_name;
                }

                public String getTeamWonBy() {
                    return team_won_by;
                }

                public String getVenueName() {
                    return venue_name;
                }

                public String getWonBy() {
                    return won_by;
                }

                public Integer getBattingTeamId() {
                    return batting_team_id;
                }

                public Integer getBowlingTeamId() {
                    return bowling_team_id;
                }

                public Integer getCurrentInning() {
                    return currentInning;
                }

                public Integer getCurrentInningNumber() {
                    return currentInningNumber;
                }

                public String getGroupType() {
                    return group_type;
                }

                public String getGroupValue() {
                    return group_value;
                }

                public String getId() {
                    return id;
                }

                /**
                 * Returns the Integer as parsed. Comparing it with == against an int unboxes it
                 * and throws NullPointerException when the key was absent.
                 */
                public Integer getIsCompleted() {
                    return is_completed;
                }

                public Integer getIsMatchStarted() {
                    return is_match_started;
                }

                public String getIsPlayerselected() {
                    return is_playerselected;
                }

                public String getIsPlayingElevenSelected() {
                    return is_playing_eleven_selected;
                }

                public Boolean getIsScorer() {
                    return is_scorer;
                }

                public Boolean getIsSuperOverSelected() {
                    return is_super_over_selected;
                }

                public String getIsTeamAPlayingElevenSelected() {
                    return is_team_a_playing_eleven_selected;
                }

                public String getIsTeamBPlayingElevenSelected() {
                    return is_team_b_playing_eleven_selected;
                }

                public Boolean getIsTie() {
                    return is_tie;
                }

                public String getIsTossDone() {
                    return is_toss_done;
                }

                public String getMatchOn() {
                    return match_on;
                }

                public String getMatchStatusMessage() {
                    return match_status_message;
                }

                public String getTournamentId() {
                    return tournament_id;
                }

                public Integer getMatchType() {
                    return match_type;
                }

                public Integer getPlayersCount() {
                    return players_count;
                }

                public String getRole() {
                    return role;
                }

                public MatchScores getScores() {
                    return scores;
                }

                public String getStatus() {
                    return status;
                }

                public Integer getTeamAId() {
                    return team_a_id;
                }

                public String getTeamALogo() {
                    return team_a_logo;
                }


                /**
                 * Score summary for both sides. Runs, wickets, overs and run rates are all
                 * Strings, so the caller displays them as text or parses them.
                 */
                public static class MatchScores implements Serializable {
                    /**
                     * Primitive boolean: when the key is missing, Gson leaves it false, so a
                     * missing key cannot be told apart from an explicit false.
                     */
                    @SerializedName("is_team_a_active")
                    private boolean is_team_a_active;
                    @SerializedName("team_a_overs")
                    private String team_a_overs;
                    @SerializedName("team_a_run_rate")
                    private String team_a_run_rate;
                    @SerializedName("team_a_runs")
                    private String team_a_runs;
                    @SerializedName("team_a_wickets")
                    private String team_a_wickets;
                    @SerializedName("team_b_overs")
                    private String team_b_overs;
                    @SerializedName("team_b_run_rate")
                    private String team_b_run_rate;
                    @SerializedName("team_b_runs")
                    private String team_b_runs;
                    @SerializedName("team_b_wickets")
                    private String team_b_wickets;

                    /**
                     * Returns the overs text as sent, with no parsing or formatting.
                     */
                    public String getTeamAOvers() {
                        return team_a_overs;
                    }

                    public String getTeamARuns() {
                        return team_a_runs;
                    }

                    public String getTeamAWickets() {
                        return team_a_wickets;
                    }

                    public String getTeamBOvers() {
                        return team_b_overs;
                    }

                    public String getTeamBRuns() {
                        return team_b_runs;
                    }

                    public String getTeamBWickets() {
                        return team_b_wickets;
                    }
                }

                /**
                 * Second name for is_toss_done; returns the same String as getIsTossDone.
                 */
                public String getIsTossCompleted() {
                    return is_toss_done;
                }

                /**
                 * Returns is_team_a_playing_eleven_selected, the same value as
                 * getIsTeamAPlayingElevenSelected, whatever the Placeholder in its name suggests.
                 */
                public String getTeamAPlayingElevenSelectedPlaceholder() {
                    return is_team_a_playing_eleven_selected;
                }

                /**
                 * Returns the same value as getIsTeamBPlayingElevenSelected.
                 */
                public String getTeamBPlayingElevenSelected() {
                    return is_team_b_playing_eleven_selected;
                }
            }
        }
    }
}
