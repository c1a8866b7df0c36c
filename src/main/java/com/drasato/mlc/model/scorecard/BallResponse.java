package com.drasato.mlc.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of commentary balls: status 1 and the balls under data.data, with next_page_url while
 * more pages follow. The list and the next page are read under several names.
 */
public class BallResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private BallPage data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BallPage getData() {
        return data;
    }

    public static class BallPage {

        @SerializedName("data")
        private List<Ball> data;

        @SerializedName("next_page_url")
        private String nextPageUrl;

        public List<Ball> getData() {
            return data;
        }

        public List<Ball> getBalls() {
            return data;
        }

        public List<Ball> getItems() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }

        public String getNextPage() {
            return nextPageUrl;
        }
    }
}
