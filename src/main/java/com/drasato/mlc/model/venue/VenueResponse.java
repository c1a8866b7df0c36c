/*
 * Gson parses the reply into a status, a message and one nested Venue. Fields have getters only,
 * so the reply is read-only after parsing.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of adding a new venue (add_new_venue): status 1 or 0, message, and the venue created.
 * Posted on to other screens in a VenueAddedEvent.
 */
public class VenueResponse {

    /**
     * Boxed: 1 or 0 as sent, or null if absent.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no venue key.
     */
    @SerializedName("venue")
    private Venue venue;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Venue getVenue() {
        return venue;
    }

    /**
     * Serializable, unlike the outer reply, so the venue alone can travel in a Bundle or Intent
     * extra.
     */
    public static class Venue implements Serializable {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("location")
        private String location;

        @SerializedName("city")
        private String city;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public String getCity() {
            return city;
        }
    }
}
