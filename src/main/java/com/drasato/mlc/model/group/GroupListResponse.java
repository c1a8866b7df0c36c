/*
 * Gson model for a list of group settings: a status, a message read from the key spelled
 * "messgae", and GroupSetting entries, each with a group name and team limits.
 */
package com.drasato.mlc.model.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupListResponse implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("messgae")
    private String messgae;
    @SerializedName("data")
    private List<GroupSetting> data = null;

    public List<GroupSetting> getData() {
        return data;
    }

    public static class GroupSetting implements Serializable {

        @SerializedName("group_name")
        private String groupName;
        @SerializedName("max_teams_allowed")
        private Integer maxTeamsAllowed;


        @SerializedName("team_in_groups")
        private Integer teamInGroups;

        public String getGroupName() {
            return groupName;
        }

        public Integer getMaxTeamsAllowed() {
            return maxTeamsAllowed;
        }

    }
}
