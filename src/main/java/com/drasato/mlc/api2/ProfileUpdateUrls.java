/*
 * Returns the fixed endpoint address used for updating a profile.
 */
package com.drasato.mlc.api2;

public class ProfileUpdateUrls {


    public static String updateProfile() {
        return "https://www.sports-api.example/api/v1/update_profile";
    }
}
