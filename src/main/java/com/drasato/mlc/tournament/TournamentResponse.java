/*
 * Models a paged tournament list reply parsed by Gson: a message and an Integer status wrap
 * TournamentData, which holds a TournamentPage of entries and paging numbers. Every field carries
 * @Expose, so the fields map the same whether or not Gson is built to exclude fields lacking that
 * annotation.
 */
package com.drasato.mlc.tournament;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentResponse {

    @Expose
    @SerializedName("data")
    private TournamentData data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Integer status;


    public static class TournamentData implements Serializable {

        /**
         * Typed as Object, so Gson builds whatever the JSON holds: a map for an object, a Double
         * for a number, a String, or null.
         */
        @Expose
        @SerializedName("createTournamenetRoute")
        private Object createTournamenetRoute;
        @Expose
        @SerializedName("tournaments")
        private TournamentPage tournaments;

        public static class TournamentPage implements Serializable {
            @Expose
            @SerializedName("current_page")
            private Integer currentPage;
            /**
             * Entries stay untyped, and each JSON object in the array becomes a Gson map. The null
             * initializer matches what a missing key leaves.
             */
            @Expose
            @SerializedName("data")
            private List<Object> data = null;
            @Expose
            @SerializedName("from")
            private Integer from;
            @Expose
            @SerializedName("last_page")
            private Integer lastPage;
            /**
             * Typed as Object, like prevPageUrl below, so its value keeps whatever JSON type it
             * arrives in.
             */
            @Expose
            @SerializedName("next_page_url")
            private Object nextPageUrl;
            @Expose
            @SerializedName("path")
            private String path;
            @Expose
            @SerializedName("per_page")
            private Integer perPage;
            @Expose
            @SerializedName("prev_page_url")
            private Object prevPageUrl;
            @Expose
            @SerializedName("to")
            private Integer to;
            @Expose
            @SerializedName("total")
            private Integer total;

        }


    }

}
