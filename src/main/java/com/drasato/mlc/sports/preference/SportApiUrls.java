/*
 * Returns fixed endpoint strings for reading sport preferences and for posting a preference
 * action.
 */
package com.drasato.mlc.sports.preference;

public class SportApiUrls {
    public static String getSportPreferenceUrl() {
        return "https://www.sportsapp.example/api/v1/sportpreference";
    }
    public static String getSportPreferenceActionUrl() {
        return "https://www.sportsapp.example/api/v1/sportpreference_action";
    }
}
