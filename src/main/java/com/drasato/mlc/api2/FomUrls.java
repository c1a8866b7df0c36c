/*
 * Returns fixed endpoint URLs on the API host for updating and fetching the man-of-the-match
 * record, with no parameters.
 */
package com.drasato.mlc.api2;

public class FomUrls {
    public static String updateFomUrl() {
        return "https://www.api-host.example/api/v1/match/update-fom";
    }

    public static String manOfTheMatchUrl() {
        return "https://www.api-host.example/api/v1/man_of_the_match";
    }
}
