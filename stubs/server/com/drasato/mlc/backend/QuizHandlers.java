// Part of the backend stand-in (see BackendServer): the quiz pages of the app's quiz sites (PowerQuiz,
// FunnScor), which can't be had here, served at the paths the app asks for (AppApplication.siteUrl
// sends them here under mlc.backend): one small page (stubs/server/quiz.html) for the player the
// request names (the session's token, or the user id), whose buttons call the app's WebAppBridge.
// The quizzes are held in stubs/server/quizzes.json: a site's list links each, a quiz's page asks its
// question. PowerQuiz's list links its quizzes at the stand-in's TLS address (reached there under
// mlc.quizora), as PowerPlayQuiz keeps only https pages of its own host.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class QuizHandlers {
    private QuizHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/powerquiz/quizzes", call -> page(call, "PowerQuiz", byToken(call), null,
                server.httpsBaseUrl() + "/powerquiz/quiz-details/%s?token=" + sent(call, "token")));
        server.route("GET", "/powerquiz/quiz-details/{quiz}", call -> page(call, "PowerQuiz", byToken(call), call.params.get("quiz"), null));
        server.route("GET", "/funscor/quizzes", call -> page(call, "FunnScor", byId(call), null,
                "/funscor/quizzes/%s/play?userId=" + sent(call, "userId")));
        server.route("GET", "/funscor/quizzes/{quiz}/play", call -> page(call, "FunnScor", byId(call), call.params.get("quiz"), null));
    }

    /** A query value as sent, for a link on. */
    private static String sent(BackendServer.Call call, String key) {
        String v = call.query.get(key);
        return v == null ? "" : URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    private static Store.User byToken(BackendServer.Call call) {
        return call.store.userForToken(call.query.get("token"));
    }

    private static Store.User byId(BackendServer.Call call) {
        String id = call.query.get("userId");
        return id == null || !id.matches("[0-9]+") ? null : call.store.findById(Integer.parseInt(id));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** The site's list of the held quizzes (each linked by link, a format of its id), or the quiz asked for. */
    private static Object page(BackendServer.Call call, String title, Store.User player, String quizId, String link) throws Exception {
        if (player == null) return new BackendServer.Html("<!DOCTYPE html><html><body><p>Please log in to play.</p></body></html>");
        StringBuilder quiz = new StringBuilder(quizId == null ? "<ul>\n" : "");
        for (JsonElement e : call.store.data("quizzes.json").getAsJsonArray("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            String id = q.get("id").getAsString();
            if (quizId == null) {
                quiz.append("<li><a href=\"").append(link.replace("%s", id)).append("\">")
                        .append(esc(q.get("title").getAsString())).append("</a></li>\n");
            } else if (id.equals(quizId)) {
                title += ": " + esc(q.get("title").getAsString());
                quiz.append("<p>").append(esc(q.get("question").getAsString()))
                        .append("\n  <button onclick=\"score = 1; this.disabled = true\">")
                        .append(esc(q.get("answer").getAsString())).append("</button></p>");
            }
        }
        if (quizId == null) quiz.append("</ul>");
        else if (quiz.length() == 0) return new BackendServer.Html("<!DOCTYPE html><html><body><p>No such quiz.</p></body></html>");
        String html = new String(Files.readAllBytes(call.store.dataDir.resolve("quiz.html")), StandardCharsets.UTF_8);
        return new BackendServer.Html(html.replace("{{title}}", title)
                .replace("{{player}}", (player.first_name + " " + player.last_name).replace("<", "&lt;"))
                .replace("{{player_id}}", String.valueOf(player.id))
                .replace("{{quiz}}", quiz));
    }
}
