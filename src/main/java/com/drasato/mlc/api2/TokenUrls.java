/*
 * Returns the fixed add_token address, which takes no argument and puts no value in the URL.
 */
package com.drasato.mlc.api2;

public class TokenUrls {
    public static String getAddTokenUrl() {
        return "https://www.sportsapp.example/api/v1/add_token";
    }
}
