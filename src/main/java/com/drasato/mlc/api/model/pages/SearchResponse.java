/*
 * Gson maps the global search reply onto this object: status and message, then two separate lists.
 * SearchUser and SearchTournament have the same id, name and image fields but are distinct types,
 * so the users and the tournaments are read through their own getters.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Global search reply (global_search_tag): status 1 or 0 with the users and tournaments found.
 */
public class SearchResponse {

    /**
     * A boxed Integer that is null when the key is missing, so unboxing it directly can throw.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Null, not empty, when the reply has no "users" key. The same holds for tournaments.
     */
    @SerializedName("users")
    private List<SearchUser> users;

    @SerializedName("tournaments")
    private List<SearchTournament> tournaments;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchUser> getUsers() {
        return users;
    }

    public List<SearchTournament> getTournaments() {
        return tournaments;
    }

    public static class SearchUser {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("image")
        private String image;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Has the same three keys as SearchUser, and Gson fills it the same way.
     */
    public static class SearchTournament {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("image")
        private String image;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
