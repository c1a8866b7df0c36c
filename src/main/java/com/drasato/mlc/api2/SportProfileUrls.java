/*
 * Builds the sport profile address from the player id and a fixed final path segment 1; a null id
 * is written as "null" in the path.
 */
package com.drasato.mlc.api2;

public class SportProfileUrls {
    public static String getSportProfileUrl(Integer playerId) {
        return "https://www.sportsapp.example/api/v1/sportprofile/" + playerId + "/" + 1;
    }
}
