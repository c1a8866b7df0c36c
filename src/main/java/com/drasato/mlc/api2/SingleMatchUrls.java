/*
 * Returns the fixed endpoint address for a single match.
 */
package com.drasato.mlc.api2;

public class SingleMatchUrls {

    public static String match(){
        return "https://www.sports-api.example/api/v1/match";
    }

}
