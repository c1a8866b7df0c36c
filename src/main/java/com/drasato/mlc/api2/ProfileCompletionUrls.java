/*
 * Builds the profile completion check, which carries a user id, and three fixed addresses for
 * completing a profile, reading completion and registering a power player.
 */
package com.drasato.mlc.api2;

public class ProfileCompletionUrls {
    public static String getCheckProfileCompletionUrl(Integer uid) {
        // Takes an Integer, so null is written as "user_id=null" and does not fail.
        return "https://www.sportsapp.example/api/v1/check_profile_completion?user_id=" + uid;
    }

    public static String getCompleteProfileUrl() {
        return "https://www.sportsapp.example/api/v1/complete_profile";
    }

    public static String getProfileCompletionUrl() {
        return "https://www.sportsapp.example/api/v1/profile_completion";
    }

    public static String getRegisterPowerplayerUrl() {
        return "https://www.sportsapp.example/api/v1/register_powerplayer";
    }
}
