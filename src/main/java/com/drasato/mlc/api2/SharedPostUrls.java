/*
 * Builds the URL listing users who shared a post, keyed by post_id.
 */
package com.drasato.mlc.api2;

public class SharedPostUrls {

    public static String sharedPostUsers(int postId){
        return "https://www.sports-api.example/api/v1/shared_post_users?post_id="+postId;
    }
}
