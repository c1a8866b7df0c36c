package com.drasato.mlc.api2;

/**
 * Returns one fixed address that never varies with the caller.
 */
public class PostUrls {
    public static String getPostUrl() {
        return "https://www.sportsapp.example/api/v1/post";
    }

    /** Kotlin callers read this as PostUrls.postUrl. */
    public static final String postUrl = getPostUrl();
}
