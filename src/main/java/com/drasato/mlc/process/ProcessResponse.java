/*
 * Holds a process reply parsed by Gson: a message, a process id and a status as strings, plus a
 * user profile and a post list. Only the three strings have getters. The user and data objects are
 * filled into private fields that have no getter.
 */
package com.drasato.mlc.process;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcessResponse {

    public String getMessage() {
        return message;
    }

    /**
     * Package-private, so other classes in this package can read or set it directly as well as
     * through the getter.
     */
    @SerializedName("message")
    String message;

    public String getProcessId() {
        return processId;
    }

    @SerializedName("process_id")
    String processId;

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    String status;

    @SerializedName("user")
    private UserProfile user;

    @SerializedName("data")
    private PostData data;

   /**
    * A non-static inner class, so each instance is tied to a ProcessResponse; its fields are
    * private and have no getters.
    */
   public class UserProfile{
        @SerializedName("fname")
        private String fname;

        @SerializedName("lname")
        private String lname;

        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private Integer id;

        @SerializedName("phone")
        private String phone;

        @SerializedName("country_code")
        private Integer country_code;

        @SerializedName("username")
        private String username;
        @SerializedName("facebook_link")
        private String facebook_link;

        @SerializedName("image")
        private String image;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("espn_id")
        private String espn_id;

        @SerializedName("profile_url")
        private String profileUrl;

        /**
         * A Boolean wrapper, so it is null rather than false when the key is absent.
         */
        @SerializedName("is_friend")
        private Boolean is_friend;


        @SerializedName("is_requested")
        private Boolean is_requested;


        @SerializedName("avatar2")
        private String avatar2;

        @SerializedName("online")
        private Integer online;
    }

    public class PostData{

        /**
         * A list of Object, so Gson turns each JSON post into its generic form: a map for an
         * object, a Double for a number.
         */
        @SerializedName("post")
        private List<Object> post;
    }

}
