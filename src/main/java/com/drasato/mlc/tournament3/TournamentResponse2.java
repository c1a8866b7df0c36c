/*
 * Models a paged tournament-list JSON reply that Gson fills in. The outer TournamentResponse2
 * wraps one TournamentPage, whose data list holds Tournament entries and whose next_page_url
 * points to the following page. Every field carries @Expose, so each is still read when the Gson
 * instance includes only exposed fields. Tournament is the one type with setters, for its follower
 * count and followed flag; everything else stays as parsed.
 */
package com.drasato.mlc.tournament3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its two nested classes, this outer class does not implement Serializable.
 */
public class TournamentResponse2 {

    @SerializedName("data")
    @Expose
    private TournamentPage data;

    /**
     * Boxed Boolean, so it is null rather than false when has_more is absent.
     */
    @SerializedName("has_more")
    @Expose
    private Boolean hasMore;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes a
     * String, a number a Double, an object a map, and null stays null.
     */
    @SerializedName("next_page_url")
    @Expose
    private Object nextPageUrl;

    @SerializedName("previous_page_url")
    @Expose
    private Object previousPageUrl;

    /**
     * Integer status code, unlike the String status in the match reply; null when absent.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public TournamentPage getData() {
        return data;
    }

    public Integer getStatus(){
        return status;
    }

    /**
     * One page of results plus its paging metadata.
     */
    public static class TournamentPage implements Serializable {

        @SerializedName("current_page")
        @Expose
        private Integer currentPage;

        /**
         * Tournaments on this page. The list is null, not empty, when the inner data key is
         * absent.
         */
        @SerializedName("data")
        @Expose
        private List<Tournament> data = null;

        /**
         * from and to are also Object, so a numeric value such as 1 arrives as the Double 1.0 and
         * must be converted before use as an int.
         */
        @SerializedName("from")
        @Expose
        private Object from;

        @SerializedName("last_page")
        @Expose
        private Integer lastPage;

        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;

        @SerializedName("path")
        @Expose
        private String path;

        @SerializedName("per_page")
        @Expose
        private Integer perPage;

        @SerializedName("prev_page_url")
        @Expose
        private Object prevPageUrl;

        @SerializedName("to")
        @Expose
        private Object to;

        @SerializedName("total")
        @Expose
        private Integer total;

        public List<Tournament> getData() {
            return data;
        }

        /**
         * Returns this page's own next_page_url as a String. This is not the outer response's
         * nextPageUrl field, which is typed Object.
         */
        public String getNextPageUrl(){
            return nextPageUrl;
        }
        public static class Tournament implements Serializable {

            @SerializedName("affiliated_to")
            @Expose
            private Object affiliatedTo;

            @SerializedName("ball_type")
            @Expose
            private String ballType;

            /**
             * can_update and is_followed are primitive booleans, so a missing key reads as false.
             */
            @SerializedName("can_update")
            @Expose
            private boolean can_update;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("end_date")
            @Expose
            private String endDate;

            /**
             * Boxed Integer, so getFollowersCount returns null when the key is absent; arithmetic
             * on it must check for null first.
             */
            @SerializedName("followers_count")
            @Expose
            private Integer followersCount;

            @SerializedName("format")
            @Expose
            private String format;

            @SerializedName("group")
            @Expose
            private Integer group;

            @SerializedName("human_end_date")
            @Expose
            private String humanEndDate;

            @SerializedName("human_start_date")
            @Expose
            private String humanStartDate;

            @SerializedName("id")
            @Expose
            private Integer id;

            @SerializedName("image")
            @Expose
            private String image;

            @SerializedName("is_followed")
            @Expose
            private boolean is_followed;

            @SerializedName("is_match")
            @Expose
            private Integer isMatch;

            @SerializedName("logo")
            @Expose
            private String logo;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("no_of_groups")
            @Expose
            private Integer noOfGroups;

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

            @SerializedName("players_count")
            @Expose
            private Integer playersCount;

            @SerializedName("start_date")
            @Expose
            private String startDate;

            @SerializedName("type")
            @Expose
            private Integer type;

            @SerializedName("user_id")
            @Expose
            private Integer userId;

            @SerializedName("user_type")
            @Expose
            private String user_type;

            /**
             * start_date and end_date stay as raw JSON strings. The human_start_date and
             * human_end_date keys are read into separate fields.
             */
            public String getEndDate(){
                return endDate;
            }

            public Integer getFollowersCount(){
                return followersCount;
            }

            public Integer getId(){
                return id;
            }

            public String getImage(){
                return image;
            }

            public String getName(){
                return name;
            }

            public String getStartDate(){
                return startDate;
            }

            public String getUserType(){
                return user_type;
            }

            public boolean getCanUpdate(){
                return can_update;
            }

            public boolean getIsFollowed(){
                return is_followed;
            }
            /**
             * setFollowersCount and setIsFollowed change only this in-memory object; nothing in
             * this class sends the new values anywhere.
             */
            public void setFollowersCount(Integer followersCount){
                this.followersCount = followersCount;
            }

            public void setIsFollowed(boolean is_followed){
                this.is_followed = is_followed;
            }

        }
    }
}
