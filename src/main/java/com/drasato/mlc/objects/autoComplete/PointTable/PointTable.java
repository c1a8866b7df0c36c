package com.drasato.mlc.objects.autoComplete.PointTable;

import com.drasato.mlc.standings.StandingsResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The point table reply after ServerRequest merged every group's rows into one "data" list:
 * {"status":…, "data":[row, …]}. Each row is a team standing with its group name.
 */
public class PointTable implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<PointTableListItem> data;

    public String getStatus() {
        return status;
    }

    public List<PointTableListItem> getData() {
        return data;
    }

    public static class PointTableListItem extends StandingsResponse.TeamStanding {

        public String getGroup_name() {
            return getGroupName();
        }
    }
}
