/*
 * Holds a match promotion reply parsed by Gson: eligibility, opt-in and interest flags, the urls
 * to open, the match id and type, and a status and message. Screens read it either through the
 * plain getters or through the adapted getters at the end, which turn the eligibility and redirect
 * flags into 1 or 0 and return web_url as the url. setStatus and setMessage let a caller set those
 * two fields directly.
 */
package com.drasato.mlc.match2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchPromo {

    @Expose
    @SerializedName("cover_image")
    private String cover_image;

    @Expose
    @SerializedName("eligible_message")
    private String eligible_message;

    /**
     * The primitive booleans here read false when their key is missing from the reply, while the
     * Integer fields stay null.
     */
    @Expose
    @SerializedName("is_eligible")
    private boolean is_eligible;

    public String getMode() {
        return mode;
    }

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("match_id")
    private Integer match_id;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("app_url")
    private String app_url;

    @Expose
    @SerializedName("web_url")
    private String web_url;

    @Expose
    @SerializedName("open_url")
    private boolean open_url;

    @Expose
    @SerializedName("opt_in")
    private boolean opt_in;

    @Expose
    @SerializedName("profile")
    private boolean profile;

    @Expose
    @SerializedName("pp_profile")
    private boolean pp_profile;

    @Expose
    @SerializedName("interested")
    private boolean interested;

    @Expose
    @SerializedName("authorized")
    private Integer authorized;

    @Expose
    @SerializedName("match_type")
    private Integer match_type;

    @Expose
    @SerializedName("choice")
    private String choice;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("data")
    private Integer data;

    @Expose
    @SerializedName("video_view")
    private Integer video_view;

    @Expose
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public Integer getMatchType() {
        return match_type;
    }

    public String getCoverImage() {
        return cover_image;
    }

    public String getAppUrl() {
        return app_url;
    }

    public Integer getMatchId() {
        return match_id;
    }

    public Integer getAuthorized() {
        return authorized;
    }

    public String getImage() {
        return image;
    }

    public boolean getInterested() {
        return interested;
    }

    public boolean getOpenUrl() {
        return open_url;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getOptIn() {
        return opt_in;
    }

    public boolean getPpProfile() {
        return pp_profile;
    }

    public boolean getProfile() {
        return profile;
    }
    public String getMessage() {
        return message;
    }

    public String getEligibleMessage() {
        return eligible_message;
    }

    public String getChoice() {
        return choice;
    }

    public boolean getIsEligible() {
        return is_eligible;
    }

    public Integer getVideoView() {
        return video_view;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    // Names the promo and registration screens read this reply by.

    /** 1 when the user is eligible, else 0. */
    public int getEligibility() {
        // Example: is_eligible true gives 1, and false or a missing key gives 0.
        return is_eligible ? 1 : 0;
    }

    public boolean isOptIn() {
        return opt_in;
    }

    /** 1 when the reply asks to open its url, else 0. */
    public int getRedirect() {
        // open_url true gives 1, and false or a missing key gives 0.
        return open_url ? 1 : 0;
    }

    /**
     * Returns web_url; app_url is reached only through getAppUrl.
     */
    public String getUrl() {
        return web_url;
    }

    /**
     * Returns the same field as getVideoView, and is null when video_view is absent.
     */
    public Integer getViewCount() {
        return video_view;
    }
}
