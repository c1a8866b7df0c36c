/*
 * Gson model holding a status code and a list of tab names; tabs stays null when the key is
 * missing.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabsResponse {
    @Expose
    @SerializedName("tabs")
    private List<String> tabs = null;

    @Expose
    @SerializedName("status")
    private Integer status;

    public List<String> getTabs() {
        return tabs;
    }

    public Integer getStatus() {
        return status;
    }
}
