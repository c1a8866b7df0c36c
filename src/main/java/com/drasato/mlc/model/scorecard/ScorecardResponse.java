/*
 * Gson fills this reply of the innings list: data holds one Inning per innings, and match_id names
 * the match they belong to.
 */
package com.drasato.mlc.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The innings of a match (GET_INNING_DATA): status 1 and each innings' id and name.
 */
public class ScorecardResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("data")
    private List<Inning> data;

    /**
     * Keeps the JSON spelling as its field name; read it through getMatchId.
     */
    @SerializedName("match_id")
    private String match_id;

    public String getMatchId() {
        return match_id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Inning> getData() {
        return data;
    }

    public static class Inning {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
