/*
 * Carries a user's fan index scores, read by Gson from JSON; the class exposes no accessors.
 */
package com.drasato.mlc.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FanIndex implements Serializable {

    /**
     * Each score is a boxed Integer and stays null when its key is absent, so null is distinct
     * from 0.
     */
    @SerializedName("style")
    @Expose
    private Integer style;

    @SerializedName("persona")
    @Expose
    private Integer persona;

    @SerializedName("sports")
    @Expose
    private Integer sports;

    @SerializedName("total")
    @Expose
    private Integer total;

    @SerializedName("achievement")
    @Expose
    private Integer achievement;

    @SerializedName("fans")
    @Expose
    private Integer fans;
}
