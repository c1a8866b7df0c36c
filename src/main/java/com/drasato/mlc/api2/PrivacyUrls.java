/*
 * Returns fixed addresses for blocked users, privacy settings, password update and unblocking.
 * None of them takes an argument or puts a value in the URL.
 */
package com.drasato.mlc.api2;

public class PrivacyUrls {
    public static String getBlockedUsersUrl() {
        return "https://www.sportsapp.example/api/v1/blocked_user";
    }

    public static String getPrivacySettingsUrl() {
        return "https://www.sportsapp.example/api/v1/privacy_settings";
    }

    public static String getUpdatePasswordUrl() {
        return "https://www.sportsapp.example/api/v1/update-password";
    }

    public static String getUnblockUserUrl() {
        return "https://www.sportsapp.example/api/v1/unblock_user";
    }
}
