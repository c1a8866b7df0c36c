/*
 * Gson model for a paged tournament list: the response carries a status, a has-more flag and a
 * page object, and the page carries the tournament rows plus paging fields. Each row gives a name,
 * id, logo, image and start and end dates in two forms, though only the human-readable dates have
 * getters.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentPageResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("has_more")
    private Boolean hasMore;
    @SerializedName("data")
    private TournamentPage data;
    /**
     * Typed Object, so Gson stores a String for a text URL and null for a JSON null or missing
     * key; the page keeps its own nextPageUrl, and that is the one with a getter.
     */
    @SerializedName("next_page_url")
    private Object nextPageUrl;

    public static class TournamentPage implements Serializable {

        /**
         * The paging counters current_page, from, to and per_page are boxed and read as null when
         * absent; none of them has a getter here.
         */
        @SerializedName("current_page")
        private Integer currentPage;
        @SerializedName("data")
        private List<TournamentInfo> data = null;
        @SerializedName("from")
        private Integer from;
        @SerializedName("next_page_url")
        private Object nextPageUrl;
        @SerializedName("path")
        private String path;
        @SerializedName("per_page")
        private Integer perPage;
        @SerializedName("prev_page_url")
        private Object prevPageUrl;
        @SerializedName("to")
        private Integer to;


        public List<TournamentInfo> getData() {
            return data;
        }

        /**
         * Returns Object, so a caller needs a null check and then a cast or toString to use it as
         * a URL.
         */
        public Object getNextPageUrl() {
            return nextPageUrl;
        }

        public static class TournamentInfo implements Serializable{

            @SerializedName("name")
            private String name;
            @SerializedName("tournament_id")
            private Integer tournamentId;

            @SerializedName("human_start_date")
            private String humanStartDate;

            @SerializedName("human_end_date")
            private String humanEndDate;

            public String getHumanEndDate() {
                return humanEndDate;
            }

            public String getHumanStartDate() {
                return humanStartDate;
            }

            @SerializedName("image")
            private String image;

            @SerializedName("logo")
            private String logo;

            @SerializedName("start_date")
            private String startDate;

            @SerializedName("end_date")
            private String endDate;

            public String getImage() {
                return image;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public Integer getTournamentId() {
                return tournamentId;
            }


        }

    }

    public TournamentPage getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

}
