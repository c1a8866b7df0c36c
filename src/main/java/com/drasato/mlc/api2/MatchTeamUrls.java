/*
 * Builds URLs for per-match, per-team player lists on the API host. The ids go into either the
 * path or the query string.
 */
package com.drasato.mlc.api2;

public class MatchTeamUrls {
    public static String fomMomPlayerListUrl(int matchId, int teamId) {
        return "https://www.api-host.example/api/v1/match/"+matchId+"/team/"+teamId+"/fom-mom-player-list";
    }
    /**
     * All three ids go into the query string, so 1, 5 and 9 give
     * ...?tournament_id=1&match_id=5&team_id=9.
     */
    public static String playingElevenForMatchUrl(int tournamentId, int matchId,int teamId) {
        return "https://www.api-host.example/api/v1/playingeleven?tournament_id="+tournamentId+"&match_id="+matchId+"&team_id="+teamId;
    }
    public static String newMatchPlayersUrl(int tournamentId, int matchId,int teamId) {
        return "https://www.api-host.example/api/v1/new/match/"+matchId+"/team/"+teamId+"/players";
    }

    public static String playingElevenUrl() {
        return "https://www.api-host.example/api/v1/playingeleven";
    }

}
