/*
 * Gson model for one page of a tournament list. The response holds a status and a
 * TournamentPageData, which carries paging fields plus the page's Tournament entries; each entry
 * may carry a TournamentMembership under "page". Nearly every value, including ids, counts and
 * flags, is read as a String, so callers parse numbers themselves. getHasMorePages and getNextPage
 * give the values needed to move to a following page.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentListResponse implements Serializable {

    /**
     * status is a String here, unlike the Integer status of the other responses; Gson also accepts
     * a JSON number, turning 1 into "1".
     */
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private TournamentPageData data;

    public TournamentPageData getData() { return data; }
    public String getStatus() { return status; }

    public static class TournamentPageData implements Serializable {
        /**
         * Kept as raw text; null when the key is absent or null.
         */
        @SerializedName("next_page")
        private String next_page;

        @SerializedName("has_more_pages")
        private Boolean has_more_pages;

        @SerializedName("total")
        private String total;

        @SerializedName("per_page")
        private String per_page;

        @SerializedName("current_page")
        private String current_page;

        /**
         * The only primitive field here: a missing or null last_page leaves 0 rather than null.
         */
        @SerializedName("last_page")
        private int last_page;

        @SerializedName("user_type")
        private String user_type;
        @SerializedName("tournaments")
        private List<Tournament> tournaments;

        /**
         * Boxed Boolean, so a missing has_more_pages gives null, and a loop such as while
         * (page.getHasMorePages()) would then throw NullPointerException.
         */
        public Boolean getHasMorePages() {
            return has_more_pages;
        }

        public String getNextPage() {
            return next_page;
        }

        public List<Tournament> getTournaments() { return tournaments; }

        public String getUserType() { return user_type; }

        public static class Tournament implements Serializable{
            @SerializedName("id")
            private String id;

            @SerializedName("name")
            private String name;

            @SerializedName("image")
            private String image;

            @SerializedName("logo")
            private String logo;

            @SerializedName("full_logo")
            private String full_logo;

            @SerializedName("start_date")
            private String start_date;

            @SerializedName("end_date")
            private String end_date;

            @SerializedName("user_id")
            private String user_id;

            @SerializedName("club_id")
            private String club_id;

            @SerializedName("sponsor_id")
            private String sponsor_id;

            @SerializedName("overs")
            private String overs;

            @SerializedName("over_limit")
            private String over_limit;

            /**
             * Element types depend on the JSON: Gson maps each venue to a String, Double, Boolean,
             * List or Map, so a number 3 becomes 3.0.
             */
            @SerializedName("venues")
            private List<Object> venues;

            @SerializedName("host")
            private String host;

            @SerializedName("type")
            private String type;

            @SerializedName("time_zone")
            private String time_zone;

            @SerializedName("description")
            private String description;

            @SerializedName("deleted_at")
            private String deleted_at;

            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;

            @SerializedName("group")
            private String group;

            @SerializedName("is_qf")
            private String is_qf;

            @SerializedName("num_rr")
            private String num_rr;

            @SerializedName("teams_in_group")
            private String teams_in_group;

            @SerializedName("extra_rr_matches")
            private String extra_rr_matches;

            @SerializedName("no_of_qualifier")
            private String no_of_qualifier;

            @SerializedName("schedule_type")
            private String schedule_type;

            @SerializedName("no_of_teams")
            private String no_of_teams;

            @SerializedName("no_of_groups")
            private String no_of_groups;

            @SerializedName("no_of_matches")
            private String no_of_matches;

            @SerializedName("no_of_venues")
            private String no_of_venues;

            @SerializedName("no_of_officials")
            private String no_of_officials;

            @SerializedName("players_count")
            private String players_count;

            /**
             * followers_count is Integer while the other counts are strings; a non-numeric value
             * here makes parsing of the whole response fail.
             */
            @SerializedName("followers_count")
            private Integer followers_count;

            @SerializedName("is_match")
            private String is_match;

            /**
             * Nested object with user_type and is_member strings; null when the entry has no page
             * key.
             */
            @SerializedName("page")
            private TournamentMembership page;

            /**
             * "0" when the tournament's point table is available.
             */
            @SerializedName("point_table")
            private String point_table;

            public String getId() { return this.id; }

            /**
             * Same value as getId; both return the id string, for example "15".
             */
            public String getTournamentId() { return this.id; }

            /**
             * Raw text of point_table with no conversion; "0".equals(getPointTable()) gives false
             * for null instead of throwing.
             */
            public String getPointTable() { return this.point_table; }

            public String getName() { return this.name; }

            public String getImage() { return this.image; }

            public String getLogo() { return this.logo; }

            public String getStartDate() { return this.start_date; }

            public String getEndDate() { return this.end_date; }

            /**
             * is_match stays a String here, although TournamentDetails2 and TournamentSummary read
             * the same key as Integer.
             */
            public String getIsMatch() { return this.is_match; }

            public String getTimeZone() { return this.time_zone; }

            public Integer getFollowersCount() { return this.followers_count; }


            public static class TournamentMembership implements Serializable {

                @SerializedName("user_type")
                private String user_type;

                @SerializedName("is_member")
                private String is_member;
            }
        }
    }
}
