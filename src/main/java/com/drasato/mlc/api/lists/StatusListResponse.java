/*
 * Gson model pairing a status string with a data list of Objects, which Gson fills as maps, lists,
 * strings, Doubles or booleans.
 */
package com.drasato.mlc.api.lists;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StatusListResponse implements Serializable {
    @SerializedName("data")
    private List<Object> data;
    @SerializedName("status")
    private String status;


    }
