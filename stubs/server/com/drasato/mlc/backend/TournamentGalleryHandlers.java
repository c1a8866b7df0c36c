// Part of the backend stand-in (see BackendServer): a tournament's highlights (its Gallery tab,
// TournamentHighlightsFragment, which the app offers for the tournament of a single match). The
// highlights would be the photos and videos of posts tied to the tournament's matches, but no post
// the stand-in holds is tied to a match: the app posts to a page (page_id) or the user's own wall;
// the two places that would send a match_id (UploadMediaWorkManager's "match_post" origin,
// UploadVideoManager's matchId) are never reached with one. So a held tournament has none.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class TournamentGalleryHandlers {
    private TournamentGalleryHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournaments/{id}/highlights", TournamentGalleryHandlers::highlights);
    }

    /** ListResponse2: the tournament's media; none is status 0 (the app shows its empty state only then). */
    private static Object highlights(BackendServer.Call call) throws Exception {
        JsonObject club = call.store.data("club.json");
        boolean held = false;
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("tournaments")) {
                held |= e.getAsJsonObject().get("id").getAsString().equals(call.params.get("id"));
            }
        }
        if (!held) return Store.status(0, "Tournament not found");
        Map<String, Object> m = Store.status(0, "No highlights yet");
        m.put("data", List.of());
        return m;
    }
}
