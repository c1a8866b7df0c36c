/*
 * Supplies the reset-password and OTP endpoint addresses. The OTP address is reachable three ways:
 * through otpUrl(), through getOtpUrl(), and through a static field filled from otpUrl() when the
 * class initialises.
 */
package com.drasato.mlc.api2;

public class PasswordUrls {

    public static String resetPassword() {
        return "https://www.sports-api.example/api/v1/reset-password";
    }

    /**
     * Unlike the other endpoints, this address ends with a slash.
     */
    public static String otpUrl(){
        return "https://www.sports-api.example/api/v1/otp/";
    }

    public static String getOtpUrl() {
        return otpUrl();
    }

    /** Kotlin callers read this as PasswordUrls.otpUrl. */
    public static final String otpUrl = otpUrl();
}
