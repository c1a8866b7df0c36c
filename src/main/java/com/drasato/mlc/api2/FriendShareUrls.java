/*
 * Builds the friend share, friend search and contact status addresses. getShareUrl, getSearchUrl,
 * getShareOnProfileUrl and shareOnProfileUrl only delegate, so each returns the same string as the
 * method it calls. getContactStatusUrl is the only one that uses another host and reads the user
 * id at call time.
 */
package com.drasato.mlc.api2;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.prefs.UserSession;

public class FriendShareUrls {
    public static String getContactStatusUrl(String s) {
        // Passes the application instance itself to UserSession, where FansListUrls passes its
        // application context; the phone text is not encoded.
        return "https://notifications.sportsapp.example/getfevContactStatus?phone=" + s + "&uid=" + UserSession.getUserId(AppApplication.getInstance());
    }

    public static String getPostShareUrl() {
        return "https://www.sportsapp.example/api/v1/post/post-share";
    }

    public static String getPostShareWithFriendUrl() {
        return "https://www.sportsapp.example/api/v1/post/post-sharewithfriend";
    }

    public static String getLatestFriendSearchUrl(String query) {
        // The name text is appended without encoding.
        return "https://www.sportsapp.example/api/v1/latest_friend_search?name=" + query;
    }

    /**
     * Shares a post with chosen friends (post_id, friends_id[]).
     */
    public static String getShareUrl() {
        return getPostShareWithFriendUrl();
    }

    public static String getSearchUrl(String query) {
        return getLatestFriendSearchUrl(query);
    }

    /**
     * Shares a post on the user's own timeline.
     */
    public static String getShareOnProfileUrl() {
        return getPostShareUrl();
    }

    /**
     * Same string as getShareOnProfileUrl; both call getPostShareUrl.
     */
    public static String shareOnProfileUrl() {
        return getPostShareUrl();
    }
}
