// Stand-in for Branch's API (api2.branch.io), which the Branch SDK calls when the app opens and which
// can't be had here: the links Branch knows (stubs/server/branch.json: each link's data, as its maker
// set it) and the session opens the SDK sends (v1/install on a first launch, v1/open after), answered
// with the data of the link the app was opened with, or none. The SDK asks for https: AppApplication
// points it here when the mlc.branch setting names this server's https /branch/ address.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class BranchHandlers {
    private static final AtomicInteger SESSIONS = new AtomicInteger();

    private BranchHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "/branch/v1/install", call -> open(call, true));
        server.route("POST", "/branch/v1/open", call -> open(call, false));
    }

    /** The link the SDK says the app was opened with: an app link, or the intent's URI. */
    private static String link(BackendServer.Call call) {
        for (String key : new String[] {"android_app_link_url", "external_intent_uri"}) {
            String link = call.str(key);
            if (link != null && !link.isEmpty()) return link;
        }
        return null;
    }

    private static Object open(BackendServer.Call call, boolean install) throws Exception {
        JsonObject links = call.store.data("branch.json").getAsJsonObject("links");
        String link = link(call);
        JsonObject data;
        synchronized (links) {
            JsonElement held = link == null ? null : links.get(link);
            data = held == null ? new JsonObject() : held.getAsJsonObject().deepCopy();
        }
        data.addProperty("+clicked_branch_link", data.size() > 0);
        data.addProperty("+is_first_session", install);
        if (data.get("+clicked_branch_link").getAsBoolean()) data.addProperty("~referring_link", link);
        int session = SESSIONS.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("session_id", String.valueOf(session));
        m.put("identity_id", "identity-" + session);
        m.put("device_fingerprint_id", "device-" + session);
        m.put("link", "https://share.sports.example/a/identity-" + session);
        m.put("data", data.toString());
        return m;
    }
}
