/*
 * Builds the details URL for an offline match from its numeric id.
 */
package com.drasato.mlc.api2;

public class OfflineMatchUrls {


    public static String offlineMatchDetails(int matchId) {
        return "https://www.sports-api.example/api/v1/offline/match/" + matchId + "/details";
    }

}
