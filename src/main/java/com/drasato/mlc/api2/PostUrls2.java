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

    public static String deleteUrl() {
        return deletePostUrl();
    }

    public static String getDeletePostUrl() {
        return deletePostUrl();
    }

    public static String getIgnorePostUrl() {
        return ignoreUrl();
    }

    public static String ignorePostUrl() {
        return ignoreUrl();
    }

    public static String getPortfolioUrl() {
        return portfolioUrl();
    }

    public static String portfolioPostUrl() {
        return portfolioUrl();
    }

    /**
     * "Report this Post" goes out under the repost_post tag to the spam address, as the other
     * holders send it.
     */
    public static String getRepostUrl() {
        return spamUrl();
    }

    public static String repostPostUrl() {
        return spamUrl();
    }
}
