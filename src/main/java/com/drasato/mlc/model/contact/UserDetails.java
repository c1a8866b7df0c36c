package com.drasato.mlc.model.contact;

import android.graphics.Bitmap;

public class UserDetails {
    /**
     * The three flags start true rather than null, so unboxing getCheck(), getCheckInvite() or
     * getLoginUsercheck() does not throw. The Integer fields still start null, and unboxing them
     * throws NullPointerException.
     */
    public UserDetails() {
        this.check = true;
        this.checkInvite = true;
        this.loginUsercheck = true;
    }

    /**
     * Bitmap is not Serializable, so this class cannot be made Serializable the way Contact is
     * while this field is present.
     */
    private Bitmap bitmap;
    private Boolean check;
    private Boolean checkInvite;
    private Integer colorhexa;
    private String email;
    private Integer invited;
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

    public void setBitmap(Bitmap bitmap2) {
        this.bitmap = bitmap2;
    }

    public void setCheck(Boolean bool) {
        this.check = bool;
    }

    public void setCheckInvite(Boolean bool) {
        this.checkInvite = bool;
    }

    public void setColorhexa(Integer num) {
        this.colorhexa = num;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    public void setInvited(Integer num) {
        this.invited = num;
    }

    public void setIsFriend(Integer num) {
        this.isFriend = num;
    }

    public void setIsRequest(Integer num) {
        this.isRequest = num;
    }

    public void setIsUser(Integer num) {
        this.isUser = num;
    }

    public void setLoginUsercheck(Boolean bool) {
        this.loginUsercheck = bool;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNumber(String str) {
        this.number = str;
    }

    public void setUserid(Integer num) {
        this.userid = num;
    }
}
