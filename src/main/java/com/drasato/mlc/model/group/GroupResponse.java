/*
 * Gson model for the reply to a group request, exposing status and message; tournament id, team
 * count and group name are parsed as well.
 */
package com.drasato.mlc.model.group;

import com.google.gson.annotations.SerializedName;

public class GroupResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("tournament_id")
    private Integer tournamentId;
    @SerializedName("team_count")
    private Integer teamCount;
    @SerializedName("group_name")
    private String groupName;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

}
