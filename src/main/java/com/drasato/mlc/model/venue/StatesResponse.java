/*
 * Maps a JSON reply with a numeric status, a message and a "data" list of states, each holding an
 * id, a name and the id of its country.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatesResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<State> data = null;

    public List<State> getData() {
        return data;
    }

    public static class State {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("country_id")
        private Integer countryId;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so a caller can relabel a state after parsing while id and countryId
         * stay as received.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
