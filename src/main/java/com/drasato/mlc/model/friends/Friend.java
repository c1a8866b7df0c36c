/*
 * Holds a Gson-mapped entry for one person in a friend list: avatar, id, name, username, user
 * type, profile link and mutual-friend count, with the friendship and request markers kept as
 * strings. It also has two fields the client sets itself. Only some fields have getters; the rest
 * are held but not read here.
 */
package com.drasato.mlc.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Friend {

    @Expose
    @SerializedName(value = "avatar")
    private String avatar = null;
    @Expose
    @SerializedName(value = "is_friend")
    private String isFriend = null;
    @Expose
    @SerializedName(value = "from_requested")
    private String fromRequested;
    @Expose
    @SerializedName(value = "is_requested")
    private String isRequested;
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "name")
    private String name = null;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "usertype")
    private String usertype;
    /**
     * Elements are typed Object, so Gson fills them with its generic maps, lists, strings, numbers
     * or booleans.
     */
    @Expose
    @SerializedName(value = "data_attribute")
    private List<Object> dataAttribute = null;
    @Expose
    @SerializedName(value = "profile_url")
    private String profileUrl;
    @Expose
    @SerializedName(value = "mutaualfriends")
    private Integer mutaualfriends;
    private Boolean check = false;
    /**
     * Stays null until setShortname is called.
     */
    private String shortname;

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    public String getAvatar() {
        return avatar;
    }

    public Boolean getCheck() {
        return check;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMutaualfriends() {
        return mutaualfriends;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }
}
