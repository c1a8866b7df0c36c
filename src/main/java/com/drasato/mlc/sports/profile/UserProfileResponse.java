/*
 * Gson parses a user profile reply into two parts. The data part holds account details: names,
 * contact, avatars and relationship flags. The profile part holds personal details, an address and
 * the sports the user follows and plays. Every type here implements Serializable, so a parsed
 * profile can go through Java serialization whole as long as each nested type keeps that
 * interface. Only the sport entries have setters; everything else can only be read after parsing.
 */
package com.drasato.mlc.sports.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfileResponse implements Serializable{

    /**
     * status is a String here, so it must be compared as text.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * data and profile are separate top-level keys, and either one is null if the server leaves it
     * out.
     */
    @SerializedName("data")
    private UserInfo data;
    @SerializedName("profile")
    private Profile profile;


    public UserInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getStatus() {
        return status;
    }
    /**
     * A non-static inner class, so each instance holds a reference to the enclosing response; that
     * class is Serializable too, which lets Java serialization of a UserInfo succeed.
     */
    public class UserInfo implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("email")
        private String email;
        /**
         * country_code is a number while phone is a String, so the phone text keeps any leading
         * zeros.
         */
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("phone")
        private String phone;
        @SerializedName("username")
        private String username;
        @SerializedName("profile_url")
        private String profileUrl;
        @SerializedName("name")
        private String name;
        /**
         * This field and name, profileUrl, image, avatar2, the three relationship flags,
         * facebook_link and espn_id are parsed but have no getter in this class.
         */
        @SerializedName("online")
        private Integer online;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("is_user_active")
        private Boolean is_user_active;
        @SerializedName("is_friend")
        private Boolean is_friend;
        @SerializedName("is_requested")
        private Boolean is_requested;
        /**
         * Unlike the Boolean flags above this is an int, so getIsMobileVerify returns a number and
         * 0 covers both a zero value and a missing key.
         */
        @SerializedName("is_mobile_verify")
        private int is_mobile_verify;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("espn_id")
        private String espn_id;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar3() {
            return avatar3;
        }

        public Integer getCountryCode() {
            return country_code;
        }

        public String getCoverImage() {
            return cover_image;
        }

        public String getEmail() {
            return email;
        }

        public String getFname() {
            return fname;
        }

        public Integer getId() {
            return id;
        }

        public int getIsMobileVerify() {
            return is_mobile_verify;
        }

        public String getLname() {
            return lname;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * Static, unlike UserInfo, so it needs no enclosing response instance.
     */
    public static class Profile implements Serializable {
        @SerializedName("address")
        private Address2 address;
        /**
         * date_of_birth and dob are separate JSON keys; only date_of_birth has a getter.
         */
        @SerializedName("date_of_birth")
        private String date_of_birth;
        @SerializedName("gender")
        private String gender;
        @SerializedName("height")
        private String height;
        @SerializedName("profession")
        private String profession;
        @SerializedName("sports_i_follow")
        private List<SportFollowed> sports_i_follow;
        @SerializedName("sports_i_play")
        private List<SportPlayed> sports_i_play;
        /**
         * Parsed but not exposed, so getWeight returns the weight text without its unit.
         */
        @SerializedName("weight_unit")
        private String weight_unit;
        @SerializedName("weight")
        private String weight;
        @SerializedName("dob")
        private String dob;

        public Address2 getAddress() {
            return address;
        }

        public String getDateOfBirth() {
            return date_of_birth;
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

        public List<SportFollowed> getSportsIFollow() {
            return sports_i_follow;
        }

        public List<SportPlayed> getSportsIPlay() {
            return sports_i_play;
        }

        public String getWeight() {
            return weight;
        }
        /**
         * Pairs each place name with a numeric id; the ids are int, so a missing id reads as 0.
         */
        public static class Address2 implements Serializable {
                @SerializedName("city")
                private String city;
                @SerializedName("city_id")
                private int city_id;
                @SerializedName("country")
                private String country;
                @SerializedName("country_id")
                private int country_id;
                @SerializedName("state")
                private String state;
                @SerializedName("state_id")
                private int state_id;

                public String getCity() {
                    return city;
                }

                public int getCityId() {
                    return city_id;
                }

                public String getCountry() {
                    return country;
                }

                public int getCountryId() {
                    return country_id;
                }

                public String getState() {
                    return state;
                }

                public int getStateId() {
                    return state_id;
                }
            }

        /**
         * SportFollowed and SportPlayed have the same three String fields and setters but are
         * separate types, so a list of one cannot be assigned to a list of the other.
         */
        public static class SportFollowed implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("icon")
            private String icon;

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * These setters let an entry be built or changed by hand; Gson itself sets the fields
             * directly and does not call them.
             */
            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class SportPlayed implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("icon")
            private String icon;

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }



}
