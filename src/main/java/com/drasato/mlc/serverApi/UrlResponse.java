package com.drasato.mlc.serverApi;

import com.google.gson.annotations.SerializedName;

public class UrlResponse {

    @SerializedName("url")
    private String url;
    /**
     * Boolean here, unlike the Integer status elsewhere; null when the key is absent.
     */
    @SerializedName("status")
    private Boolean status;
    public Boolean getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The same "url"; the match list adapters read the match share link under this name.
     */
    public String getMatch_url_b() {
        return url;
    }
}
