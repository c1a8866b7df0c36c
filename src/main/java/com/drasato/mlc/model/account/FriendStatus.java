/*
 * Holds the Gson-mapped standing of one mobile number: whether it belongs to a user, that user's
 * id, and the friend, invite and request flags. All of these are boxed Integer values read through
 * getters.
 */
package com.drasato.mlc.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendStatus {

    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("isUser")
    @Expose
    private Integer isUser;
    @SerializedName("user_id")
    @Expose
    private Integer user_id;

    /**
     * Each Integer field stays null when its key is absent from the JSON, so unboxing a getter's
     * result into an int can throw NullPointerException.
     */
    public Integer getUserId() {
        return user_id;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public Integer getInvited() {
        return invited;
    }

    public Integer getIsRequest() {
        return isRequest;
    }

    @SerializedName("isFriend")
    @Expose
    private Integer isFriend;
    @SerializedName("invited")
    @Expose
    private Integer invited;
    @SerializedName("isRequest")
    @Expose
    private Integer isRequest;
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getMobile() {
        return mobile;
    }

    public Integer getIsUser() {
        return isUser;
    }

}
