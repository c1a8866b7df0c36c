// Part of the backend stand-in (see BackendServer): ball-by-ball scoring and the scoreboard. The
// commentary of a match is told from the scoring events the offline sync holds for it (SyncHandlers),
// with the players' names from club.json.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ScoringHandlers {
    private static final int PAGE_SIZE = 20;

    private ScoringHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "match/{matchId}/commentary", call -> commentary(call, false));
        server.route("GET", "commentaryHighlight/{matchId}", call -> commentary(call, true));
    }

    /**
     * The match's balls, latest first, a page at a time (?page=1..): {status, data: {data: [ball],
     * next_page_url}}. Highlights are the boundaries and the wickets.
     */
    private static Object commentary(BackendServer.Call call, boolean highlights) throws Exception {
        if (ScorecardHandlers.online(call)) return ScorecardHandlers.commentary(call, highlights);
        int matchId = Integer.parseInt(call.params.get("matchId"));
        Map<Integer, String> names = playerNames(call.store);
        List<JsonObject> balls = new ArrayList<>();
        TreeMap<Integer, JsonObject> held = call.store.matchEvents(matchId);
        synchronized (held) {
            for (JsonObject event : held.values()) {
                JsonElement type = event.get("type");
                JsonObject data = event.getAsJsonObject("data");
                if (type == null || data == null) continue;
                if ("ball".equals(type.getAsString())) {
                    balls.add(data);
                } else if ("undo".equals(type.getAsString())) {
                    // an undo takes back the innings' last ball
                    for (int i = balls.size() - 1; i >= 0; i--) {
                        if (balls.get(i).get("inning_number").equals(data.get("inning_number"))) {
                            balls.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        List<Map<String, Object>> told = new ArrayList<>();
        for (int i = balls.size() - 1; i >= 0; i--) {
            JsonObject ball = balls.get(i);
            boolean wicket = ball.get("is_out").getAsInt() == 1;
            boolean boundary = ball.get("boundary").getAsInt() == 1;
            if (!highlights || wicket || boundary) told.add(tell(ball, names));
        }
        String pageText = call.str("page");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        int from = Math.min((page - 1) * PAGE_SIZE, told.size());
        int to = Math.min(from + PAGE_SIZE, told.size());
        Map<String, Object> data = new HashMap<>();
        data.put("data", told.subList(from, to));
        data.put("next_page_url", to < told.size()
                ? (highlights ? "commentaryHighlight/" + matchId : "match/" + matchId + "/commentary") + "?page=" + (page + 1)
                : null);
        Map<String, Object> m = Store.status(1, "Commentary");
        m.put("data", data);
        return m;
    }

    /** One ball as the commentary tells it, e.g. "0.4 Ben Cole to Asha Rao, FOUR". */
    private static Map<String, Object> tell(JsonObject ball, Map<Integer, String> names) {
        String extra = ball.get("extra_type").getAsString();
        boolean legal = !extra.equals("wide") && !extra.startsWith("no-ball");
        int inOver = ball.get("over_number").getAsInt();
        int runs = ball.get("runs").getAsInt();
        int taken = runs + ball.get("extras").getAsInt();
        String what;
        if (ball.get("is_out").getAsInt() == 1) what = "OUT";
        else if (ball.get("boundary").getAsInt() == 1 && runs == 4) what = "FOUR";
        else if (ball.get("boundary").getAsInt() == 1 && runs == 6) what = "SIX";
        else if (!extra.equals("fine")) what = extra.replace('-', ' ') + ", " + taken + (taken == 1 ? " run" : " runs");
        else what = runs == 0 ? "no run" : runs + (runs == 1 ? " run" : " runs");
        String bowler = names.getOrDefault(ball.get("on_attack").getAsInt(), "");
        String striker = names.getOrDefault(ball.get("on_strike").getAsInt(), "");
        Map<String, Object> told = new HashMap<>();
        told.put("ball_number", ball.get("over").getAsInt() + "." + inOver);
        told.put("message", bowler + " to " + striker + ", " + what);
        told.put("is_over_complete", legal && inOver == 6 ? 1 : 0);
        told.put("attacker", bowler);
        told.put("striker", striker);
        told.put("non_striker", names.getOrDefault(ball.get("non_strike").getAsInt(), ""));
        return told;
    }

    private static Map<Integer, String> playerNames(Store store) throws Exception {
        Map<Integer, String> names = new HashMap<>();
        for (JsonElement team : store.data("club.json").getAsJsonArray("teams")) {
            for (JsonElement player : team.getAsJsonObject().getAsJsonArray("players")) {
                JsonObject p = player.getAsJsonObject();
                names.put(p.get("id").getAsInt(), p.get("name").getAsString());
            }
        }
        return names;
    }
}
