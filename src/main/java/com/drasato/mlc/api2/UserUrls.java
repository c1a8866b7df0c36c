/*
 * Builds user, friend, profile and feed endpoint URLs, mostly by appending an id or page to a
 * fixed path. usersWithTimezone reads the JVM default time zone on every call, so its result
 * follows the current setting. Two addresses are also exposed as static final fields, filled from
 * their methods when the class initialises. likePostUrl delegates to like().
 */
package com.drasato.mlc.api2;

import java.util.TimeZone;

public class UserUrls {


    public static String checkFriendStatus(int memberId){
        // The member id goes in the id query parameter.
        return "https://www.sports-api.example/api/v1/checkFriendStatus?id="+memberId;
    }


    public static String newsFeeds(Integer pageCount){
        // Boxed page, so a null value becomes page=null.
        return "https://www.sports-api.example/api/v1/news_feeds?page="+pageCount;
    }

    public static String userMatchDetails(String user_id, String match_id){
        // Both ids are Strings placed in the path: user first, then match.
        return "https://www.sports-api.example/api/v1/user/"+user_id+"/match/"+match_id+"/details";
    }

    public static String userProfile(int userId){
        return "https://www.sports-api.example/api/v1/profile?user_id="+userId;
    }

    public static String fanProfile(String userId){
        // Query form of the profile_fan endpoint, which fanProfileEndpoint returns without a
        // user_id.
        return "https://www.sports-api.example/api/v1/profile_fan?user_id="+userId;
    }


    public static String recommendedFriends(int pageCount){
        return "https://www.sports-api.example/api/v1/getRecomendedFriends?page="+pageCount;
    }

    public static String usersWithTimezone(int page){
        // The zone ID is looked up at call time and appended unencoded. An ID such as
        // Europe/London therefore puts a slash into the query value.
        return "https://www.sports-api.example/api/v1/user?source=android&page="+page+"&timezone="+TimeZone.getDefault().getID();
    }

    public static String usersPageByUser(int page, int filidname){
        // Same user endpoint and source as usersWithTimezone, with user_id in place of timezone.
        return "https://www.sports-api.example/api/v1/user?source=android&page="+page+"&user_id="+filidname;
    }

    public static String userProfessionalInfo(int fuserId){
        return "https://www.sports-api.example/api/v1/user_professional_info?user="+fuserId;
    }

    public static String userBasicInfo(int fuserId){
        return "https://www.sports-api.example/api/v1/userbasicinfo?user_id="+fuserId;
    }
    public static String mutualFriends(int finalPage, int userId) {
        // Parameters arrive as page first, then user, but the query puts user_id before page.
        return "https://www.sports-api.example/api/v1/user/mutual-friends?user_id=" + userId + "&page=" + finalPage;
    }
    public static String newsFeedItem(int newFeedId) {
        return "https://www.sports-api.example/api/v1/news_feed?new_item_id=" + newFeedId;
    }

    public static String addFriend() {
        return "https://www.sports-api.example/api/v1/add_friend";
    }

    public static String unreadNotifications() {
        return "https://www.sports-api.example/api/v1/unread_notifications";
    }

    public static String coverImage() {
        return "https://www.sports-api.example/api/v1/cover_image";
    }

    public static String profile() {
        return "https://www.sports-api.example/api/v1/profile";
    }

    public static String like() {
        return "https://www.sports-api.example/api/v1/like";
    }

    public static String userImage() {
        return "https://www.sports-api.example/api/v1/user_image";
    }

    public static String fanProfileEndpoint() {
        return "https://www.sports-api.example/api/v1/profile_fan";
    }

    public static String updateVideoViewCount(){
        return "https://www.sports-api.example/api/v1/updateVideoviewcount";
    }

    public static String likePostUrl() {
        // Returns whatever like() returns.
        return like();
    }

    /** Kotlin callers read these as UserUrls.fanProfileEndpoint and UserUrls.userImage. */
    public static final String fanProfileEndpoint = fanProfileEndpoint();
    /**
     * Filled once at class initialisation from userImage(), so it holds the string that method
     * returned then.
     */
    public static final String userImage = userImage();
}
