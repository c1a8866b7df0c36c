// Part of the backend stand-in (see BackendServer): the match centre's analytics page
// (www.matchcentre.example/webview/matches/{id}/{token}, which AnalyticsFragment loads in its WebView),
// which can't be had here, served at the path the app asks for (AppApplication.siteUrl sends it here
// under mlc.backend): a small page with the runs of each over of each innings, from the balls held.
package com.drasato.mlc.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class AnalyticsHandlers {
    private AnalyticsHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/webview/matches/{id}/{token}", AnalyticsHandlers::page);
    }

    /** The token in the path is the session's token, Base64-encoded (AnalyticsFragment). */
    private static Object page(BackendServer.Call call) throws Exception {
        String token;
        try {
            token = new String(Base64.getDecoder().decode(call.params.get("token")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            token = null;
        }
        if (call.store.userForToken(token) == null) return html("<p>Please log in to see the analytics.</p>");
        JsonObject m = MatchHandlers.match(call, call.params.get("id"));
        if (m == null) return html("<p>Match not found.</p>");
        StringBuilder body = new StringBuilder("<h1>Runs per over</h1>");
        for (int inning = 1; inning <= LiveScoringHandlers.inningOf(m); inning++) {
            Map<Integer, Integer> overs = new TreeMap<>();
            for (JsonObject b : LiveScoringHandlers.inningBalls(m, inning)) {
                overs.merge(b.get("over").getAsInt() + 1, LiveScoringHandlers.teamRuns(b), Integer::sum);
            }
            if (overs.isEmpty()) continue;
            body.append("<h2>Innings ").append(inning).append("</h2><ul>");
            overs.forEach((over, runs) -> body.append("<li>Over ").append(over).append(": ").append(runs).append(" runs</li>"));
            body.append("</ul>");
        }
        return html(body.toString());
    }

    private static BackendServer.Html html(String body) {
        return new BackendServer.Html("<!DOCTYPE html><html><body>" + body + "</body></html>");
    }
}
