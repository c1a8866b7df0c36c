/*
 * Returns fixed endpoint addresses for social login, plain login and the forgotten-password
 * request. None of them takes arguments.
 */
package com.drasato.mlc.api2;

public class LoginUrls {
    public static String socialLogin() {
        return "https://www.sports-api.example/api/v1/social/login";
    }


    public static String login() {
        return "https://www.sports-api.example/api/v1/login";
    }

    public static String forgetPassword() {
        return "https://www.sports-api.example/api/v1/forget-password";
    }
}
