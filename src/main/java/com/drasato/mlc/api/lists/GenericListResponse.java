/*
 * Gson model of a status string and an untyped data list; Gson fills the elements as maps, lists,
 * strings, Doubles or booleans.
 */
package com.drasato.mlc.api.lists;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GenericListResponse implements Serializable {
    @SerializedName("data")
    private List<Object> data;
    @SerializedName("status")
    private String status;

}
