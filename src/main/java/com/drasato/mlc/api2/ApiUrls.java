/*
 * Builds absolute endpoint URLs on a single API host under /api/v1 by string concatenation. Some
 * methods place a match number, team id or role type into the path or query string, and others
 * return a fixed address.
 */
package com.drasato.mlc.api2;

public class ApiUrls {
    /**
     * matchNo becomes a path segment under matches/, so 12 gives .../matches/12/add-extra-player.
     */
    public static String matchAddExtraPlayerUrl(int matchNo) {
        return "https://www.api-host.example/api/v1/matches/"+matchNo+"/add-extra-player";
    }
    public static String playerByTeamUrl(int teamId) {
        return "https://www.api-host.example/api/v1/player?team_id="+teamId;
    }
    public static String singleTeamUrl(int teamId) {
        return "https://www.api-host.example/api/v1/single_team/"+teamId;
    }
    /**
     * type is appended to the query string as given, with no URL encoding, so callers must pass a
     * value that is already valid in a query.
     */
    public static String rolesUrl(String type) {
        return "https://www.api-host.example/api/v1/roles?type="+type;
    }
    /**
     * Uses the singular match/ segment, while pause and resume use matches/.
     */
    public static String freeHitUrl(int matchNo) {
        return "https://www.api-host.example/api/v1/match/"+matchNo+"/free_hit";
    }
    public static String addBonusRunsUrl(int matchNo) {
        return "https://www.api-host.example/api/v1/match/"+matchNo+"/add_bonus_runs";
    }
    public static String pauseMatchUrl(int matchNo) {
        return "https://www.api-host.example/api/v1/matches/"+matchNo+"/pause";
    }
    public static String resumeMatchUrl(int matchNo) {
        return "https://www.api-host.example/api/v1/matches/"+matchNo+"/resume";
    }
    public static String playerUrl() {
        return "https://www.api-host.example/api/v1/player";
    }

    public static String staffUrl() {
        return "https://www.api-host.example/api/v1/staff";
    }

    public static String setPlayingPlayersUrl() {
        return "https://www.api-host.example/api/v1/scoreboard/setplayingplayers";
    }
    public static String deletePlayerUrl() {
        return "https://www.api-host.example/api/v1/delete_player";
    }
    public static String matchBreaksUrl() {
        return "https://www.api-host.example/api/v1/match-breaks";
    }
}
