/*
 * Gson maps the official list and search replies onto these nested classes. The outer object holds
 * status, message and an OfficialPage, and the page holds one page of Official rows plus the next
 * page's address. Each Official row pairs the server fields with a selection flag kept only in the
 * app. Unlike the outer reply, OfficialPage and Official are Serializable.
 */
package com.drasato.mlc.api.model.official;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Official search and list replies (get_all_officials, SEARCH_OFFICIAL, SEARCH_OFFICIAL_OLD):
 * status "1" or "0", message, and one page of officials under "officials".
 */
public class OfficialResponse {

    /**
     * A String, so compare it with the text "1", not the number 1.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Gson leaves this null when the reply omits "officials"; check it before calling getData.
     */
    @SerializedName("officials")
    private OfficialPage officials;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OfficialPage getOfficials() {
        return officials;
    }

    public static class OfficialPage implements Serializable {

        /**
         * Null, not empty, when the key is missing.
         */
        @SerializedName("data")
        private List<Official> data;

        /**
         * Null when the reply sends null for it or omits it.
         */
        @SerializedName("next_page_url")
        private String nextPageUrl;

        public List<Official> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }

        public static class Official implements Serializable {

            @SerializedName("id")
            private Integer id;

            @SerializedName("name")
            private String name;

            @SerializedName("avatar")
            private String avatar;

            @SerializedName("role")
            private String role;

            /** Local selection state of the list row; not sent by the server. */
            private Boolean isSelected = false;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            /**
             * Gson builds the object with its no-arg constructor, so the flag starts false unless
             * the reply has a key "isSelected". A null passed to setSelected makes any unboxed
             * read throw.
             */
            public Boolean isSelected() {
                return isSelected;
            }

            public void setSelected(Boolean selected) {
                isSelected = selected;
            }
        }
    }
}
