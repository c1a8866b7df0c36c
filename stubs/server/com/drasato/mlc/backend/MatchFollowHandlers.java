// Part of the backend stand-in (see BackendServer): the hub's matches tab's "Following" page. A match
// row's follow button follows the match's tournament (POST tournament_interest, TournamentHandlers,
// which holds the followers); the page lists the matches of club.json whose tournament the user
// follows, as TournamentHandlers lists a tournament's matches.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MatchFollowHandlers {
    private MatchFollowHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "my-interested-matches", MatchFollowHandlers::interested);
    }

    /** Whether the user follows the match's tournament. */
    static boolean follows(BackendServer.Call call, JsonObject club, JsonObject m, int userId) {
        JsonObject t = MatchHandlers.byId(club, "tournaments", m.get("tournament_id").getAsInt());
        return t != null && TournamentHandlers.followers(call.store, t).contains(userId);
    }

    /** MatchesResponse: the matches the user follows (filter_by scorer, umpire, player, organiser, or sort_by_date). */
    private static Object interested(BackendServer.Call call) throws Exception {
        Store.User u = call.user();
        if (u == null) return MatchHandlers.reply(0, "Unauthenticated.");
        String filter = call.query.getOrDefault("filter_by", "");
        JsonObject club = MatchHandlers.club(call);
        List<Object> data = new ArrayList<>();
        synchronized (club) {
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement e : club.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (!follows(call, club, m, u.id)) continue;
                if (List.of("scorer", "umpire", "player", "organiser").contains(filter) && !TournamentTabHandlers.inRole(club, m, u.id, filter)) continue;
                picked.add(m);
            }
            if (filter.equals("sort_by_date")) picked.sort(Comparator.comparing(m -> m.get("start").getAsString()));
            for (JsonObject m : picked) {
                JsonObject t = MatchHandlers.byId(club, "tournaments", m.get("tournament_id").getAsInt());
                Map<String, Object> row = TournamentHandlers.matchRow(call, t, m, club.getAsJsonArray("teams"));
                row.put("is_followed", true);
                data.add(row);
            }
        }
        Map<String, Object> answer = MatchHandlers.reply(1, data.isEmpty() ? "No matches found" : "Interested matches");
        answer.put("has_more", false);
        answer.put("next_page_url", null);
        answer.put("data", data);
        return answer;
    }
}
