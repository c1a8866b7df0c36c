/*
 * Holds the parsed reply of the login and profile calls, filled by Gson from the JSON keys named
 * in each SerializedName. Fields are only read back through getters, so an instance is read-only
 * once parsed. Keys the reply lacks stay null, except isNewUser, which as a primitive stays false.
 * A User object nests under "user" with its own ids and profile fields.
 */
package com.drasato.mlc.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, social/login, otp/{id} (validate and resend) and update_profile. status is "1"
 * on success and "0" on failure; user is present for a known, activated account.
 */
public class LoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    /**
     * Boxed, so a missing user_id reads as null rather than 0; the nested User carries its own
     * user_id too.
     */
    @SerializedName("user_id")
    private Integer userId;

    /**
     * Primitive, so a reply without is_new_user cannot be told apart from false.
     */
    @SerializedName("is_new_user")
    private boolean isNewUser;

    /**
     * Boxed Boolean that is null when absent; callers must test it for null before using it as a
     * condition.
     */
    @SerializedName("is_activated")
    private Boolean isActivated;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("phone")
    private String phone;

    @SerializedName("input")
    private String input;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("provider")
    private String provider;

    @SerializedName("provider_id")
    private String providerId;

    /**
     * status stays a String, so compare it as text, e.g. with equals("1").
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public Boolean getIsActivated() {
        return isActivated;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getInput() {
        return input;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * Account data under "user"; every field is boxed or a String, so any missing key reads as
     * null.
     */
    public static class User {

        /**
         * id and user_id are separate keys; nothing here ties one to the other.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("username")
        private String username;

        @SerializedName("name")
        private String name;

        /**
         * avatar and image are both read; neither falls back to the other.
         */
        @SerializedName("avatar")
        private String avatar;

        @SerializedName("image")
        private String image;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("gender")
        private String gender;

        @SerializedName("location_state")
        private String locationState;

        /**
         * age arrives as a string, so the caller must parse it before any numeric use.
         */
        @SerializedName("age")
        private String age;

        @SerializedName("referral_id")
        private String referralId;

        /**
         * Boxed like isActivated above: null when the key is absent.
         */
        @SerializedName("is_user_active")
        private Boolean isUserActive;

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getGender() {
            return gender;
        }

        public String getLocationState() {
            return locationState;
        }

        public String getAge() {
            return age;
        }

        public String getReferralId() {
            return referralId;
        }

        public Boolean getIsUserActive() {
            return isUserActive;
        }
    }
}
