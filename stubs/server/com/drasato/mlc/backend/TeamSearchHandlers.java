// Part of the backend stand-in (see BackendServer): the team search of the screen that adds teams to
// a tournament (AddTournamentTeamFragment asks for new/allTeams/{key}): the club's teams
// (club.json, as MatchHandlers.teams lists them) whose name holds the key.
package com.drasato.mlc.backend;

import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TeamSearchHandlers {
    private TeamSearchHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/allTeams/{key}", TeamSearchHandlers::search);
    }

    /** TeamDetailResponse: the held teams whose name holds the key (any case), one page; none is status 0 with a message the screen shows. */
    @SuppressWarnings("unchecked")
    private static Object search(BackendServer.Call call) throws Exception {
        // the app form-encodes the key into the path (URLEncoder), so a space arrives as '+'
        String key = call.params.get("key").replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        Map<String, Object> answer = (Map<String, Object>) MatchHandlers.teams(call);
        Map<String, Object> page = (Map<String, Object>) answer.get("teams");
        List<Map<String, Object>> data = (List<Map<String, Object>>) page.get("data");
        data.removeIf(t -> !String.valueOf(t.get("name")).toLowerCase(Locale.ROOT).contains(key));
        page.put("total", data.size());
        if (data.isEmpty()) return Store.status(0, "No team found");
        answer.put("message", "Teams");
        return answer;
    }
}
