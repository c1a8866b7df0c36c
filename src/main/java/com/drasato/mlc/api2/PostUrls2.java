package com.drasato.mlc.api2;

/**
 * Contains URLs for other APIs of the application.
 */
public class PostUrls2 {
    /**
     * None of these methods take ids, so each always returns the same fixed string.
     */
    public static String deletePostUrl() {
        return "https://www.api-host.example/api/v1/delete_post";
    }
    public static String ignoreUrl() {
        return "https://www.api-host.example/api/v1/ignore";
    }

    public static String portfolioUrl() {
        return "https://www.api-host.example/api/v1/portfolio";
    }
    public static String spamUrl() {
        return "https://www.api-host.example/api/v1/spam";
    }
}
