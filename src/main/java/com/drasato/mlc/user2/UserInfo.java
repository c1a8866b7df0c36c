/*
 * Holds a user's personal details as Gson reads them, with nested objects for the address and the
 * cricket profile. Only a few text fields have getters; the rest are reachable only by reflection.
 * Because every field carries @Expose, the same fields are read whether or not Gson is set to skip
 * unannotated ones.
 */
package com.drasato.mlc.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("venue_id")
    @Expose
    private Integer venueId;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    /**
     * Fields typed Object take whatever JSON form arrives: null stays null, a string becomes a
     * String, a number a Double and an object a map, so callers must check the type before
     * casting.
     */
    @SerializedName("about")
    @Expose
    private Object about;

    @SerializedName("facebook_url")
    @Expose
    private Object facebookUrl;

    @SerializedName("instagram_url")
    @Expose
    private Object instagramUrl;

    @SerializedName("twitter_url")
    @Expose
    private Object twitterUrl;

    @SerializedName("linkedin_url")
    @Expose
    private Object linkedinUrl;

    @SerializedName("country_id")
    @Expose
    private Object countryId;

    /**
     * Weight and height are free-text Strings, and the unit for weight is held separately in
     * weightUnit, so both are needed to read it.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("city_id")
    @Expose
    private Object cityId;

    @SerializedName("state_id")
    @Expose
    private Object stateId;

    /**
     * The birth date arrives under both dob and date_of_birth; getDateOfBirth returns only
     * date_of_birth, so dob is never read through a getter.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("nickname")
    @Expose
    private Object nickname;

    @SerializedName("favourite_club")
    @Expose
    private Object favouriteClub;

    @SerializedName("favourite_sport_personality")
    @Expose
    private String favouriteSportPersonality;

    @SerializedName("is_cricket")
    @Expose
    private Boolean isCricket;

    @SerializedName("is_cricket_details")
    @Expose
    private Boolean isCricketDetails;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;

    @SerializedName("favourite_sport_brand")
    @Expose
    private Object favouriteSportBrand;

    @SerializedName("profession")
    @Expose
    private String profession;

    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;

    @SerializedName("country_label")
    @Expose
    private Object countryLabel;

    @SerializedName("state_label")
    @Expose
    private Object stateLabel;

    @SerializedName("city_label")
    @Expose
    private Object cityLabel;

    @SerializedName("venue_label")
    @Expose
    private String venueLabel;

    @SerializedName("address")
    @Expose
    private UserLocation address;

    @SerializedName("cricket")
    @Expose
    private CricketProfile cricket;

    /**
     * The explicit null initializer matches what Gson leaves for an absent key: the list stays
     * null, never empty, so check for null before iterating.
     */
    @SerializedName("sports_i_play")
    @Expose
    private List<Object> sportsIPlay = null;

    @SerializedName("sports_i_follow")
    @Expose
    private List<Object> sportsIFollow = null;

    public String getDateOfBirth() { return dateOfBirth; }

    public String getFavouriteSportPersonality() {
        return favouriteSportPersonality;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getProfession() {
        return profession;
    }

    public String getWeight() {
        return weight;
    }
}
