/*
 * Gson maps a tournament-list response onto these classes: a message, a numeric status and a
 * Tournaments object holding two lists. Entries under "my_tournaments" become TournamentInfo, each
 * with its own list of TournamentVenue rows. Entries under "interested" become TournamentSummary,
 * which carries a flat venue_name and a point_table value in place of the venues list. Otherwise
 * both entry types read the same keys but expose different getters. Tournaments is the only level
 * with setters, which replace whole lists after parsing; every other value is set only by Gson.
 */
package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentResponse implements Serializable {

    @SerializedName("message")
    private String message;

    /**
     * Boxed, so a missing status reads as null, and comparing getStatus() to an int literal
     * unboxes and throws NullPointerException in that case.
     */
    @SerializedName("status")
    private Integer status;

    /**
     * Null when the response has no tournaments key, so callers must check it before calling
     * getInterested() or getMyTournaments().
     */
    @SerializedName("tournaments")
    private Tournaments tournaments;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public Tournaments getTournaments() {
        return tournaments;
    }

    /**
     * Each list is null, not empty, when its key is missing or JSON null; only an empty JSON array
     * gives an empty list.
     */
    public static class Tournaments implements Serializable{

        @SerializedName("interested")
        private List<TournamentSummary> interested;

        @SerializedName("my_tournaments")
        private List<TournamentInfo> my_tournaments;

        public List<TournamentSummary> getInterested() {
            return interested;
        }

        public List<TournamentInfo> getMyTournaments() {
            return my_tournaments;
        }

        /**
         * Stores the given reference with no copy and no null check, so later changes to the
         * caller's list show through getInterested().
         */
        public void setInterested(List<TournamentSummary> interested) {
            this.interested = interested;
        }

        /**
         * Works like setInterested, so passing null makes getMyTournaments() return null.
         */
        public void setMyTournaments(List<TournamentInfo> my_tournaments) {
            this.my_tournaments = my_tournaments;
        }

        public static class TournamentInfo implements Serializable {

            /**
             * Keys typed Object (club_id, deleted_at, host, sponsor_id) take whatever JSON value
             * arrives: null, a String, a Double for any number, or a map for an object.
             */
            @SerializedName("club_id")
            private Object clubId;

            @SerializedName("created_at")
            private String createdAt;

            @SerializedName("deleted_at")
            private Object deletedAt;

            @SerializedName("description")
            private String description;

            @SerializedName("end_date")
            private String endDate;

            @SerializedName("extra_rr_matches")
            private Integer extraRrMatches;

            @SerializedName("full_logo")
            private String full_logo;

            @SerializedName("group")
            private Integer group;

            @SerializedName("host")
            private Object host;

            @SerializedName("id")
            private Integer id;

            @SerializedName("image")
            private String image;

            @SerializedName("is_match")
            private Integer isMatch;

            @SerializedName("is_qf")
            private Integer isQf;

            @SerializedName("logo")
            private String logo;

            @SerializedName("name")
            private String name;

            @SerializedName("no_of_groups")
            private Integer noOfGroups;

            @SerializedName("no_of_matches")
            private Integer noOfMatches;

            @SerializedName("no_of_officials")
            private Integer noOfOfficials;

            @SerializedName("no_of_qualifier")
            private Integer noOfQualifier;

            @SerializedName("no_of_teams")
            private Integer noOfTeams;

            @SerializedName("no_of_venues")
            private Integer noOfVenues;

            @SerializedName("num_rr")
            private Integer numRr;

            @SerializedName("over_limit")
            private Integer overLimit;

            @SerializedName("overs")
            private Integer overs;

            @SerializedName("players_count")
            private Integer players_count;

            @SerializedName("schedule_type")
            private String scheduleType;

            @SerializedName("sponsor_id")
            private Object sponsorId;

            @SerializedName("start_date")
            private String startDate;

            @SerializedName("teams_in_group")
            private Integer teamsInGroup;

            @SerializedName("type")
            private Integer type;

            @SerializedName("updated_at")
            private String updatedAt;

            @SerializedName("user_id")
            private Integer userId;

            /**
             * Gson creates this class through its no-arg constructor, so the null initializer runs
             * first and an absent venues key still leaves null rather than an empty list.
             */
            @SerializedName("venues")
            private List<TournamentVenue> venues = null;

            /**
             * Returns the date as the raw JSON string; nothing here parses it or checks its
             * format.
             */
            public String getEndDate() {
                return endDate;
            }

            public String getFullLogo() {
                return full_logo;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsMatch() {
                return isMatch;
            }

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return startDate;
            }

            /**
             * Returns the parsed list itself, not a copy, so changes a caller makes to it alter
             * this object.
             */
            public List<TournamentVenue> getVenues() {
                return venues;
            }

            /**
             * Of the venue row's fields only venue_name has a getter. created_at and updated_at
             * are typed Object, so each may be null, a String or another JSON value.
             */
            public static class TournamentVenue implements Serializable {

                @SerializedName("created_at")
                private Object createdAt;

                @SerializedName("id")
                private Integer id;

                @SerializedName("tournament_id")
                private Integer tournamentId;

                @SerializedName("updated_at")
                private Object updatedAt;

                @SerializedName("venue_id")
                private Integer venueId;

                @SerializedName("venue_name")
                private String venue_name;

                public String getVenueName() {
                    return venue_name;
                }
            }
        }

        /**
         * Compared with TournamentInfo, it replaces the venues list with a flat venue_name, adds
         * point_table, and has no full_logo getter.
         */
        public static class TournamentSummary implements Serializable {

            @SerializedName("club_id")
            private Object clubId;

            @SerializedName("created_at")
            private String createdAt;

            @SerializedName("deleted_at")
            private Object deletedAt;

            @SerializedName("description")
            private String description;

            @SerializedName("end_date")
            private String endDate;

            @SerializedName("extra_rr_matches")
            private Integer extraRrMatches;

            @SerializedName("full_logo")
            private String full_logo;

            @SerializedName("group")
            private Integer group;

            @SerializedName("host")
            private Object host;

            @SerializedName("id")
            private Integer id;

            @SerializedName("image")
            private String image;

            @SerializedName("is_match")
            private Integer isMatch;

            @SerializedName("is_qf")
            private Integer isQf;

            @SerializedName("logo")
            private String logo;

            @SerializedName("name")
            private String name;

            @SerializedName("no_of_groups")
            private Integer noOfGroups;

            @SerializedName("no_of_matches")
            private Integer noOfMatches;

            @SerializedName("no_of_officials")
            private Integer noOfOfficials;

            @SerializedName("no_of_qualifier")
            private Integer noOfQualifier;

            @SerializedName("no_of_teams")
            private Integer noOfTeams;

            @SerializedName("no_of_venues")
            private Integer noOfVenues;

            @SerializedName("num_rr")
            private Integer numRr;

            @SerializedName("over_limit")
            private Integer overLimit;

            @SerializedName("overs")
            private Integer overs;

            @SerializedName("players_count")
            private Integer players_count;

            @SerializedName("schedule_type")
            private String scheduleType;

            @SerializedName("sponsor_id")
            private Object sponsorId;

            @SerializedName("start_date")
            private String startDate;

            @SerializedName("teams_in_group")
            private Integer teamsInGroup;

            @SerializedName("type")
            private Integer type;

            @SerializedName("updated_at")
            private String updatedAt;

            @SerializedName("user_id")
            private Integer userId;

            @SerializedName("venue_name")
            private String venue_name;

            /**
             * 0 when the tournament's point table is available.
             */
            @SerializedName("point_table")
            private Integer pointTable;

            /**
             * Null when point_table is absent, so a check such as getPointTable() == 0 then throws
             * NullPointerException, while Integer.valueOf(0).equals(getPointTable()) simply
             * returns false.
             */
            public Integer getPointTable() {
                return pointTable;
            }

            public String getEndDate() {
                return endDate;
            }

            public Integer getId() {
                return id;
            }

            /**
             * Alias of getId(): both read the id key, so a JSON id of 42 gives 42 from either
             * method.
             */
            public Integer getTournamentId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsMatch() {
                return isMatch;
            }

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return startDate;
            }

            /**
             * A single name per summary; TournamentInfo instead yields names through getVenues()
             * and each TournamentVenue.getVenueName().
             */
            public String getVenueName() {
                return venue_name;
            }
        }
    }
}
