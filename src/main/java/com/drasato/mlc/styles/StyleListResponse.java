/*
 * Holds a list of styles parsed by Gson, with status and message strings; getData returns null
 * when the data key is absent.
 */
package com.drasato.mlc.styles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StyleListResponse implements Serializable {

    @SerializedName("data")
    private List<StyleItem> data;

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public List<StyleItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class StyleItem implements Serializable {

        /**
         * A primitive int, so it stays 0 when the id key is missing or null; no getter exposes it.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("style")
        private String style;

        public String getStyle() {
            return style;
        }
    }

}
