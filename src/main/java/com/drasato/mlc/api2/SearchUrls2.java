/*
 * Builds the search URL by appending the query text unencoded.
 */
package com.drasato.mlc.api2;

public class SearchUrls2 {
    public static String searchNew(String query) {
        return "https://www.sports-api.example/api/v1/search_new?query=" + query;
    }
}
