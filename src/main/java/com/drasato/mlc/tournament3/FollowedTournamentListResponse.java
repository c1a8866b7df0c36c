/*
 * Maps one paged reply onto three layers: the outer status and message; a FollowedTournamentPage
 * with the page number, its rows and the next page's URL; and FollowedTournament rows that reuse
 * every field of TournamentResponse's tournament row.
 */
package com.drasato.mlc.tournament3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the tournaments the user follows or manages: the same tournament rows as
 * TournamentResponse, read by the "my tournaments" list.
 */
public class FollowedTournamentListResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private FollowedTournamentPage data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FollowedTournamentPage getData() {
        return data;
    }

    public static class FollowedTournamentPage implements Serializable {
        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        @SerializedName("data")
        @Expose
        private List<FollowedTournament> data;
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;

        public List<FollowedTournament> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }

        /**
         * Adds no fields. Its three getters give the inherited flags and user type under other
         * names, and each one calls the parent's accessor, so both spellings return the same
         * parsed values.
         */
        public static class FollowedTournament extends TournamentResponse.TournamentPage.Tournament {

            public boolean getFollowed() {
                return isFollowed();
            }

            public boolean getCanUpdate() {
                return isCanUpdate();
            }

            public String getUser_type() {
                return getUserType();
            }
        }
    }
}
