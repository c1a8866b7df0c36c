/*
 * Builds the friend list, friend request, OTP, registration and unfriend addresses. The
 * no-argument getFriendRequestUrl and friendRequestResponseUrl both return the friends address,
 * not friend_request_new. Only the two-int overload reaches that endpoint. The unfriendUrl field
 * and method both equal getUnfriendUrl.
 */
package com.drasato.mlc.api2;

public class FriendUrls {
    // Endpoints
    public static String getFriendsLatestPageUrl(int userId, int page) {
        // Builds exactly what getFriendsLatestUrl builds from the same two ints; user 3, page 1
        // give "?user_id=3&page=1".
        return "https://www.sportsapp.example/api/v1/friends_latest?user_id=" + userId +"&page=" + page;
    }

    public static String getFriendRequestUrl(int id, int page) {
        // This overload takes the user id and page; the no-argument overload below returns a
        // different address.
        return "https://www.sportsapp.example/api/v1/friend_request_new?user_id=" + id + "&page=" + page;
    }

    /**
     * Accepts or rejects a friend request: POST with requesting_id and action (accept|reject).
     */
    public static String getFriendRequestUrl() {
        return getFriendsUrl();
    }

    public static String getFriendsLatestUrl(int id, int page) {
        return "https://www.sportsapp.example/api/v1/friends_latest?user_id=" + id +"&page=" + page;
    }

    public static String getOtpUrl(int id) {
        // The id is a path segment, e.g. "otp/17".
        return "https://www.sportsapp.example/api/v1/otp/" + id;
    }

    public static String getFriendsUrl() {
        return "https://www.sportsapp.example/api/v1/friends";
    }

    public static String getRegisterUrl() {
        return "https://www.sportsapp.example/api/v1/register_new";
    }

    public static String getUnfriendUrl() {
        return "https://www.sportsapp.example/api/v1/unfriend";
    }

    /** Kotlin callers read this as FriendUrls.unfriendUrl. */
    public static final String unfriendUrl = getUnfriendUrl();

    public static String unfriendUrl() {
        return getUnfriendUrl();
    }

    /**
     * Accepts or rejects a friend request (requesting_id, action accept|reject).
     */
    public static String friendRequestResponseUrl() {
        return getFriendsUrl();
    }
}
