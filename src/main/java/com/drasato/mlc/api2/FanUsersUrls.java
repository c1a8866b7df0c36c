/*
 * Builds the fan users list address with page first and post id second, e.g. "?page=1&post_id=5".
 */
package com.drasato.mlc.api2;

public class FanUsersUrls {
    public static String getFanUsersUrl(int page, int postId) {
        return "https://www.sportsapp.example/api/v1/fan_users?page=" + page + "&post_id=" + postId;
    }
}
