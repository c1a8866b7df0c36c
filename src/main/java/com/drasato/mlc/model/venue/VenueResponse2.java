/*
 * Maps the reply for a single venue: a status and message plus one VenueInfo with an id, a name
 * and a city. Unlike VenuesResponse, whose status is an Integer, status here is read as a String.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VenueResponse2 {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("venue")
    private VenueInfo venue;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public VenueInfo getVenue() {
        return venue;
    }

    /**
     * Serializable, so a parsed venue can be handed on through Java serialization; the enclosing
     * response is not Serializable.
     */
    public static class VenueInfo implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;

        @SerializedName("city")
        private String city;

        public Integer getId() {
            return id;
        }

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

    }
}
