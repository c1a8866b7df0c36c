// Part of the backend stand-in (see BackendServer): what one does to the club page's posts beyond
// likes and comments: share a post with friends or on one's own timeline, the share link the server
// makes, delete, hide, report as spam and the portfolio. All of it is held on page.json
// (PageHandlers): a deleted post leaves "posts"; "hidden_by" and "reported_by" (user ids) are kept on
// each post; "shares" ({post_id, by, with, created_at}) and "portfolio" ({user_id, post_id}) on the
// page. It also serves the page's link (the portal PageMenuSettingsFragmentDialog shows in its
// WebView): an HTML page whose links call the app's WebAppBridge ("Android") for the page's members,
// its teams, tournaments and matches (club.json); the page's "page_links" name it at this server.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PostActionHandlers {
    static final int PER_PAGE = 12;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PostActionHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "post/post-sharewithfriend", PostActionHandlers::shareWithFriends);
        server.route("POST", "post/post-share", PostActionHandlers::shareOnTimeline);
        server.route("GET", "shared_post_users", PostActionHandlers::sharedPostUsers);
        server.route("GET", "get_link", PostActionHandlers::link);
        server.route("POST", "delete_post", PostActionHandlers::delete);
        server.route("POST", "ignore", PostActionHandlers::ignore);
        server.route("POST", "spam", PostActionHandlers::spam);
        server.route("POST", "portfolio", PostActionHandlers::addToPortfolio);
        server.route("GET", "portfolio", PostActionHandlers::portfolio);
        server.route("GET", "pages/portal/{pageId}", PostActionHandlers::portal);
        try {
            JsonObject held = server.store.data("page.json");
            synchronized (held) {
                if (held.getAsJsonArray("page_links").size() == 0) {
                    JsonObject link = new JsonObject();
                    link.addProperty("url", server.baseUrl() + BackendServer.PREFIX + "pages/portal/"
                            + held.getAsJsonObject("page").get("id").getAsString());
                    link.addProperty("text", "Control panel");
                    held.getAsJsonArray("page_links").add(link);
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String a(String call, String label) {
        return "<li><a href=\"#\" onclick=\"" + call.replace("\"", "&quot;") + ";return false\">"
                + label.replace("<", "&lt;") + "</a></li>\n";
    }

    /** GET pages/portal/{pageId}: the page's portal, built from what the stand-in holds. */
    private static Object portal(BackendServer.Call call) throws IOException {
        JsonObject held = PageHandlers.page(call.store, call.params.get("pageId"));
        if (held == null) return new BackendServer.Html("<html><body>No such page</body></html>");
        JsonObject club = call.store.data("club.json");
        String pageId = held.getAsJsonObject("page").get("id").getAsString();
        StringBuilder html = new StringBuilder("<html><head><title>")
                .append(held.getAsJsonObject("page").get("name").getAsString()).append("</title></head><body>\n<ul>\n");
        synchronized (held) {
            for (JsonElement id : held.getAsJsonArray("members")) {
                Store.User u = call.store.findById(id.getAsInt());
                if (u != null) {
                    html.append(a("Android.openProfile(" + js(String.valueOf(u.id)) + ")", u.fullName()));
                    html.append(a("Android.shareScore(" + js(String.valueOf(u.id)) + "," + js(u.fullName() + "'s score") + ","
                            + js(String.valueOf(u.id)) + ")", "Share " + u.fullName() + "'s score"));
                }
            }
        }
        for (JsonElement e : club.getAsJsonArray("teams")) {
            JsonObject t = e.getAsJsonObject();
            StringBuilder shortName = new StringBuilder();
            for (String w : t.get("name").getAsString().split(" ")) if (!w.isEmpty()) shortName.append(w.charAt(0));
            html.append(a("Android.openTeam(" + js(t.get("id").getAsString()) + "," + js(t.get("logo").getAsString()) + ","
                    + js(t.get("name").getAsString()) + "," + js(shortName.toString()) + "," + js(pageId) + ",false)", t.get("name").getAsString()));
        }
        for (JsonElement e : club.getAsJsonArray("tournaments")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("page_id").getAsString().equals(pageId)) {
                html.append(a("Android.openTournament(" + js(t.get("id").getAsString()) + ")", t.get("name").getAsString()));
            }
        }
        for (JsonElement e : club.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("page_id").getAsString().equals(pageId)) {
                html.append(a("Android.openMatch(" + js(m.get("id").getAsString()) + ")", m.get("name").getAsString()));
            }
        }
        html.append(a("Android.shareReferId(" + js(pageId) + "," + js("Join " + held.getAsJsonObject("page").get("name").getAsString()) + ")",
                "Invite a friend"));
        return new BackendServer.Html(html.append("</ul>\n</body></html>\n").toString());
    }

    private static JsonObject post(JsonObject held, String postId) {
        if (postId == null) return null;
        for (JsonElement e : held.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("post_id").getAsString().equals(postId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** For PageHandlers: whether the viewer hid this post from their feed. */
    static boolean hiddenFrom(JsonObject p, Store.User viewer) {
        return viewer != null && p.has("hidden_by") && PageHandlers.holds(p, "hidden_by", viewer.id);
    }

    /** POST post/post-sharewithfriend {post_id, friends_id[]}: shares the post with those of one's friends. */
    private static Object shareWithFriends(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonElement ids = call.body.get("friends_id");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return PageHandlers.stringStatus(0, "Pick at least one friend");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            if (!FriendHandlers.areFriends(call.store, user.id, id.getAsInt())) {
                return PageHandlers.stringStatus(0, "You can only share with your friends");
            }
        }
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject share = new JsonObject();
                share.addProperty("post_id", post.get("post_id").getAsInt());
                share.addProperty("by", user.id);
                share.addProperty("with", id.getAsInt());
                share.addProperty("created_at", LocalDateTime.now().format(TIME));
                list(held, "shares").add(share);
            }
        }
        return PageHandlers.stringStatus(200, "Post shared with " + ids.getAsJsonArray().size()
                + (ids.getAsJsonArray().size() == 1 ? " friend" : " friends"));
    }

    /** POST post/post-share {post_id}: shares the post on one's own timeline. */
    private static Object shareOnTimeline(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            JsonObject share = new JsonObject();
            share.addProperty("post_id", post.get("post_id").getAsInt());
            share.addProperty("by", user.id);
            share.add("with", null);
            share.addProperty("created_at", LocalDateTime.now().format(TIME));
            list(held, "shares").add(share);
        }
        return PageHandlers.stringStatus(1, "Post shared on your timeline");
    }

    /** GET shared_post_users?post_id: the users the post was shared with, oldest share first. */
    private static Object sharedPostUsers(BackendServer.Call call) throws IOException {
        JsonObject held = call.store.data("page.json");
        List<Object> users = new ArrayList<>();
        synchronized (held) {
            if (post(held, call.str("post_id")) == null) return PageHandlers.stringStatus(0, "Post not found");
            for (JsonElement e : list(held, "shares")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("post_id").getAsString().equals(call.str("post_id")) && !s.get("with").isJsonNull()) {
                    users.add(PageHandlers.userJson(call.store, s.get("with").getAsInt()));
                }
            }
        }
        Map<String, Object> m = PageHandlers.stringStatus(1, "Shared with");
        m.put("users", users);
        m.put("data", users);
        return m;
    }

    /** GET get_link?login&mediatype&mid: the link the server makes for a post (or page, video...). */
    private static Object link(BackendServer.Call call) throws IOException {
        String type = call.str("mediatype");
        String id = call.str("mid");
        if (type == null || id == null || !id.matches("[0-9]+")) return Store.status(0, "mediatype and mid are needed");
        if ("post".equals(type)) {
            JsonObject held = call.store.data("page.json");
            synchronized (held) {
                if (post(held, id) == null) return Store.status(0, "Post not found");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("url", shareUrl(type, id));
        return m;
    }

    /** The link the server makes for a post (or page, video...), as get_link and a post's post_url give it. */
    static String shareUrl(String type, String id) {
        return "https://share.sports.example/" + type + "/" + id;
    }

    /** POST delete_post {post_id}: its author's own post leaves the page. */
    private static Object delete(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            if (post.get("user_id").getAsInt() != user.id) return PageHandlers.stringStatus(0, "You can only delete your own post");
            held.getAsJsonArray("posts").remove(post);
            return PageHandlers.stringStatus(1, "Post deleted");
        }
    }

    /** POST ignore {post_id}: the post is hidden from the user's feeds. */
    private static Object ignore(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            if (!hiddenFrom(post, user)) list(post, "hidden_by").add(user.id);
            return PageHandlers.stringStatus(1, "You won't see this post again");
        }
    }

    /** POST spam {post_id}: the user reports someone else's post, once. */
    private static Object spam(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            if (post.get("user_id").getAsInt() == user.id) return PageHandlers.stringStatus(0, "You can't report your own post");
            list(post, "reported_by");
            if (PageHandlers.holds(post, "reported_by", user.id)) {
                return PageHandlers.stringStatus(0, "You have already reported this post");
            }
            list(post, "reported_by").add(user.id);
            return PageHandlers.stringStatus(1, "Post reported as spam");
        }
    }

    /** POST portfolio {post_id[, moments_file_id]}: a post with a photo goes into the user's portfolio. */
    private static Object addToPortfolio(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return Store.status(0, "Post not found");
            if (post.getAsJsonArray("wall_images").size() == 0) return Store.status(0, "Only a post with a photo goes into the portfolio");
            for (JsonElement e : list(held, "portfolio")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("user_id").getAsInt() == user.id && entry.get("post_id").equals(post.get("post_id"))) {
                    return Store.status(0, "Already in your portfolio");
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", user.id);
            entry.add("post_id", post.get("post_id"));
            list(held, "portfolio").add(entry);
            return Store.status(1, "Moved to your portfolio");
        }
    }

    /** GET portfolio?page[&user_id]: the photos of a user's portfolio (the caller's without user_id), newest first. */
    private static Object portfolio(BackendServer.Call call) throws IOException {
        Store.User me = call.user();
        String asked = call.str("user_id");
        int userId = asked != null && asked.matches("[0-9]+") ? Integer.parseInt(asked) : me == null ? 0 : me.id;
        if (userId == 0) return PageHandlers.stringStatus(0, "Unauthenticated.");
        int page = Math.max(1, PageHandlers.parseInt(call.str("page"), 1));
        JsonObject held = call.store.data("page.json");
        List<JsonObject> all = new ArrayList<>();
        synchronized (held) {
            for (JsonElement e : list(held, "portfolio")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject post = entry.get("user_id").getAsInt() == userId ? post(held, entry.get("post_id").getAsString()) : null;
                if (post != null) all.add(0, PageHandlers.momentOf(post, post.getAsJsonArray("wall_images").get(0).getAsString()));
            }
        }
        boolean more = page * PER_PAGE < all.size();
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", page);
        pagination.put("per_page", String.valueOf(PER_PAGE));
        pagination.put("has_more", more);
        pagination.put("next_page_url", more ? "portfolio?page=" + (page + 1) : null);
        Map<String, Object> m = PageHandlers.stringStatus(1, "Portfolio");
        m.put("data", all.subList(Math.min(all.size(), (page - 1) * PER_PAGE), Math.min(all.size(), page * PER_PAGE)));
        m.put("pagination", pagination);
        return m;
    }

    /**
     * For PageHandlers.timelinePosts: the shares that reach this viewer's timeline (theirs, and
     * those made with them), as the feed's Post reads a shared post, with the time of the share.
     */
    static List<JsonObject> sharedTo(Store store, JsonObject held, Store.User viewer) {
        List<JsonObject> out = new ArrayList<>();
        if (viewer == null) return out;
        for (JsonElement e : list(held, "shares")) {
            JsonObject s = e.getAsJsonObject();
            boolean withViewer = !s.get("with").isJsonNull() && s.get("with").getAsInt() == viewer.id;
            JsonObject p = post(held, s.get("post_id").getAsString());
            if (p == null || !(withViewer || s.get("by").getAsInt() == viewer.id) || hiddenFrom(p, viewer)) continue;
            JsonObject shared = PageHandlers.feedPost(store, held, p, viewer);
            shared.addProperty("is_shared", "true");
            shared.addProperty("shared_post_id", p.get("post_id").getAsInt());
            shared.add("shared_by", PageHandlers.userJson(store, s.get("by").getAsInt()));
            shared.add("shared_user", PageHandlers.userJson(store, p.get("user_id").getAsInt()));
            if (!s.get("with").isJsonNull()) shared.add("shared_with", PageHandlers.userJson(store, s.get("with").getAsInt()));
            shared.add("user", PageHandlers.userJson(store, s.get("by").getAsInt()));
            shared.addProperty("created_at", s.get("created_at").getAsString());
            out.add(shared);
        }
        return out;
    }
}
