/*
 * Builds the groups address, either plain or filtered by one tournament id as a query value.
 */
package com.drasato.mlc.api2;

public class GroupUrls {
    public static String getTournamentGroupsUrl(int tournamentIdValue) {
        return "https://www.sportsapp.example/api/v1/groups?tournament_id=" + tournamentIdValue;
    }
    public static String getGroupsUrl() {
        return "https://www.sportsapp.example/api/v1/groups";
    }
}
