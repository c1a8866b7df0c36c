// Part of the backend stand-in (see BackendServer): search (people, pages, posts, tournaments) over
// what the server holds (users.json's users, page.json's page and posts, club.json's tournaments),
// and the settings screen: each user's privacy settings, the password change and the blocked users
// (settings.json: who each user has blocked).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchHandlers {
    private static final int PER_PAGE = 10;
    private static final String[] PRIVACY_KEYS = {"profile", "post", "moment", "friend_request", "phone_number"};

    private SearchHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "search_user_new", SearchHandlers::searchUsers);
        server.route("GET", "search_page", SearchHandlers::searchPages);
        server.route("POST", "search_post", SearchHandlers::searchPosts);
        server.route("GET", "search_tournament", SearchHandlers::searchTournaments);
        server.route("GET", "privacy_settings", SearchHandlers::privacySettings);
        server.route("POST", "privacy_settings", SearchHandlers::savePrivacySettings);
        server.route("POST", "update-password", SearchHandlers::updatePassword);
        server.route("GET", "blocked_user", SearchHandlers::blockedUsers);
        server.route("POST", "unblock_user", SearchHandlers::unblockUser);
    }

    // ---- search ----

    private static String query(BackendServer.Call call) {
        String q = call.query.get("q");
        return q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean matches(String q, String... texts) {
        if (q.isEmpty()) return false;
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** One page of the found items, in the paginator's shape the search lists read ({status, data:{data, next_page_url}}). */
    private static Map<String, Object> paged(BackendServer.Call call, String path, List<?> found) {
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(call.query.get("page")));
        } catch (NumberFormatException ignored) {
            // no page (or "null"): the first
        }
        List<Object> items = new ArrayList<>();
        for (int i = (pageNo - 1) * PER_PAGE; i < Math.min(found.size(), pageNo * PER_PAGE); i++) items.add(found.get(i));
        boolean more = pageNo * PER_PAGE < found.size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", pageNo);
        data.put("data", items);
        data.put("per_page", PER_PAGE);
        data.put("total", found.size());
        data.put("last_page", Math.max(1, (found.size() + PER_PAGE - 1) / PER_PAGE));
        data.put("next_page_url", more ? path + "?q=" + call.query.get("q") + "&page=" + (pageNo + 1) : null);
        data.put("prev_page_url", pageNo > 1 ? path + "?q=" + call.query.get("q") + "&page=" + (pageNo - 1) : null);
        Map<String, Object> m = Store.status(1, found.isEmpty() ? "No result found" : "Search result");
        m.put("data", data);
        return m;
    }

    private static Object searchUsers(BackendServer.Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Store.status(0, "Please log in");
        String q = query(call);
        List<Object> found = new ArrayList<>();
        synchronized (call.store) {
            for (Store.User u : call.store.users) {
                if (!matches(q, u.first_name, u.last_name, u.username, u.fullName())) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", u.id);
                item.put("username", u.username);
                item.put("fname", u.first_name);
                item.put("lname", u.last_name);
                item.put("name", u.fullName());
                item.put("email", u.email);
                item.put("phone", u.phone);
                item.put("avatar", u.avatar == null ? "" : u.avatar);
                item.put("usertype", u.id == viewer.id ? "self" : "other");
                item.put("is_friend", FriendHandlers.areFriends(call.store, viewer.id, u.id));
                item.put("is_requested", FriendHandlers.requested(call.store, viewer.id, u.id));
                item.put("from_requested", FriendHandlers.requested(call.store, u.id, viewer.id));
                item.put("mutaualfriends", String.valueOf(FriendSuggestionHandlers.mutual(call.store, viewer.id, u.id).size()));
                found.add(item);
            }
        }
        return paged(call, "search_user_new", found);
    }

    private static Object searchPages(BackendServer.Call call) throws IOException {
        String q = query(call);
        JsonObject held = call.store.data("page.json");
        List<Object> found = new ArrayList<>();
        synchronized (held) {
            JsonObject page = held.getAsJsonObject("page");
            if (matches(q, str(page, "name"), str(page, "type"), str(page, "about"))) {
                JsonObject item = page.deepCopy();
                int viewer = call.user() == null ? 0 : call.user().id;
                item.addProperty("members_count", held.getAsJsonArray("members").size());
                item.addProperty("like_count", held.getAsJsonArray("likes").size());
                item.addProperty("fan_count", held.getAsJsonArray("fans").size());
                item.addProperty("is_member", PageHandlers.holds(held, "members", viewer) ? "yes" : "no");
                item.addProperty("is_liked", PageHandlers.holds(held, "likes", viewer) ? 1 : 0);
                item.addProperty("is_fan", PageHandlers.holds(held, "fans", viewer));
                item.addProperty("is_verified", 0);
                found.add(item);
            }
        }
        return paged(call, "search_page", found);
    }

    /** POST search_post?q=&page=: the page's posts whose text holds the query, newest first ({status, data:[posts], pagination}). */
    private static Object searchPosts(BackendServer.Call call) throws IOException {
        String q = query(call);
        JsonObject held = call.store.data("page.json");
        List<Object> found = new ArrayList<>();
        synchronized (held) {
            JsonObject page = held.getAsJsonObject("page");
            JsonObject postPage = new JsonObject();
            postPage.add("id", page.get("id"));
            postPage.add("name", page.get("name"));
            postPage.add("image", page.get("image"));
            for (JsonElement e : held.getAsJsonArray("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (!matches(q, str(p, "text"))) continue;
                int author = p.get("user_id").getAsInt();
                JsonObject post = new JsonObject();
                post.addProperty("post_id", p.get("post_id").getAsString());
                post.addProperty("text", str(p, "text"));
                post.addProperty("media_type", str(p, "media_type"));
                post.addProperty("created_at", str(p, "created_at"));
                post.addProperty("is_page_post", PageHandlers.holds(held, "admins", author) ? 1 : 2);
                post.add("user", PageHandlers.userJson(call.store, author));
                post.add("post_page", postPage);
                found.add(0, post);
            }
        }
        Map<String, Object> paged = paged(call, "search_post", found);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) paged.get("data");
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", data.get("current_page"));
        pagination.put("per_page", PER_PAGE);
        pagination.put("has_more", data.get("next_page_url") != null);
        pagination.put("next_page_url", data.get("next_page_url"));
        paged.put("data", data.get("data"));
        paged.put("pagination", pagination);
        return paged;
    }

    private static Object searchTournaments(BackendServer.Call call) throws IOException {
        String q = query(call);
        JsonObject club = call.store.data("club.json");
        List<Object> found = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                if (!matches(q, str(t, "name"), str(t, "venue"))) continue;
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("name", t.get("name"));
                item.add("start_date", t.get("start_date"));
                item.add("end_date", t.get("end_date"));
                item.addProperty("description", str(t, "venue"));
                item.addProperty("page_id", str(t, "page_id"));
                item.addProperty("logo", "");
                found.add(item);
            }
        }
        return paged(call, "search_tournament", found);
    }

    // ---- settings ----

    private static JsonObject settings(Store store) throws IOException {
        return store.data("settings.json");
    }

    /** Who the user has blocked (user ids). */
    private static List<Integer> blocked(Store store, int userId) {
        List<Integer> ids = new ArrayList<>();
        try {
            JsonObject s = settings(store);
            synchronized (s) {
                JsonArray list = s.getAsJsonObject("blocked").getAsJsonArray(String.valueOf(userId));
                if (list != null) for (JsonElement e : list) ids.add(e.getAsInt());
            }
        } catch (IOException e) {
            // no settings file: nobody is blocked
        }
        return ids;
    }

    /** The user's privacy settings: what they saved, "public" for the rest. */
    private static Object privacySettings(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Please log in");
        JsonObject s = settings(call.store);
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (s) {
            JsonObject held = s.getAsJsonObject("privacy").getAsJsonObject(String.valueOf(user.id));
            for (String key : PRIVACY_KEYS) {
                String v = held == null ? null : str(held, key);
                data.put(key, v == null ? "public" : v.toLowerCase(Locale.ROOT));
            }
        }
        Map<String, Object> m = Store.status(1, "Privacy settings");
        m.put("data", data);
        return m;
    }

    /** Body {pp:{profile, post, moment, friend_request, phone_number}}: the keys sent are held. */
    private static Object savePrivacySettings(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Please log in");
        JsonElement pp = call.body.get("pp");
        if (pp == null || !pp.isJsonObject() || pp.getAsJsonObject().size() == 0) {
            return Store.status(0, "Please select your privacy settings");
        }
        JsonObject s = settings(call.store);
        synchronized (s) {
            JsonObject privacy = s.getAsJsonObject("privacy");
            JsonObject held = privacy.getAsJsonObject(String.valueOf(user.id));
            if (held == null) {
                held = new JsonObject();
                privacy.add(String.valueOf(user.id), held);
            }
            for (String key : PRIVACY_KEYS) {
                String v = str(pp.getAsJsonObject(), key);
                if (v != null) held.addProperty(key, v.toLowerCase(Locale.ROOT));
            }
        }
        return Store.status(1, "Privacy settings updated");
    }

    /** Body {currentpwd, newpwd, confirmpwd}: the current password must be the user's. */
    private static Object updatePassword(BackendServer.Call call) {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Please log in");
        String current = call.str("currentpwd");
        String next = call.str("newpwd");
        synchronized (call.store) {
            if (current == null || !current.equals(user.password)) {
                return Store.status(0, "Your current password is incorrect");
            }
            if (next == null || next.isEmpty() || !next.equals(call.str("confirmpwd"))) {
                return Store.status(0, "New password and confirm password do not match");
            }
            user.password = next;
        }
        return Store.status(1, "Password updated successfully");
    }

    private static Object blockedUsers(BackendServer.Call call) {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Please log in");
        List<Object> list = new ArrayList<>();
        for (int id : blocked(call.store, user.id)) {
            JsonObject u = PageHandlers.userJson(call.store, id);
            list.add(u);
        }
        Map<String, Object> m = Store.status(1, "Blocked users");
        m.put("status", "1");
        m.put("data", list);
        return m;
    }

    /** Body {user_id}: takes the user off the caller's blocked list. */
    private static Object unblockUser(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Please log in");
        String id = call.str("user_id");
        JsonObject s = settings(call.store);
        synchronized (s) {
            JsonArray list = s.getAsJsonObject("blocked").getAsJsonArray(String.valueOf(user.id));
            if (list != null && id != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsString().equals(id)) {
                        list.remove(i);
                        return Store.status(1, "User unblocked");
                    }
                }
            }
        }
        return Store.status(0, "This user is not blocked");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
