/*
 * Models the JSON body of a paged tournament list for Gson. The top level holds status, key,
 * message and data. data is a TournamentPage that holds pagination counters and a list of
 * Tournament entries, and each entry may carry a nested PageInfo with its PageType. Every field
 * carries both @SerializedName and @Expose, so parsing works whether or not the Gson instance is
 * limited to exposed fields. Tournament is the only class with setters, for its follow flag and
 * follower count, so those two values can change after parsing. Neither setter touches the other
 * value.
 */
package com.drasato.mlc.tournament3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentResponse {

    @SerializedName("status")
    @Expose
    private Integer status;


    @SerializedName("key")
    @Expose
    private String key;


    @SerializedName("message")
    @Expose
    private String message;


    /**
     * The paged payload; null when the body has no data key.
     */
    @SerializedName("data")
    @Expose
    private TournamentPage data;


    public TournamentPage getData() {
        return data;
    }

    /**
     * Returns the boxed status. Compare it with equals, or null-check it before unboxing to an
     * int.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Page wrapper. Besides the entries under data, it parses current_page, from, to, last_page,
     * per_page, total and both page URLs, but only the entries and next_page_url have getters.
     */
    public static class TournamentPage implements Serializable {
        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        /**
         * The explicit null means a page without a data key yields null from both getItems and
         * getData rather than an empty list, so check for null before iterating.
         */
        @SerializedName("data")
        @Expose
        private List<Tournament> data = null;
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        /**
         * Stays null when next_page_url is missing or JSON null, so callers check it before
         * building a request from it.
         */
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("per_page")
        @Expose
        private Integer perPage;
        /**
         * Typed Object, so Gson stores whatever JSON value arrives: a String for text, a Double
         * for a number, null for JSON null.
         */
        @SerializedName("prev_page_url")
        @Expose
        private Object prevPageUrl;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total")
        @Expose
        private Integer total;

        /**
         * getItems and getData return the same list reference, so edits made through either show
         * in both.
         */
        public List<Tournament> getItems() {
            return this.data;
        }

        public List<Tournament> getData() {
            return this.data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }



        /**
         * One tournament entry. Numeric attributes are Integer wrappers and stay null when absent,
         * and values of open shape are typed Object. can_update and is_followed are primitive
         * booleans that fall back to false when their key is missing.
         */
        public static class Tournament implements Serializable {

            /**
             * Typed Object, so Gson picks the Java type from the JSON token: text becomes String,
             * a number Double and an object a Map. The same holds for every Object field in this
             * class.
             */
            @SerializedName("affiliated_to")
            @Expose
            private Object affiliatedTo;
            @SerializedName("ball_type")
            @Expose
            private Object ballType;
            @SerializedName("club_id")
            @Expose
            private Object clubId;
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            @SerializedName("days_per_match")
            @Expose
            private Integer daysPerMatch;
            @SerializedName("deleted_at")
            @Expose
            private Object deletedAt;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("end_date")
            @Expose
            private String endDate;
            @SerializedName("extra_rr_matches")
            @Expose
            private Integer extraRrMatches;
            @SerializedName("full_logo")
            @Expose
            private String fullLogo;
            @SerializedName("group_wise_teams_count")
            @Expose
            private Object groupWiseTeamsCount;
            @SerializedName("host")
            @Expose
            private Object host;
            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("image")
            @Expose
            private String image;
            @SerializedName("is_match")
            @Expose
            private Integer isMatch;
            @SerializedName("is_qf")
            @Expose
            private Integer isQf;
            @SerializedName("logo")
            @Expose
            private String logo;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("group")
            @Expose
            private Integer group;
            @SerializedName("no_of_groups")
            @Expose
            private Integer noOfGroups;
            @SerializedName("no_of_matches")
            @Expose
            private Integer noOfMatches;
            @SerializedName("no_of_officials")
            @Expose
            private Integer noOfOfficials;
            @SerializedName("no_of_qualifier")
            @Expose
            private Integer noOfQualifier;
            @SerializedName("no_of_teams")
            @Expose
            private Integer noOfTeams;
            @SerializedName("no_of_venues")
            @Expose
            private Integer noOfVenues;
            @SerializedName("num_rr")
            @Expose
            private Integer numRr;
            @SerializedName("organized_by")
            @Expose
            private Object organizedBy;
            @SerializedName("over_limit")
            @Expose
            private Integer overLimit;
            @SerializedName("overs")
            @Expose
            private Integer overs;
            @SerializedName("page_id")
            @Expose
            private Object pageId;
            @SerializedName("parent_id")
            @Expose
            private Object parentId;
            @SerializedName("players_count")
            @Expose
            private Integer playersCount;
            @SerializedName("schedule_type")
            @Expose
            private String scheduleType;
            @SerializedName("sponcers")
            @Expose
            private Object sponcers;
            @SerializedName("sponsor_id")
            @Expose
            private Object sponsorId;
            @SerializedName("start_date")
            @Expose
            private String startDate;
            @SerializedName("status")
            @Expose
            private String status;
            @SerializedName("sub_tournament_name")
            @Expose
            private Object subTournamentName;
            @SerializedName("teams_in_group")
            @Expose
            private Object teamsInGroup;
            @SerializedName("tournament_url")
            @Expose
            private String tournamentUrl;
            @SerializedName("type")
            @Expose
            private Integer type;
            @SerializedName("updated_at")
            @Expose
            private String updatedAt;
            @SerializedName("user_id")
            @Expose
            private Integer userId;
            /**
             * user_type, followers_count, can_update and is_followed keep snake_case field names
             * while the rest are camelCase. Gson only looks at the annotation value, so this has
             * no effect on parsing.
             */
            @SerializedName("user_type")
            @Expose
            private String user_type;
            @SerializedName("venue_name")
            @Expose
            private String venueName;
            @SerializedName("followers_count")
            @Expose
            private Integer followers_count;
            @SerializedName("can_update")
            @Expose
            private boolean can_update;
            @SerializedName("is_followed")
            @Expose
            private boolean is_followed;
            /**
             * Nested page record under the page key; null when the entry has no page object.
             */
            @SerializedName("page")
            @Expose
            private PageInfo page;

            public String getEndDate() {
                return endDate;
            }

            public Integer getFollowersCount() {
                return followers_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getUserType() {

                return user_type;
            }

            /**
             * Reads the primitive can_update, so a missing key reports false rather than failing.
             */
            public boolean isCanUpdate() {
                return can_update;
            }

            public boolean isFollowed() {
                return is_followed;
            }

            /**
             * Overwrites the parsed count. setFollowed does not change it, so a caller toggling
             * the follow state adjusts it separately, e.g. from 10 to 11 after following.
             */
            public void setFollowersCount(Integer followers_count) {
                this.followers_count = followers_count;
            }

            /**
             * Replaces the parsed is_followed flag and leaves followers_count as it was.
             */
            public void setFollowed(boolean is_followed) {
                this.is_followed = is_followed;
            }


            /**
             * Declared without static, so at the language level each instance belongs to an
             * enclosing Tournament. Its fields are filled only through the Gson annotations and
             * have no getters.
             */
            class PageInfo implements Serializable {

                @SerializedName("id")
                @Expose
                private Integer id;
                @SerializedName("page_type_id")
                @Expose
                private Integer pageTypeId;
                @SerializedName("user_id")
                @Expose
                private Integer userId;
                @SerializedName("created_at")
                @Expose
                private String createdAt;
                @SerializedName("updated_at")
                @Expose
                private String updatedAt;
                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("slug")
                @Expose
                private String slug;
                @SerializedName("image")
                @Expose
                private String image;
                @SerializedName("cover")
                @Expose
                private String cover;
                @SerializedName("is_verified")
                @Expose
                private Integer isVerified;
                @SerializedName("is_blocked")
                @Expose
                private Integer isBlocked;
                @SerializedName("contact_primary")
                @Expose
                private Object contactPrimary;
                @SerializedName("contact_secondary")
                @Expose
                private Object contactSecondary;
                @SerializedName("is_active")
                @Expose
                private Integer isActive;
                @SerializedName("user_type")
                @Expose
                private String userType;
                @SerializedName("venue_label")
                @Expose
                private String venueLabel;
                @SerializedName("is_fan")
                @Expose
                private Boolean isFan;
                @SerializedName("fan_count")
                @Expose
                private Integer fanCount;
                @SerializedName("like_count")
                @Expose
                private Integer likeCount;
                @SerializedName("is_member")
                @Expose
                private String isMember;
                @SerializedName("type")
                @Expose
                private String type;
                @SerializedName("is_liked")
                @Expose
                private String isLiked;
                @SerializedName("members_count")
                @Expose
                private Integer membersCount;
                @SerializedName("page_url")
                @Expose
                private String pageUrl;
                @SerializedName("deleted_at")
                @Expose
                private Object deletedAt;
                @SerializedName("promoted")
                @Expose
                private Integer promoted;
                @SerializedName("order")
                @Expose
                private Object order;
                @SerializedName("about")
                @Expose
                private String about;
                @SerializedName("established_on")
                @Expose
                private Object establishedOn;
                @SerializedName("fan_for")
                @Expose
                private String fanFor;
                @SerializedName("access")
                @Expose
                private String access;
                @SerializedName("venue_id")
                @Expose
                private Object venueId;
                /**
                 * Nested object under the page_type key, modelled by PageType.
                 */
                @SerializedName("page_type")
                @Expose
                private PageType pageType;

                /**
                 * Innermost record of the tree: the id, name, order and slug of a page type, which
                 * Gson reads through the annotations.
                 */
                public class PageType implements Serializable {

                    @SerializedName("id")
                    @Expose
                    private Integer id;
                    @SerializedName("name")
                    @Expose
                    private String name;
                    @SerializedName("order")
                    @Expose
                    private Integer order;
                    @SerializedName("slug")
                    @Expose
                    private String slug;

                }
            }
        }
    }


}
