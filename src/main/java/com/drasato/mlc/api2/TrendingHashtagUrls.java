/*
 * Returns the trending hashtags address, the same string that SearchUrls.getTrendingHashtagsUrl
 * builds.
 */
package com.drasato.mlc.api2;

public class TrendingHashtagUrls {
    public static String getTrendingHashtagsUrl() {
        return "https://www.sportsapp.example/api/v1/trending_hashtags";
    }
}
