/*
 * A Gson-mapped reply with a status, a message, an id, a name and a list of id-name items under
 * "data". It is Serializable, so it can travel in a Bundle or an Intent. isSelected and object
 * have no annotation, so Gson uses their field names as keys.
 */
package com.drasato.mlc.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    @SerializedName("data")
    private List<ResponseItem> data;
    private boolean isSelected;
    private Object object;

    /**
     * Holds one entry of "data"; only setters are declared.
     */
    public static class ResponseItem implements Serializable {
        @SerializedName("id")
        private long id;

        public void setId(long id) {
            this.id = id;
        }

        @SerializedName("name")
        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }
}
