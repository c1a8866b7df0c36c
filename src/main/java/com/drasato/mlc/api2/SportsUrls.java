/*
 * Returns the fixed URL of the sports list endpoint.
 */
package com.drasato.mlc.api2;

public class SportsUrls {

    public static String sportsListUrl() {
        return "https://www.api-host.example/api/v1/sports_list";
    }
}
