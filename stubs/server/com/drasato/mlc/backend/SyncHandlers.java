// Part of the backend stand-in (see BackendServer): the offline-scoring sync. It stores the events
// the app uploads for each match and answers with the last one it holds and where the match stands.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;

final class SyncHandlers {
    private SyncHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "offline/sync", SyncHandlers::sync);
        server.route("GET", "offline/{matchId}/check_sync_status", SyncHandlers::status);
        server.route("GET", "new/match/{matchId}/sync_message", SyncHandlers::syncMessage);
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

    /**
     * Status 1 once the match's end is synced: the server then holds the whole match, and the app
     * drops its local copy. Until then status 0, with where the match stands.
     */
    private static Object status(BackendServer.Call call) {
        int matchId = Integer.parseInt(call.params.get("matchId"));
        TreeMap<Integer, JsonObject> held = call.store.matchEvents(matchId);
        if (held.isEmpty()) return Store.status(0, "No events synced for this match");
        Map<String, Object> m = syncState(matchId, held, "Match synced");
        synchronized (held) {
            if (held.values().stream().noneMatch(e -> "match_end".equals(type(e)))) {
                m.put("status", 0);
                m.put("message", "Match in progress at " + standing(held));
            }
        }
        return m;
    }

    /** Where the synced scoring stands, which the scorer's move to online scoring continues from. */
    private static Object syncMessage(BackendServer.Call call) {
        int matchId = Integer.parseInt(call.params.get("matchId"));
        TreeMap<Integer, JsonObject> held = call.store.matchEvents(matchId);
        if (held.isEmpty()) return Store.status(0, "No events synced for this match");
        synchronized (held) {
            return syncState(matchId, held, standing(held));
        }
    }

    private static String type(JsonObject event) {
        JsonElement type = event.get("type");
        return type == null || type.isJsonNull() ? "" : type.getAsString();
    }

    /**
     * "over 2.3 of innings 1": the legal balls of the last innings scored, from the balls held
     * (each carries the innings' ball count) less the ones an undo took back.
     */
    private static String standing(TreeMap<Integer, JsonObject> held) {
        Map<Integer, Deque<Integer>> balls = new TreeMap<>();
        int inning = 1;
        for (JsonObject event : held.values()) {
            JsonObject data = event.getAsJsonObject("data");
            if (data == null || !data.has("inning_number")) continue;
            int n = data.get("inning_number").getAsInt();
            Deque<Integer> counts = balls.computeIfAbsent(n, k -> new ArrayDeque<>());
            if ("ball".equals(type(event))) {
                counts.push(data.get("ball_number").getAsInt());
                inning = n;
            } else if ("undo".equals(type(event)) && !counts.isEmpty()) {
                counts.pop();
            } else if ("end_inning".equals(type(event))) {
                inning = n + 1;
            }
        }
        Deque<Integer> counts = balls.get(inning);
        int bowled = counts == null || counts.isEmpty() ? 0 : counts.peek();
        return "over " + bowled / 6 + "." + bowled % 6 + " of innings " + inning;
    }

    private static Map<String, Object> syncState(int matchId, TreeMap<Integer, JsonObject> held, String message) {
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
