// Part of the backend stand-in (see BackendServer): a tournament's highlights (its Gallery tab,
// TournamentHighlightsFragment, which the app offers for the tournament of a single match): the photos
// and videos of the held posts tied to the tournament's matches (a post's match_id). The app posts to a
// page (page_id) or the user's own wall; the two places that would send a match_id
// (UploadMediaWorkManager's "match_post" origin, UploadVideoManager's matchId) are never reached with
// one, so today no held post is tied to a match and a held tournament has none.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class TournamentGalleryHandlers {
    private TournamentGalleryHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournaments/{id}/highlights", TournamentGalleryHandlers::highlights);
    }

    /** ListResponse2: the tournament's media, newest post first; none is status 0 (the app shows its empty state only then). */
    private static Object highlights(BackendServer.Call call) throws Exception {
        JsonObject club = call.store.data("club.json");
        boolean held = false;
        Set<String> matches = new HashSet<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("tournaments")) {
                held |= e.getAsJsonObject().get("id").getAsString().equals(call.params.get("id"));
            }
            for (JsonElement e : club.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("tournament_id") && m.get("tournament_id").getAsString().equals(call.params.get("id"))) {
                    matches.add(m.get("id").getAsString());
                }
            }
        }
        if (!held) return Store.status(0, "Tournament not found");
        JsonArray media = new JsonArray();
        JsonObject page = call.store.data("page.json");
        synchronized (page) {
            JsonArray posts = page.getAsJsonArray("posts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                if (!p.has("match_id") || !matches.contains(p.get("match_id").getAsString())) continue;
                media.addAll(MomentHandlers.momentsOf(p, "image"));
                media.addAll(MomentHandlers.momentsOf(p, "video"));
            }
        }
        Map<String, Object> m = Store.status(media.size() == 0 ? 0 : 1, media.size() == 0 ? "No highlights yet" : "Highlights");
        m.put("data", media);
        return m;
    }
}
