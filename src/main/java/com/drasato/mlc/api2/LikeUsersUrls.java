/*
 * Builds paged URLs that list the users who liked a post, a moment file or a comment. Each id and
 * page is pasted into the query string as given, and the order of the two parameters differs from
 * one method to the next.
 */
package com.drasato.mlc.api2;

public class LikeUsersUrls {

    public static String likeUsers(int page, int postId) {
        return "https://www.sports-api.example/api/v1/like_users?page=" + page + "&post_id=" + postId;
    }

    public static String momentLikeUsers(int page, String momentfileId) {
        return "https://www.sports-api.example/api/v1/moment_like_users?momentfile_id=" + momentfileId + "&page=" + page;
    }

    public static String commentLikeUsers(int page, String commentId) {
        return "https://www.sports-api.example/api/v1/commentlike-users?page=" + page + "&id=" + commentId;
    }

}
