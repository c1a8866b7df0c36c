/*
 * Gson model for one player row in a PagedResponse page. It carries identity, contact, role and
 * playing-style fields from the server, plus an enabled flag that has neither @Expose nor
 * @SerializedName.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerProfile {

    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("batting_order")
    private String battingOrder;
    @Expose
    @SerializedName("batting_style")
    private String battingStyle;
    @Expose
    @SerializedName("bowling_arm")
    private String bowlingArm;
    @Expose
    @SerializedName("bowling_style")
    private String bowlingStyle;

    Boolean enabled=false;
    @Expose
    @SerializedName("country_code")
    private Integer countryCode;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("fvp")
    private String fvp;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Boxed Boolean that is null when the key is absent, which callers must not treat the same as
     * false.
     */
    @Expose
    @SerializedName("is_user_active")
    private Boolean isUserActive;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("photo")
    private String photo;
    /**
     * playerId and userId come from separate JSON keys and are read through separate getters; they
     * are not interchangeable.
     */
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("responsibility")
    private String responsibility;
    @Expose
    @SerializedName("responsibility_id")
    private Integer responsibilityId;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("role_id")
    private Integer roleId;
    @Expose
    @SerializedName("team_id")
    private Integer teamId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("username")
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public Integer getUserId() {
        return userId;
    }

}
