/*
 * Holds a page's type as id, name, order and slug, which Gson parses into FanPage's pageType; with
 * no accessors, the values are reachable only through Gson or reflection.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostCategory implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("order")
    private Integer order;
    @Expose
    @SerializedName("slug")
    private String slug;
}
