package com.drasato.mlc.objects.autoComplete.ScheduleObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A scheduled match's details reply; Data is passed to the playing-eleven screen as it is. */
public class GetScheduleResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /** The scheduled match itself; schedule.MatchListResponse.MatchSchedule is one. */
    public static class Data implements Serializable {
    }
}
