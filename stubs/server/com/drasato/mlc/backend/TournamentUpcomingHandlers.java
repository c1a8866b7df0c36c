// Part of the backend stand-in (see BackendServer): the hub's tournaments tab's "Upcoming" page, the
// tournaments of club.json none of whose matches has begun (no ball or event held for it), in
// TournamentTabHandlers' list form.
package com.drasato.mlc.backend;

import com.google.gson.JsonObject;

final class TournamentUpcomingHandlers {
    private TournamentUpcomingHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournament_list/upcoming", TournamentUpcomingHandlers::upcoming);
    }

    /** tournament3.TournamentResponse2: the tournaments yet to be played (filter_by: organiser, officials). */
    static Object upcoming(BackendServer.Call call) throws Exception {
        return TournamentTabHandlers.tournaments(call, (club, t, userId, filter) -> {
            for (JsonObject m : TournamentHandlers.matchesOf(call, t.get("id").getAsInt())) {
                if (m.has("balls") && m.getAsJsonArray("balls").size() > 0 || !call.store.matchEvents(m.get("id").getAsInt()).isEmpty()) return false;
            }
            return true;
        });
    }
}
