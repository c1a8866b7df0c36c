package com.drasato.mlc.api2;

public class FanUrls {
    /**
     * getFanUrl and getUnfanUrl differ only in the last path segment.
     */
    public static String getFanUrl() {
        return "https://www.sportsapp.example/api/v1/fan";
    }

    public static String getUnfanUrl() {
        return "https://www.sportsapp.example/api/v1/unfan";
    }
}
