// Part of the backend stand-in (see BackendServer): news. The articles of stubs/server/news.json,
// newest first: the News tab's pages (news_feeds?page, PER_PAGE a page) and one article
// (news_feed?new_item_id, NewsDescriptionActivity).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class NewsHandlers {
    /** Articles a page of news_feeds holds. */
    static final int PER_PAGE = 2;
    private static final String FEEDS = "https://www.sports-api.example/api/v1/news_feeds?page=";

    private NewsHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "news_feeds", NewsHandlers::feeds);
        server.route("GET", "news_feed", NewsHandlers::article);
    }

    private static JsonArray articles(Store store) throws IOException {
        return store.data("news.json").getAsJsonArray("articles");
    }

    /** GET news_feeds?page: one page of the articles, as a paginator gives it (no next_page_url on the last). */
    private static Object feeds(BackendServer.Call call) throws IOException {
        JsonArray all = articles(call.store);
        int page = FriendHandlers.page(call);
        int from = Math.min((page - 1) * PER_PAGE, all.size());
        int to = Math.min(from + PER_PAGE, all.size());
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(all.get(i));
        Map<String, Object> articles = new LinkedHashMap<>();
        articles.put("current_page", page);
        articles.put("data", data);
        articles.put("per_page", PER_PAGE);
        articles.put("total", all.size());
        articles.put("next_page_url", to < all.size() ? FEEDS + (page + 1) : null);
        articles.put("prev_page_url", page > 1 ? FEEDS + (page - 1) : null);
        Map<String, Object> m = Store.status(1, "News feeds");
        m.put("articles", articles);
        return m;
    }

    /** GET news_feed?new_item_id: the article of that id. */
    private static Object article(BackendServer.Call call) throws IOException {
        for (JsonElement a : articles(call.store)) {
            if (a.getAsJsonObject().get("id").getAsString().equals(call.str("new_item_id"))) {
                Map<String, Object> m = Store.status(1, "News feed");
                m.put("article", a);
                return m;
            }
        }
        return Store.status(0, "No such article");
    }
}
