/*
 * Builds tournament leaderboard and related URLs. The batsmen, bowlers and fielders boards share
 * one shape: the tournament id in the path, then team_id, filter_by set to the match type, and
 * page. The fvp board orders page before team_id and has no match type. Ids here are Strings and
 * are appended as given. The two get… methods are aliases that only delegate.
 */
package com.drasato.mlc.api2;

public class TournamentLeaderboardUrls {

    // build batsmen URL
    public static String batsmenLeaderboard(String tournamentId, String teamId, String matchType, int page) {
        // With tournament 12, team 3, match type M and page 1, this gives
        // new/tournament/12/leaderboard/batsmen?team_id=3&filter_by=M&page=1.
        return "https://www.sports-api.example/api/v1/new/tournament/" + tournamentId + "/leaderboard/batsmen?team_id=" + teamId +
                "&filter_by=" + matchType + "&page=" + page;
    }

    // build bowlers URL
    public static String bowlersLeaderboard(String tournamentId, String teamId, String matchType, int page) {
        // Same parameter layout as batsmenLeaderboard, under leaderboard/bowlers.
        return "https://www.sports-api.example/api/v1/new/tournament/"+tournamentId+"/leaderboard/bowlers?team_id="+teamId+"&filter_by="+matchType+"&page="+page;
    }

    public static String fvpLeaderboard(String tournamentId, String teamId, int page) {
        // Parameter order differs from the other boards: page comes before team_id, and there is
        // no filter_by.
        return "https://www.sports-api.example/api/v1/new/tournament/" + tournamentId + "/leaderboard/fvp?page=" + page + "&team_id=" + teamId;
    }

    /**
     * Per-match fvp lives under match/{id}/fvp, outside the tournament leaderboard paths.
     */
    public static String matchFvp(String matchId) {
        return "https://www.sports-api.example/api/v1/match/" + matchId + "/fvp";
    }

    // build fielders URL
    public static String fieldersLeaderboard(String tournamentId, String teamId, String matchType, int page) {
        // Same shape as the batsmen and bowlers boards, under leaderboard/fielders; getFieldersUrl
        // delegates here.
        return "https://www.sports-api.example/api/v1/new/tournament/"+tournamentId+"/leaderboard/fielders?team_id="+teamId+"&filter_by="+matchType+"&page="+page;
    }

    /**
     * user_tournaments selects its list through type, here interested.
     */
    public static String interestedUserTournaments(int page) {
        return "https://www.sports-api.example/api/v1/user_tournaments?type=interested&page=" + page;
    }

    public static String tournamentTeams(String tournamentId) {
        return "https://www.sports-api.example/api/v1/new/tournament/" + tournamentId + "/teams";
    }


    public static String myUserTournaments(int page) {
        return "https://www.sports-api.example/api/v1/user_tournaments?type=my_tournaments&page=" + page;
    }

    /**
     * Adds page_id between type and page, so pageId 4 and page 2 give
     * ...type=my_tournaments&page_id=4&page=2.
     */
    public static String myUserTournamentsByPage(int page, int pageId) {
        return "https://www.sports-api.example/api/v1/user_tournaments?type=my_tournaments&page_id=" + pageId + "&page=" + page;
    }
    public static String tournamentView(String tournamentId) {
        // Uses the tournamentview endpoint with the id as a query parameter rather than in the
        // path.
        return "https://www.sports-api.example/api/v1/tournamentview?tournament_id=" + tournamentId;
    }

    public static String getFieldersUrl(String tournamentId, String teamId, String matchType, int page) {
        // Alias of fieldersLeaderboard with identical arguments and result.
        return fieldersLeaderboard(tournamentId, teamId, matchType, page);
    }

    public static String getTournamentViewUrl(String tournamentId) {
        // Alias of tournamentView.
        return tournamentView(tournamentId);
    }
}
