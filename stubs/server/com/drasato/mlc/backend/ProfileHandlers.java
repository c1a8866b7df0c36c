// Part of the backend stand-in (see BackendServer): a user's sport profile (the sports each user
// plays and follows, stubs/server/profile.json), with counts worked out from what the server holds.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ProfileHandlers {
    private ProfileHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "sportpreference", ProfileHandlers::mySports);
    }

    /** Whether the user's entry under key (sports_played / sports_followed) holds the sport. */
    static boolean holds(JsonObject profile, String key, int userId, int sportId) {
        JsonElement ids = profile.getAsJsonObject(key).get(String.valueOf(userId));
        if (ids == null) return false;
        for (JsonElement id : ids.getAsJsonArray()) if (id.getAsInt() == sportId) return true;
        return false;
    }

    /**
     * GET sportpreference: the signed-in user's sports (those they play or follow), each with how many
     * users follow it, how many held posts carry it as a #tag, and whether the caller follows it.
     */
    private static Object mySports(BackendServer.Call call) throws IOException {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        JsonObject profile = call.store.data("profile.json");
        JsonObject page = call.store.data("page.json");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (profile) {
            for (JsonElement e : profile.getAsJsonArray("sports")) {
                JsonObject sport = e.getAsJsonObject();
                int id = sport.get("id").getAsInt();
                boolean follows = holds(profile, "sports_followed", me.id, id);
                if (!follows && !holds(profile, "sports_played", me.id, id)) continue;
                int followers = 0;
                for (Store.User u : call.store.users) if (holds(profile, "sports_followed", u.id, id)) followers++;
                String tag = "#" + sport.get("name").getAsString().toLowerCase(Locale.ROOT);
                int posts = 0;
                synchronized (page) {
                    for (JsonElement p : page.getAsJsonArray("posts")) {
                        if (p.getAsJsonObject().get("text").getAsString().toLowerCase(Locale.ROOT).contains(tag)) posts++;
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("name", sport.get("name").getAsString());
                r.put("follower_count", followers);
                r.put("post_count", posts);
                r.put("follow", follows);
                rows.add(r);
            }
        }
        Map<String, Object> m = Store.status(1, "Sports");
        m.put("data", rows);
        return m;
    }
}
