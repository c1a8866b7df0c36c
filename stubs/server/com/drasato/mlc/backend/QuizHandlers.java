// Part of the backend stand-in (see BackendServer): the quiz pages of the app's quiz sites (PowerQuiz,
// FunnScor), which can't be had here, served at the paths the app asks for (AppApplication.siteUrl
// sends them here under mlc.backend): one small page (stubs/server/quiz.html) for the player the
// request names (the session's token, or the user id), whose buttons call the app's WebAppBridge.
package com.drasato.mlc.backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class QuizHandlers {
    private QuizHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/powerquiz/quizzes", call -> page(call, "PowerQuiz", byToken(call)));
        server.route("GET", "/powerquiz/quiz-details/{quiz}", call -> page(call, "PowerQuiz " + call.params.get("quiz"), byToken(call)));
        server.route("GET", "/funscor/quizzes", call -> page(call, "FunnScor", byId(call)));
        server.route("GET", "/funscor/quizzes/{quiz}/play", call -> page(call, "FunnScor quiz " + call.params.get("quiz"), byId(call)));
    }

    private static Store.User byToken(BackendServer.Call call) {
        return call.store.userForToken(call.query.get("token"));
    }

    private static Store.User byId(BackendServer.Call call) {
        String id = call.query.get("userId");
        return id == null || !id.matches("[0-9]+") ? null : call.store.findById(Integer.parseInt(id));
    }

    private static Object page(BackendServer.Call call, String title, Store.User player) throws Exception {
        if (player == null) return new BackendServer.Html("<!DOCTYPE html><html><body><p>Please log in to play.</p></body></html>");
        String html = new String(Files.readAllBytes(call.store.dataDir.resolve("quiz.html")), StandardCharsets.UTF_8);
        return new BackendServer.Html(html.replace("{{title}}", title)
                .replace("{{player}}", (player.first_name + " " + player.last_name).replace("<", "&lt;"))
                .replace("{{player_id}}", String.valueOf(player.id)));
    }
}
