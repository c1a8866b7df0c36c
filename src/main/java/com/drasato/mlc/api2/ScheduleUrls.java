/*
 * Builds the tournament schedule and qualifier addresses. getQualifierTeamsUrl and
 * getAddMatchScheduleUrl only delegate, to getQualifyingTeamsUrl and getScheduleUrl, so each
 * returns the same string as the method it calls. The add-match address is therefore the plain
 * schedule address.
 */
package com.drasato.mlc.api2;

public class ScheduleUrls {
    public static String getQualifiersUrl(int tournamentId) {
        return "https://www.sportsapp.example/api/v1/qualifiers?tournament_id=" + tournamentId;
    }

    public static String getQualifyingTeamsUrl(String type, String tournamentId) {
        // type goes in group_type, before the tournament id; ("x", "12") gives
        // "?group_type=x&tournament_id=12".
        return "https://www.sportsapp.example/api/v1/qualifyingteams?group_type=" + type + "&tournament_id=" + tournamentId;
    }

    public static String getTournamentScheduleUrl(int tournamentId) {
        // The int tournament id is written as given; getQualifiersUrl follows the same pattern.
        return "https://www.sportsapp.example/api/v1/schedule?tournament_id=" + tournamentId;
    }

    public static String getScheduleUrl() {
        return "https://www.sportsapp.example/api/v1/schedule";
    }

    public static String getQualifierTeamsUrl(String type, String tournamentId) {
        return getQualifyingTeamsUrl(type, tournamentId);
    }

    /**
     * Saves a scheduled match, as getScheduleUrl builds it.
     */
    public static String getAddMatchScheduleUrl() {
        return getScheduleUrl();
    }
}
