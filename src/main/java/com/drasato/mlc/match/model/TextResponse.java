/*
 * Gson model for a response with a status, a message and a list of TextItem entries, each pairing
 * an integer id with text. TextItem's constructor also lets code build such pairs directly, boxing
 * the int argument into id.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TextResponse implements Serializable {

    @SerializedName("data")
    private List<TextItem> data = null;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public String getMessage() { return message; }

    public static class TextItem implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("text")
        private String text;

        public TextItem(String text, int id) {
            this.text = text;
            this.id = id;
        }

        public Integer getId() { return id; }
        public String getText() { return text; }

    }

}
