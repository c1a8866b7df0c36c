// Part of the backend stand-in (see BackendServer): a user's sport profile (the sports each user
// plays and follows, stubs/server/profile.json), with counts worked out from what the server holds;
// and the place a user sets as theirs (country, state and city of stubs/server/locations.json).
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
        server.route("POST", "updateUserLocation", ProfileHandlers::updateLocation);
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

    private static JsonObject place(Store store, String kind, String id) throws IOException {
        if (id == null || !id.matches("[0-9]+")) return null;
        for (JsonElement e : store.data("locations.json").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** POST updateUserLocation {country_id, state_id, city_id}: the city (in that state and country) is the user's. */
    private static Object updateLocation(BackendServer.Call call) throws IOException {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        JsonObject country = place(call.store, "countries", call.str("country_id"));
        JsonObject state = place(call.store, "states", call.str("state_id"));
        JsonObject city = place(call.store, "cities", call.str("city_id"));
        if (country == null || state == null || city == null
                || state.get("country_id").getAsInt() != country.get("id").getAsInt()
                || city.get("state_id").getAsInt() != state.get("id").getAsInt()) {
            return Store.status(0, "Please select a valid country, state and city.");
        }
        synchronized (call.store) {
            me.country_id = country.get("id").getAsInt();
            me.state_id = state.get("id").getAsInt();
            me.city_id = city.get("id").getAsInt();
        }
        return Store.status(1, "Location updated to " + city.get("name").getAsString());
    }
}
