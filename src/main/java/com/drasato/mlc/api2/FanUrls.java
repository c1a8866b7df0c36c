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

    public static String fanPostUrl() {
        return getFanUrl();
    }

    public static String unfanPostUrl() {
        return getUnfanUrl();
    }

    /**
     * The fan types and counts of the signed-in user, as FansListUrls.getFansUrl builds it.
     */
    public static String fanList() {
        return FansListUrls.getFansUrl();
    }
}
