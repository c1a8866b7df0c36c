/*
 * Builds the paged hashtag feed URL from a tag and a page number; the tag is appended without
 * encoding.
 */
package com.drasato.mlc.api2;

public class HashtagUrls {


    public static String hashtagPosts(int page, String hastag){
        return "https://www.sports-api.example/api/v1/hashtag?hashtag="+hastag+"&page="+page;
    }

}
