/*
 * Holds a Gson-mapped page of friends: a status, a message, a redirect URL, pagination details and
 * the list of Friend entries. Getters expose only the list, the pagination and the status.
 */
package com.drasato.mlc.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendListResponse {

    @Expose
    @SerializedName(value = "status")
    private Integer status;
    @Expose
    @SerializedName(value = "paginate")
    private Pagination paginate;
    @Expose
    @SerializedName(value = "redirect_url")
    private String redirectUrl;
    @Expose
    @SerializedName(value = "message")
    private String message;
    /**
     * Null when the JSON has no data key, so check it before iterating.
     */
    @Expose
    @SerializedName(value = "data")
    private List<Friend> data = null;

    public List<Friend> getData() {
        return data;
    }

    public Pagination getPaginate() {
        return paginate;
    }

    public Integer getStatus() {
        return status;
    }
}
