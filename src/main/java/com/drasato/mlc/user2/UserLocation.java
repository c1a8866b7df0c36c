/*
 * Holds a place record, nested as the address of UserInfo, that Gson fills from JSON; it has no
 * accessors.
 */
package com.drasato.mlc.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLocation implements Serializable {

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * City, state and country each come both as a numeric id and as a name String.
     */
    @SerializedName("city_id")
    @Expose
    private Integer cityId;

    @SerializedName("state_id")
    @Expose
    private Integer stateId;

    @SerializedName("country_id")
    @Expose
    private Integer countryId;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("place_id")
    @Expose
    private String placeId;

    /**
     * Coordinates arrive as Strings, so Double.parseDouble on them throws NumberFormatException
     * for empty or malformed text and NullPointerException when the key is missing.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    @SerializedName("location_map")
    @Expose
    private String locationMap;
}
