// Part of the backend stand-in (see BackendServer): the team search of the screen that adds teams to
// a tournament (AddTournamentTeamFragment asks for new/allTeams/{key}): the club's teams
// (club.json, as MatchHandlers.teams lists them) whose name holds the key.
package com.drasato.mlc.backend;

final class TeamSearchHandlers {
    private TeamSearchHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/allTeams/{key}", TeamSearchHandlers::search);
    }

    /** TeamDetailResponse: the held teams whose name holds the key (any case), one page; none is status 0 with a message the screen shows. */
    private static Object search(BackendServer.Call call) throws Exception {
        // the app form-encodes the key into the path (URLEncoder), so a space arrives as '+'
        return MatchHandlers.teams(call, call.params.get("key").replace('+', ' '), "No team found");
    }
}
