package com.drasato.mlc.urls;

import com.drasato.mlc.api2.FriendUrls;

/**
 * Friend-list pages of a user (friends_latest), as built by FriendUrls.
 */
public class AllFriendsUrls {

    public static String getFriendsLatestUrl(int userId, int page) {
        return FriendUrls.getFriendsLatestUrl(userId, page);
    }

    public static String getFriendsLatestPageUrl(int userId, int page) {
        return FriendUrls.getFriendsLatestPageUrl(userId, page);
    }
}
