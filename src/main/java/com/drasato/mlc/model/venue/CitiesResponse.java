/*
 * Maps a JSON reply with a numeric status, a message and a "data" list of cities, each holding an
 * id, a name and the id of its state.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitiesResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<City> data = null;

    public List<City> getData() {
        return data;
    }

    public static class City {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("state_id")
        private Integer stateId;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the bare name, so a City rendered through toString shows as its name, and as
         * null when the JSON gave none.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
