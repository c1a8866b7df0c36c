/*
 * Builds the tagged users address with page first and a string post id, e.g. "?page=1&post_id=8".
 */
package com.drasato.mlc.api2;

public class TaggedUsersUrls {
    public static String getTaggedUsersUrl(int page, String postId) {
        return "https://www.sportsapp.example/api/v1/tagged_users?page=" + page + "&post_id=" + postId;
    }
}
