/*
 * Holds a Gson-mapped reply with an integer count and an integer status; only the count can be
 * read.
 */
package com.drasato.mlc.feed3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountResponse implements Serializable {


    @SerializedName("count")
    private int count;
    @SerializedName("status")
    private int status;

    public int getCount() {
        return count;
    }

}
