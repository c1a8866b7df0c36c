/*
 * Builds two player addresses: the proscor lookup, with the user id as its only query value, and a
 * fixed player image address.
 */
package com.drasato.mlc.api2;

public class PlayerUrls {
    public static String getProscorUrl(int uid) {
        return "https://www.sportsapp.example/api/v1/proscor?user_id=" + uid;
    }

    public static String getPlayerImageUrl() {
        return "https://www.sportsapp.example/api/v1/player_image";
    }
}
