// Part of the backend stand-in (see BackendServer): the hub's tournament lists for the signed-in user,
// over the tournaments of club.json and the followers TournamentHandlers holds.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TournamentListHandlers {
    private TournamentListHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournaments/interested/type/tournament", TournamentListHandlers::interested);
    }

    /**
     * TournamentResponse: the tournaments the user follows; filter_by=organiser those the user
     * organises, filter_by=officials those where the user officiates a match (one page).
     */
    static Object interested(BackendServer.Call call) throws Exception {
        Store.User u = call.user();
        if (u == null) return MatchHandlers.reply(0, "Unauthenticated.");
        String filter = call.query.getOrDefault("filter_by", "");
        JsonObject club = call.store.data("club.json");
        List<Object> rows = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("is_match") && t.get("is_match").getAsInt() == 1) continue;
                boolean picked;
                if (filter.equals("organiser")) {
                    picked = t.has("organiser_user_id") && t.get("organiser_user_id").getAsInt() == u.id;
                } else if (filter.equals("officials")) {
                    picked = false;
                    for (JsonObject m : TournamentHandlers.matchesOf(call, t.get("id").getAsInt())) {
                        picked |= MatchHandlers.listed(m, "scorer_user_ids", u.id) || MatchHandlers.listed(m, "umpire_user_ids", u.id);
                    }
                } else {
                    picked = TournamentHandlers.followers(call.store, t).contains(u.id);
                }
                if (!picked) continue;
                Map<String, Object> row = TournamentHandlers.listRow(call.store, t);
                row.put("type", t.has("format") ? t.get("format").getAsInt() : 0); // this list's type is the format's number
                row.put("is_followed", TournamentHandlers.followers(call.store, t).contains(u.id)); // the card's Follow / Following
                rows.add(row);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current_page", 1);
        page.put("data", rows);
        page.put("last_page", 1);
        page.put("next_page_url", null);
        page.put("total", rows.size());
        Map<String, Object> answer = MatchHandlers.reply(1, rows.isEmpty() ? "No tournaments found" : "Tournaments");
        answer.put("data", page);
        return answer;
    }
}
