/*
 * Gson model of a response envelope holding a status, a message and a page's data: contacts, about
 * text, officials, venue, sports, social platforms and links, details, attributes and founding
 * date. Nested types are static and each implements Serializable, so the parsed tree can go
 * through Java serialization as long as its list implementations are serializable. Any key missing
 * from the JSON leaves its field null, lists included, so callers must null-check before
 * iterating.
 */
package com.drasato.mlc.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class ResponseEnvelope implements Serializable {
    /**
     * Kept as the raw server string; no comparison or enum mapping happens here.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PageData data;

    public PageData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static nested, so Gson can create it without an enclosing ResponseEnvelope instance.
     */
    public static class PageData implements Serializable {
        @SerializedName("contact_primary")
        private String contact_primary;
        @SerializedName("contact_secondary")
        private String contact_secondary;
        @SerializedName("about")
        private String about;
        /**
         * Null rather than empty when the key is absent; the getter returns this same list, so
         * changes a caller makes alter the model.
         */
        @SerializedName("pageofficials")
        private List<PageOfficial> pageofficials;
        /**
         * venue, social_platform and social_links have no getter in this class.
         */
        @SerializedName("venue")
        private String venue;
        @SerializedName("sports")
        private List<Sport> sports;
        @SerializedName("social_platform")
        private List<SocialPlatform> social_platform;
        /**
         * Elements become generic Gson values, maps for JSON objects, since the element type is
         * Object.
         */
        @SerializedName("social_links")
        private List<Object> social_links;
        @SerializedName("page_details")
        private PageDetails page_details;
        @SerializedName("page_attribute")
        private List<PageAttribute> page_attribute;
        /**
         * Kept as the raw string; no date parsing happens in this class.
         */
        @SerializedName("established_on")
        private String established_on;

        public String getAbout() {
            return about;
        }

        public String getContactPrimary() {
            return contact_primary;
        }

        public String getContactSecondary() {
            return contact_secondary;
        }

        public String getEstablishedOn() {
            return established_on;
        }

        public List<PageAttribute> getPageAttribute() {
            return page_attribute;
        }

        public PageDetails getPageDetails() {
            return page_details;
        }

        public List<PageOfficial> getPageOfficials() {
            return pageofficials;
        }

        public List<Sport> getSports() {
            return sports;
        }

        /**
         * Only logo and url are exposed; id, title and name are parsed but have no getter.
         */
        public static class SocialPlatform implements Serializable {
            @SerializedName("id")
            private Integer id;
            @SerializedName("logo")
            private String logo;
            @SerializedName("title")
            private String title;
            @SerializedName("name")
            private String name;
            @SerializedName("url")
            private String url;

            public String getLogo() {
                return logo;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class Sport implements Serializable {
            @SerializedName("image")
            private String image;
            @SerializedName("name")
            private String name;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }

        public static class PageDetails implements Serializable {
            @SerializedName("cover")
            private String cover;
            @SerializedName("access")
            private String access;
            /**
             * is_fan, is_liked, access and fan_for have no getter here.
             */
            @SerializedName("is_fan")
            private String is_fan;
            /**
             * Counts arrive as strings, so callers must parse them: Integer.parseInt("12") gives
             * 12, while null or "1.2k" throws NumberFormatException.
             */
            @SerializedName("fan_count")
            private String fan_count;
            @SerializedName("is_liked")
            private String is_liked;
            @SerializedName("like_count")
            private String like_count;
            @SerializedName("image")
            private String image;
            @SerializedName("type")
            private String type;
            @SerializedName("members_count")
            private String members_count;
            @SerializedName("fan_for")
            private String fan_for;
            @SerializedName("name")
            private String name;

            public String getCover() {
                return cover;
            }

            public String getFanCount() {
                return fan_count;
            }

            public String getImage() {
                return image;
            }

            public String getLikeCount() {
                return like_count;
            }

            public String getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Only value is exposed; name is parsed but has no getter, so attributes cannot be told
         * apart by name through this class.
         */
        public static class PageAttribute implements Serializable {
            @SerializedName("value")
            private String value;
            @SerializedName("name")
            private String name;

            public String getValue() {
                return value;
            }
        }

        /**
         * Only avatar, custom designation and name have getters; the other twelve fields are
         * parsed but not exposed.
         */
        public static class PageOfficial implements Serializable {
            @SerializedName("avatar")
            private String avatar;
            /**
             * Boxed Integer, so a missing order is null and unboxing it into an int throws
             * NullPointerException.
             */
            @SerializedName("order")
            private Integer order;
            @SerializedName("phone")
            private String phone;
            @SerializedName("name")
            private String name;
            @SerializedName("id")
            private Integer id;
            @SerializedName("page_member_id")
            private String page_member_id;
            @SerializedName("custom_designation")
            private String custom_designation;
            @SerializedName("page_id")
            private Integer page_id;
            @SerializedName("email")
            private String email;
            @SerializedName("designation_title")
            private String designation_title;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("image_path")
            private String image_path;
            @SerializedName("user_id")
            private String user_id;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("designation_id")
            private String designation_id;

            public String getAvatar() {
                return avatar;
            }

            public String getCustomDesignation() {
                return custom_designation;
            }

            public String getName() {
                return name;
            }
        }
    }
}
