/*
 * Maps a JSON reply with a numeric status, a message and a "data" list of countries, each holding
 * an id, a name and a sortname string.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountriesResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Gson replaces this initializer whenever the key is present; if "data" is missing, getData
     * returns null rather than an empty list.
     */
    @SerializedName("data")
    private List<Country> data = null;

    public List<Country> getData() {
        return data;
    }

    public static class Country {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("sortname")
        private String sortname;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
