/*
 * Mutable record for one person that joins contact data (name, number, email, an in-memory Bitmap)
 * with app state flags, all set through setters. It carries no Gson annotations and, unlike
 * Contact, does not implement Serializable. Three Boolean flags start true in the constructor;
 * every other field stays null until a setter assigns it.
 */
package com.drasato.mlc.model.contact;

import android.graphics.Bitmap;

public class UserDetails {
    /**
     * Starts check, checkInvite and loginUsercheck at true, so their getters return true rather
     * than null before any setter runs; the Integer flags get no default.
     */
    public UserDetails() {
        this.check = true;
        this.checkInvite = true;
        this.loginUsercheck = true;
    }

    /**
     * Decoded image held in memory, kept apart from the image string field.
     */
    private Bitmap bitmap;
    private Boolean check;
    private Boolean checkInvite;
    /**
     * Colour kept as a boxed Integer; it is null until setColorhexa runs, so unboxing it to int
     * before then throws NullPointerException.
     */
    private Integer colorhexa;
    private String email;
    private Integer invited;
    /**
     * isUser, isFriend and isRequest are Integer flags, not Boolean, so callers compare them with
     * numbers; each is null until set, and a test such as getIsUser() == 1 unboxes and throws
     * NullPointerException on null.
     */
    private Integer isUser;
    private Integer isFriend;
    private Integer isRequest;
    private Boolean loginUsercheck;
    private String message;
    private String name;
    private String number;
    private Integer userid;
    private String image;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Boolean getCheck() {
        return this.check;
    }

    public Boolean getCheckInvite() {
        return this.checkInvite;
    }

    public Integer getColorhexa() {
        return this.colorhexa;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getIsFriend() {
        return this.isFriend;
    }

    public Integer getIsRequest() {
        return this.isRequest;
    }

    public Integer getIsUser() {
        return this.isUser;
    }

    public Boolean getLoginUsercheck() {
        return this.loginUsercheck;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public Integer getUserid() {
        return this.userid;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    public void setCheckInvite(Boolean checkInvite) {
        this.checkInvite = checkInvite;
    }

    public void setColorhexa(Integer colorhexa) {
        this.colorhexa = colorhexa;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvited(Integer invited) {
        this.invited = invited;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsRequest(Integer isRequest) {
        this.isRequest = isRequest;
    }

    public void setIsUser(Integer isUser) {
        this.isUser = isUser;
    }

    public void setLoginUsercheck(Boolean loginUsercheck) {
        this.loginUsercheck = loginUsercheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
