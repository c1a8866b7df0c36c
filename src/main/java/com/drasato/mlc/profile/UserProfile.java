/*
 * Gson maps a user-profile JSON object onto these fields by the key in each @SerializedName,
 * filling the nested CricketDetails and Address2 objects from the "cricket" and "address" keys.
 * None of the classes declares a setter or constructor, so values are set only by reflection
 * during deserialization and read back through getters. All three classes implement Serializable,
 * so a parsed profile can be passed through Java serialization together with its nested objects.
 */
package com.drasato.mlc.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    /**
     * Kept as a String, unlike the boolean is_cricket below, so Gson stores a JSON string, number
     * or boolean here as its text.
     */
    @SerializedName("is_cricket_details")
    private String is_cricket_details;

    @SerializedName("message")
    private String message;

    /**
     * A String here, whereas TournamentResponse and MatchListResponse read their status as an
     * Integer.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("username")
    private String username;

    @SerializedName("fname")
    private String fname;

    @SerializedName("lname")
    private String lname;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * Boxed Integer, so a missing or null key leaves it null, and comparing getIsMobileVerify()
     * with an int such as 1 then unboxes and throws NullPointerException.
     */
    @SerializedName("is_mobile_verify")
    private Integer is_mobile_verify;

    @SerializedName("gender")
    private String gender;

    @SerializedName("dob")
    private String dob;

    /**
     * Built from the nested JSON object and left null when the key is missing, so getAddress()
     * callers must check it before calling getCity() or getCountry().
     */
    @SerializedName("address")
    private Address2 address;

    /**
     * Primitive boolean, so a missing or null key leaves it false rather than null.
     */
    @SerializedName("is_cricket")
    private boolean is_cricket;

    @SerializedName("height")
    private String height;

    @SerializedName("weight")
    private String weight;

    /**
     * With Object as the element type, Gson builds each entry from the JSON value itself: a
     * String, a Double for any number, a Boolean, or a map or list for nested structures.
     */
    @SerializedName("sports_i_play")
    private List<Object> sports_i_play;

    @SerializedName("sports_i_follow")
    private List<Object> sports_i_follow;

    /**
     * Null when the key is missing or null, so getCricket() callers must check it before reading
     * the role or styles.
     */
    @SerializedName("cricket")
    private CricketDetails cricket;

    public Address2 getAddress() {
        return address;
    }

    public String getCountryCode() {
        return country_code;
    }

    public CricketDetails getCricket() {
        return cricket;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFname() {
        return fname;
    }

    public String getGender() {
        return gender;
    }

    public Integer getIsMobileVerify() {
        return is_mobile_verify;
    }

    public String getLname() {
        return lname;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Only the role, playing level, start year, bowling arm, batting style, bowling style and
     * batting order have getters. The id, user_id and timestamp keys are stored but have no
     * getter.
     */
    public static class CricketDetails implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("user_id")
        private String user_id;

        @SerializedName("role")
        private String role;

        @SerializedName("bowling_arm")
        private String bowling_arm;

        @SerializedName("batting_style")
        private String batting_style;

        @SerializedName("bowling_style")
        private String bowling_style;

        /**
         * Reads playing_level, which is declared further down; Gson matches fields by key name, so
         * the order of fields and getters has no effect on parsing.
         */
        public String getPlayingLevel() {
            return playing_level;
        }

        public String getRole() {
            return role;
        }

        /**
         * The year stays a String, so a caller that needs a number must parse it and handle a null
         * or non-numeric value.
         */
        public String getStartPlayYear() {
            return start_play_year;
        }



        @SerializedName("playing_level")
        private String playing_level;

        @SerializedName("start_play_year")
        private String start_play_year;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("updated_at")
        private String updated_at;

        @SerializedName("deleted_at")
        private String deleted_at;

        @SerializedName("batting_order")
        private String batting_order;


        public String getBowlingArm() {
            return bowling_arm;
        }

        public String getBattingStyle() {
            return batting_style;
        }

        public String getBowlingStyle() {
            return bowling_style;
        }

        public String getBattingOrder() {
            return batting_order;
        }
    }

    /**
     * Ids, coordinates and place_id are all Strings, so lat and lng need parsing before any
     * numeric use. Only the country, state and city names have getters.
     */
    public static class Address2 implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("location")
        private String location;

        @SerializedName("location_map")
        private String location_map;

        @SerializedName("country_id")
        private String country_id;

        @SerializedName("state_id")
        private String state_id;

        @SerializedName("city_id")
        private String city_id;

        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        @SerializedName("place_id")
        private String place_id;

        @SerializedName("country")
        private String country;

        @SerializedName("state")
        private String state;

        @SerializedName("city")
        private String city;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("updated_at")
        private String updated_at;

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }
    }

}
