/*
 * Gson model of a tournament-detail reply. The outer object holds a status code, a message and one
 * TournamentDetail under the data key. That detail holds lists of Venue, TeamEntry, Player and
 * Match objects, and each Match carries its own Official list. Gson fills every annotated field by
 * reflection from the JSON key named in its @SerializedName, so renaming a Java field is harmless
 * but changing a key string breaks the mapping. Apart from isEditable, the getters return fields
 * exactly as parsed, including null for any key the reply omits. Every class here implements
 * Serializable, which Java serialization needs for each object reachable in the tree.
 */
package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Callers check status and message before reading data; if the reply has no
 * data key, or "data": null, getData returns null.
 */
public class TournamentDetailResponse implements Serializable {
    /**
     * Boxed Integer, so a reply without a status key leaves null here rather than 0; unboxing it
     * directly would throw.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Holds a single tournament object. The key has to carry a JSON object, because Gson will not
     * map a JSON array or a plain value onto this type.
     */
    @SerializedName("data")
    private TournamentDetail data;

    // Getters
    public Integer getStatus() { return status; }
    public String getMessage() { return message; }

    public TournamentDetail getData() { return data; }

    /**
     * Full tournament record. It also exposes alias getters under other names so that different
     * screens can read the same fields.
     */
    public static class TournamentDetail implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private Integer type;

        /**
         * Returns the parsed list itself, or null when the venues key is absent. An empty JSON
         * array gives an empty list instead.
         */
        public List<Venue> getVenues() {
            return venues;
        }

        public List<TeamEntry> getTeams() {
            return teams;
        }

        public Integer getTeamsInGroup() {
            return teamsInGroup;
        }

        /**
         * Declared after the getter that reads it. Gson maps by annotation, not by where the field
         * sits, so moving fields around in the class changes nothing.
         */
        @SerializedName("teams_in_group")
        private Integer teamsInGroup;

        @SerializedName("schedule_type")
        private String scheduleType;

        /**
         * An explicit null initializer is the same as the default. A missing key leaves the list
         * null, not empty, so callers must test for null before they iterate.
         */
        @SerializedName("venues")
        private List<Venue> venues = null;

        public Integer getType() {
            return type;
        }

        @SerializedName("no_of_venues")
        private Integer noOfVenues;

        @SerializedName("over_limit")
        private Integer overLimit;

        @SerializedName("end_date")
        private String endDate;

        @SerializedName("start_date")
        private String startDate;

        @SerializedName("extra_rr_matches")
        private Integer extraRrMatches;

        @SerializedName("created_at")
        private String createdAt;

        /**
         * Declared as Object, so Gson picks the runtime type from the JSON: null, a String, a
         * Double, a Boolean, a List or a Map.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;

        @SerializedName("group")
        private Integer group;

        /**
         * Also Object, so the same rule holds: code reading this field must check the runtime type
         * before it casts.
         */
        @SerializedName("host")
        private Object host;

        @SerializedName("image")
        private String image;

        @SerializedName("interested")
        private String interested;

        @SerializedName("logo")
        private String logo;

        @SerializedName("full_logo")
        private String full_logo;

        @SerializedName("is_match")
        private Integer isMatch;

        /**
         * Boxed Boolean, so a reply can yield true, false or null. getIsOwner and getOwner both
         * pass that null through, while isEditable turns it into false.
         */
        @SerializedName("is_owner")
        private Boolean is_owner;

        @SerializedName("is_updated")
        private Boolean is_updated;

        /**
         * Primitive boolean. A missing key leaves false, and there is no null case, unlike
         * is_owner and is_updated.
         */
        @SerializedName("partial_update")
        private boolean partial_update;

        /**
         * Exposed through both getDaysPerMatch and getTestMatchDays, which return this same value.
         */
        @SerializedName("days_per_match")
        private Integer days_per_match;

        @SerializedName("is_qf")
        private Integer isQf;

        @SerializedName("num_rr")
        private Integer numRr;

        @SerializedName("no_of_officials")
        private Integer noOfOfficials;

        @SerializedName("no_of_groups")
        private Integer noOfGroups;

        /**
         * Read by two getters, getNoOfQualifier and getNoOfQualifiers, so either name gives the
         * same number.
         */
        @SerializedName("no_of_qualifier")
        private Integer noOfQualifier;

        @SerializedName("no_of_matches")
        private Integer noOfMatches;

        @SerializedName("no_of_teams")
        private Integer noOfTeams;

        @SerializedName("overs")
        private Integer overs;

        @SerializedName("description")
        private String description;

        @SerializedName("club_id")
        private Object clubId;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("sponsor_id")
        private Object sponsorId;

        @SerializedName("players_count")
        private Integer players_count;

        /**
         * Each element wraps a Team along with its group assignment. A missing key gives null, as
         * with venues.
         */
        @SerializedName("teams")
        private List<TeamEntry> teams = null;

        @SerializedName("officials")
        private List<Player> officials = null;

        @SerializedName("matches")
        private List<Match> matches = null;

        /**
         * Group names as plain strings. getGroups and getGroupNames both return this same list
         * object.
         */
        @SerializedName("groups")
        private List<String> groups = null;

        // Getters
        public Integer getId() { return id; }
        public String getName() { return name; }

        public String getDescription() { return description; }

        public Integer getOvers() { return overs; }
        /**
         * Maps the players_count key. This is separate from Team.player_count, which is a
         * different field on each team.
         */
        public Integer getPlayersCount() { return players_count; }
        public Integer getNoOfOfficials() { return noOfOfficials; }
        public String getStartDate() { return startDate; }
        public String getEndDate() { return endDate; }
        public String getScheduleType() { return scheduleType; }
        public String getImage() { return image; }
        public Integer getIsMatch() { return isMatch; }
        public String getLogo() { return logo; }
        public Integer getOverLimit() { return overLimit; }
        public Integer getNoOfVenues() { return noOfVenues; }
        public Integer getNoOfGroups() { return noOfGroups; }
        public Integer getNoOfQualifier() { return noOfQualifier; }
        /**
         * Alias of getNoOfQualifier that returns the same field, so callers may use either
         * spelling.
         */
        public Integer getNoOfQualifiers() { return noOfQualifier; }
        public Integer getNumRr() { return numRr; }

        public Integer getGroup() {
            return group;
        }

        public List<String> getGroups() {
            return groups;
        }

        public String getInterested() {
            return interested;
        }

        public Boolean getIsOwner() {
            return is_owner;
        }

        public Boolean getIsUpdated() {
            return is_updated;
        }

        public List<Match> getMatches() {
            return matches;
        }

        public List<Player> getOfficials() {
            return officials;
        }

        public Integer getNoOfMatches() {
            return noOfMatches;
        }

        public Integer getNoOfTeams() {
            return noOfTeams;
        }

        public boolean isPartialUpdate() {
            return partial_update;
        }

        public Integer getDaysPerMatch() {
            return days_per_match;
        }

        // Names the match-creation and scheduling screens read these fields by.
        public Integer getTournamentId() { return id; }
        /**
         * Returns the raw Integer from the group key, not a boolean. Callers decide how to read
         * its values, and they get null if the key is absent.
         */
        public Integer getHasGroups() { return group; }
        public List<String> getGroupNames() { return groups; }
        /**
         * Returns the same list as getMatches, under a singular name.
         */
        public List<Match> getMatch() { return matches; }
        public Integer getOfficialsCount() { return noOfOfficials; }
        public Integer getTestMatchDays() { return days_per_match; }
        public Boolean getOwner() { return is_owner; }
        public Boolean getUpdated() { return is_updated; }
        /**
         * Boolean.TRUE.equals avoids unboxing null. For example, is_owner null gives false, false
         * gives false, and only true gives true.
         */
        public boolean isEditable() { return Boolean.TRUE.equals(is_owner); }
        /**
         * Returns the primitive partial_update as is, so a reply without that key reads as not
         * editable.
         */
        public boolean isMatchEditable() { return partial_update; }
    }

    /**
     * A venue as the server sends it. Latitude and longitude arrive as strings, and only the
     * display fields have getters.
     */
    public static class Venue implements Serializable {
        @SerializedName("city")
        private String city;

        @SerializedName("city_id")
        private Integer cityId;

        @SerializedName("country")
        private String country;

        @SerializedName("country_id")
        private Integer countryId;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("id")
        private Integer id;

        /**
         * A String, not a number. Gson's String adapter still accepts a JSON number here and keeps
         * its text, so callers have to parse it before doing any arithmetic.
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        @SerializedName("location")
        private String location;

        @SerializedName("location_map")
        private String locationMap;

        @SerializedName("name")
        private String name;

        @SerializedName("state")
        private String state;

        @SerializedName("state_id")
        private Integer stateId;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("user_id")
        private Integer userId;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public Integer getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Link row between the tournament and a team. teamId is the team key, id is this row's own
     * key, and group_name places the team in a group.
     */
    public static class TeamEntry implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("team_id")
        private Integer teamId;

        @SerializedName("group_name")
        private String groupName;

        @SerializedName("tournament_id")
        private Integer tournamentId;

        /**
         * The nested team object. It is null if the reply sends only the ids, so check getTeam
         * before you read its name or logo.
         */
        @SerializedName("team")
        private Team team;

        public Team getTeam() {
            return team;
        }

        /**
         * Comes from the team_id key. It can be read even when the nested team object is missing.
         */
        public Integer getTeamId() {
            return teamId;
        }
    }

    /**
     * Team record nested inside a TeamEntry. Several of its keys are declared as Object, which
     * follows the same runtime-type rule as TournamentDetail.deletedAt.
     */
    public static class Team implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("creator_id")
        private Object creatorId;

        @SerializedName("name")
        private String name;

        @SerializedName("short_name")
        private String shortName;

        @SerializedName("logo")
        private String logo;

        @SerializedName("logo_image")
        private String logoImage;

        @SerializedName("description")
        private Object description;

        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("country")
        private Object country;

        @SerializedName("flag")
        private Object flag;

        @SerializedName("emblem")
        private Object emblem;

        @SerializedName("playing_since")
        private Object playingSince;

        @SerializedName("matches")
        private Integer matches;

        @SerializedName("matches_win")
        private Integer matchesWin;

        /**
         * Parsed as a Double. A missing key leaves null, not 0.0.
         */
        @SerializedName("win_percentage")
        private Double winPercentage;

        @SerializedName("player_count")
        private Integer player_count;

        @SerializedName("slug")
        private String slug;

        @SerializedName("current_designations")
        private Object currentDesignations;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("deleted_at")
        private Object deletedAt;

        public String getName() {
            return name;
        }

        public Integer getId() {
            return id;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public String getShortName() {
            return shortName;
        }

        public Integer getUserId() {
            return userId;
        }
    }

    /**
     * Element type of the tournament's officials list. Only id, name and avatar can be read from
     * outside.
     */
    public static class Player implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("username")
        private String username;

        @SerializedName("profile_url")
        private String profileUrl;

        @SerializedName("fname")
        private String fname;

        @SerializedName("lname")
        private String lname;

        @SerializedName("phone")
        private String phone;

        @SerializedName("image")
        private String image;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("online")
        private Integer online;

        @SerializedName("country_code")
        private Integer countryCode;

        public String getAvatar() {
            return avatar;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A match as listed inside a tournament. It mixes numeric team keys with display fields such
     * as names, logos and tournament artwork, and it reports progress flags as strings or integers
     * just as the server sends them.
     */
    public static class Match implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("tournament_id")
        private Integer tournamentId;

        /**
         * Comes from the team_a key, which is a different field from team_a_id. getTeamAId reads
         * team_a_id, and no getter returns this one.
         */
        @SerializedName("team_a")
        private Integer teamA;

        @SerializedName("team_b")
        private Integer teamB;

        @SerializedName("time")
        private String time;

        @SerializedName("end_time")
        private String endTime;

        @SerializedName("group_type")
        private String groupType;

        @SerializedName("group_value")
        private String groupValue;

        /**
         * Object, so the value may arrive as any JSON type.
         */
        @SerializedName("chose_to")
        private Object choseTo;

        @SerializedName("match_time")
        private Object matchTime;

        @SerializedName("status")
        private Integer status;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("team_a_name")
        private String team_a_name;

        public String getTeamBLogo() {
            return team_b_logo;
        }

        public String getTeamBName() {
            return team_b_name;
        }

        public String getTime() {
            return time;
        }

        public Integer getTournamentId() {
            return tournamentId;
        }

        public String getTournamentCover() {
            return tournament_cover;
        }

        public String getTournamentLogo() {
            return tournament_logo;
        }

        public String getTournamentName() {
            return tournament_name;
        }

        public String getVenue() {
            return venue;
        }

        /**
         * Venue arrives here as a flat string, not as a Venue object, unlike
         * TournamentDetail.venues.
         */
        @SerializedName("venue")
        private String venue;
        @SerializedName("tournament_name")
        private String tournament_name;
        @SerializedName("tournament_logo")
        private String tournament_logo;
        @SerializedName("tournament_cover")
        private String tournament_cover;
        @SerializedName("team_a_logo")
        private String team_a_logo;
        @SerializedName("team_b_logo")
        private String team_b_logo;
        @SerializedName("team_b_name")
        private String team_b_name;


        /**
         * This is the field that getTeamAId returns; team_b_id does the same for getTeamBId.
         */
        @SerializedName("team_a_id")
        private Integer team_a_id;

        @SerializedName("team_b_id")
        private Integer team_b_id;

        @SerializedName("match_number")
        private Integer matchNumber;

        @SerializedName("man_of_the_match")
        private Object manOfTheMatch;

        @SerializedName("is_match_abandoned")
        private Boolean is_match_abandoned;

        @SerializedName("current_inning_number")
        private Integer currentInningNumber;

        @SerializedName("current_inning")
        private Integer current_inning;

        /**
         * Separate from id. getMatchId returns this value and getId returns id, so both keys have
         * to be present for both getters to give non-null results.
         */
        @SerializedName("match_id")
        private Integer match_id;

        /**
         * Progress flags such as this one, is_toss_done and is_playerselected are Strings, so
         * callers compare text. A JSON number or boolean under these keys is turned into its text
         * by Gson's String adapter.
         */
        @SerializedName("is_match_started")
        private String is_match_started;

        @SerializedName("overs")
        private Integer overs;

        @SerializedName("is_tie")
        private Boolean is_tie;

        @SerializedName("match_status_message")
        private String match_status_message;

        @SerializedName("is_playerselected")
        private String is_playerselected;

        @SerializedName("is_scorer")
        private String is_scorer;

        @SerializedName("is_backup")
        private String is_backup;

        @SerializedName("team_won_by")
        private String team_won_by;

        @SerializedName("is_toss_done")
        private String is_toss_done;

        @SerializedName("is_playing_eleven_selected")
        private String is_playing_eleven_selected;

        @SerializedName("is_team_a_playing_eleven_selected")
        private String is_team_a_playing_eleven_selected;

        @SerializedName("is_team_b_playing_eleven_selected")
        private String is_team_b_playing_eleven_selected;

        @SerializedName("is_dls")
        private String is_dls;

        @SerializedName("scorer")
        private Object scorer;

        @SerializedName("is_completed")
        private Integer is_completed;

        @SerializedName("match_on")
        private String matchOn;

        @SerializedName("is_match_end")
        private Integer is_match_end;

        /**
         * wonBy is an Integer, while team_won_by above is a String. They come from two different
         * keys.
         */
        @SerializedName("won_by")
        private Integer wonBy;

        @SerializedName("is_super_over_selected")
        private Boolean is_super_over_selected;

        @SerializedName("toss_won_by")
        private Object tossWonBy;

        @SerializedName("batting_team_id")
        private Integer batting_team_id;

        @SerializedName("bowling_team_id")
        private Integer bowling_team_id;

        @SerializedName("players_selected_api")
        private String players_selected_api;

        @SerializedName("over_limit")
        private Integer overLimit;

        @SerializedName("players_count")
        private Integer players_count;

        @SerializedName("match_type")
        private Integer match_type;

        /**
         * The JSON key is officials, but the Java field is named official, and getOfficials
         * returns it.
         */
        @SerializedName("officials")
        private List<Official> official;


        public Integer getBattingTeamId() {
            return batting_team_id;
        }

        public Integer getBowlingTeamId() {
            return bowling_team_id;
        }

        public String getIsMatchStarted() {
            return is_match_started;
        }

        public Integer getCurrentInning() {
            return current_inning;
        }

        public Integer getId() { return id; }

        public Boolean getIsTie() {
            return is_tie;
        }

        public Boolean getIsMatchAbandoned() {
            return is_match_abandoned;
        }


        /**
         * Returns team_a_id, not team_a. Keep that in mind when you match a match to a TeamEntry.
         */
        public Integer getTeamAId() {

            return team_a_id;
        }

        public String getTeamALogo() {
            return team_a_logo;
        }

        public String getTeamAName() {
            return team_a_name;
        }

        /**
         * Alias of getTeamAName. getTeamTwoName likewise returns team_b_name.
         */
        public String getTeamOneName() {
            return team_a_name;
        }

        public String getTeamTwoName() {
            return team_b_name;
        }

        /**
         * A match official. Its ids are Strings, while Match keeps its ids as Integers, so compare
         * them as text or convert them first.
         */
        public static class Official  implements Serializable {


            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getRole() {
                return role;
            }

            public Integer getId() {
                return id;
            }

            /**
             * Returns a String. Checking it against an Integer id needs a conversion, since equals
             * between a String and an Integer is always false.
             */
            public String getUserId() {
                return user_id;
            }

            @SerializedName("match_id")
            private String match_id;

            @SerializedName("user_id")
            private String user_id;


            @SerializedName("role")
            private String role;

            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;

            @SerializedName("id")
            private Integer id;


            @SerializedName("name")
            private String name;


            @SerializedName("avatar")
            private String avatar;

        }

        public Integer getCurrentInningNumber() {
            return currentInningNumber;
        }

        public Integer getIsMatchEnd() {
            return is_match_end;
        }

        public Integer getMatchId() {
            return match_id;
        }

        public String getMatchStatusMessage() {
            return match_status_message;
        }

        public Integer getTeamBId() {
            return team_b_id;
        }

        public String getIsPlayerselected() {
            return is_playerselected;
        }

        public Integer getMatchType() {
            return match_type;
        }

        /**
         * Returns the list parsed from the officials key, or null if that key is missing.
         */
        public List<Official> getOfficials() {
            return official;
        }

        public Integer getPlayersCount() {
            return players_count;
        }

        public String getIsTossDone() {
            return is_toss_done;
        }

        public String getIsPlayingElevenSelected() {
            return is_playing_eleven_selected;
        }

        public String getIsTeamAPlayingElevenSelected() {
            return is_team_a_playing_eleven_selected;
        }

        public String getIsTeamBPlayingElevenSelected() {
            return is_team_b_playing_eleven_selected;
        }

        public String getIsScorer() {
            return is_scorer;
        }

        public Boolean getIsSuperOverSelected() {
            return is_super_over_selected;
        }

        /**
         * The match's own status code, kept apart from the response envelope's status.
         */
        public Integer getStatus() {
            return status;
        }
    }

}
