// Part of the backend stand-in (see BackendServer): engagement. Each user's referral code (from
// engage.json, answered by the login as referral_id) and the share links the server makes for a
// piece of content (GET get_link: one link a piece of content, held and handed out again).
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

final class EngageHandlers {
    /** The share links the server made, by "mediatype/mid". */
    static final Map<Store, Map<String, String>> LINKS = Collections.synchronizedMap(new WeakHashMap<>());

    private EngageHandlers() {
    }

    static void register(BackendServer server) {
        loadReferralIds(server.store);
        server.route("GET", "get_link", EngageHandlers::link);
    }

    /** Every user the server starts with has a referral code; engage.json holds them by user id. */
    private static void loadReferralIds(Store store) {
        if (store.dataDir == null || !store.dataDir.resolve("engage.json").toFile().exists()) return;
        try {
            JsonObject ids = store.data("engage.json").getAsJsonObject("referral_ids");
            for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
                Store.User u = store.findById(Integer.parseInt(e.getKey()));
                if (u != null && u.referral_id == null) u.referral_id = e.getValue().getAsString();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET get_link?login=1&mediatype&mid: the share link of the content, made once, then the same. */
    private static Object link(BackendServer.Call call) {
        String type = call.query.get("mediatype");
        String mid = call.query.get("mid");
        if (type == null || type.isEmpty() || mid == null || mid.isEmpty()) return Store.status(0, "No content to link");
        Map<String, String> links = LINKS.computeIfAbsent(call.store, s -> new ConcurrentHashMap<>());
        String url = links.computeIfAbsent(type + "/" + mid,
                k -> "https://get.sportsapp.example/" + type + "/" + mid + "/" + (links.size() + 1));
        Map<String, Object> m = Store.status(1, "Link");
        m.put("status", true);
        m.put("url", url);
        return m;
    }
}
