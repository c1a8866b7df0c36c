// Part of the backend stand-in (see BackendServer): the offline-scoring sync. It stores the events
// the app uploads for each match and answers with the last one it holds.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

final class SyncHandlers {
    private SyncHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "offline/sync", SyncHandlers::sync);
        server.route("GET", "offline/{matchId}/check_sync_status", SyncHandlers::status);
        server.route("GET", "new/match/{matchId}/sync_message", SyncHandlers::status);
    }

    /** Stores the uploaded events under the match they were scored in (a super over's own id). */
    private static Object sync(BackendServer.Call call) {
        if (call.user() == null) return Store.status(0, "Unauthenticated.");
        JsonElement events = call.body.get("events");
        String child = call.str("child_id");
        String match = child != null ? child : call.str("match_id");
        if (match == null || events == null || !events.isJsonArray()) {
            return Store.status(0, "match_id and events are required");
        }
        int matchId = Integer.parseInt(match);
        TreeMap<Integer, JsonObject> held = call.store.matchEvents(matchId);
        synchronized (held) {
            for (JsonElement e : (JsonArray) events) {
                JsonObject event = e.getAsJsonObject();
                held.put(event.get("event_id").getAsInt(), event);
            }
        }
        return syncState(matchId, held, "Events synced");
    }

    private static Object status(BackendServer.Call call) {
        int matchId = Integer.parseInt(call.params.get("matchId"));
        TreeMap<Integer, JsonObject> held = call.store.matchEvents(matchId);
        if (held.isEmpty()) return Store.status(0, "No events synced for this match");
        return syncState(matchId, held, "Match synced");
    }

    private static Object syncState(int matchId, TreeMap<Integer, JsonObject> held, String message) {
        Map<String, Object> m = Store.status(1, message);
        synchronized (held) {
            Map.Entry<Integer, JsonObject> last = held.lastEntry();
            m.put("match_id", matchId);
            m.put("last_event_id", last.getKey());
            JsonElement type = last.getValue().get("type");
            m.put("event_type", type == null || type.isJsonNull() ? "" : type.getAsString());
            m.put("events", held.size());
        }
        return m;
    }
}
