/*
 * Models one page of a paged tournament list as Gson reads it: the outer object carries the status
 * and a page object, the page carries its paging fields and the list of tournaments, and each
 * tournament is a flat record of its settings. Callers reach the data through
 * getData().getTournaments() and learn about the next page from getNextPage(). The nested classes
 * are static so Gson can create them without an outer instance, and each level is Serializable so
 * the whole tree can be serialized together.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentListResponse2 implements Serializable {

    @SerializedName("data")
    private TournamentPage data;

    /**
     * Status is a String here, unlike the Integer status of TournamentDetailResponse, so compare
     * it as text.
     */
    @SerializedName("status")
    private String status;

    public TournamentPage getData() { return data; }
    public String getStatus() { return status; }

    /**
     * Only next_page and tournaments have getters; Gson fills the other paging fields, but this
     * class gives no way to read them.
     */
    public static class TournamentPage implements Serializable {

        /**
         * Page numbers and counts are Strings, except last_page, which is a primitive int and
         * stays 0 if absent; Gson also accepts a JSON number for a String field and stores its
         * text.
         */
        @SerializedName("current_page")
        private String current_page;

        @SerializedName("next_page")
        private String next_page;

        /**
         * Boxed Boolean, so an absent key leaves it null rather than false.
         */
        @SerializedName("has_more_pages")
        private Boolean has_more_pages;

        @SerializedName("per_page")
        private String per_page;

        @SerializedName("last_page")
        private int last_page;

        @SerializedName("total")
        private String total;

        @SerializedName("tournaments")
        private List<Tournament> tournaments;

        public String getNextPage() { return next_page; }
        public List<Tournament> getTournaments() { return tournaments; }

        /**
         * Most numeric or flag-like settings are kept as Strings, so callers must parse them
         * before doing arithmetic.
         */
        public static class Tournament implements Serializable {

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

            @SerializedName("description")
            private String description;

            @SerializedName("start_date")
            private String start_date;

            @SerializedName("end_date")
            private String end_date;

            @SerializedName("type")
            private String type;

            @SerializedName("group")
            private String group;

            @SerializedName("teams_in_group")
            private String teams_in_group;

            @SerializedName("extra_rr_matches")
            private String extra_rr_matches;

            @SerializedName("num_rr")
            private String num_rr;

            @SerializedName("over_limit")
            private String over_limit;

            @SerializedName("overs")
            private String overs;

            @SerializedName("no_of_groups")
            private String no_of_groups;

            @SerializedName("no_of_matches")
            private String no_of_matches;

            @SerializedName("no_of_teams")
            private String no_of_teams;

            @SerializedName("no_of_venues")
            private String no_of_venues;

            @SerializedName("no_of_qualifier")
            private String no_of_qualifier;

            @SerializedName("no_of_officials")
            private String no_of_officials;

            @SerializedName("is_qf")
            private String is_qf;

            @SerializedName("is_match")
            private String is_match;

            @SerializedName("schedule_type")
            private String schedule_type;

            @SerializedName("host")
            private String host;

            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;

            @SerializedName("deleted_at")
            private String deleted_at;

            @SerializedName("players_count")
            private String players_count;

            @SerializedName("sponsor_id")
            private String sponsor_id;

            @SerializedName("user_id")
            private String user_id;

            @SerializedName("club_id")
            private String club_id;

            /**
             * Only followers_count is a boxed Integer; it is null when the key is absent, so
             * unboxing it directly would throw.
             */
            @SerializedName("followers_count")
            private Integer followers_count;

            // ✅ Getters
            public String getId() { return id; }
            /**
             * Returns the same id field as getId, giving two names for one value.
             */
            public String getTournamentId() { return id; }
            public String getName() { return name; }
            public String getImage() { return image; }
            public String getStartDate() { return start_date; }
            public String getEndDate() { return end_date; }
            public String getIsMatch() { return is_match; }
            public Integer getFollowersCount() { return followers_count; }
        }
    }
}
