// Part of the backend stand-in (see BackendServer): the hub (BottomNavigationActivity). Its home tab
// is the user's own timeline (the page's posts the server holds, PageHandlers.timelinePosts) with
// the bell's unread count; its notification tab lists the notifications the server holds for the
// user (Store.notifications), marks them read and deletes them.
package com.drasato.mlc.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HubHandlers {
    static final int PER_PAGE = 10;

    private HubHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "unread_notifications", HubHandlers::unreadCount);
        server.route("GET", "new/notifications", HubHandlers::notifications);
        server.route("POST", "new/read_notifications", HubHandlers::read);
        server.route("POST", "notification_delete", HubHandlers::delete);
    }

    private static int pageNo(BackendServer.Call call) {
        try {
            return Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * GET user?source=android&page&timezone (no user_id; UserHandlers hands it here): the logged-in
     * user's timeline, newest first, PER_PAGE a page, with the user as the feed's UserProfile reads it.
     */
    static Object timeline(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        List<JsonObject> all = PageHandlers.timelinePosts(call.store, u);
        int page = pageNo(call);
        List<JsonObject> posts = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PER_PAGE),
                Math.min(all.size(), page * PER_PAGE)));
        boolean more = page * PER_PAGE < all.size();
        JsonObject user = PageHandlers.userJson(call.store, u.id);
        user.addProperty("email", u.email);
        user.addProperty("phone", u.phone);
        user.addProperty("gender", u.gender);
        user.addProperty("is_location", u.city_id != 0);
        user.addProperty("is_user_active", u.is_user_active);
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", page);
        pagination.put("per_page", String.valueOf(PER_PAGE));
        pagination.put("has_more", more);
        pagination.put("next_page_url", more ? "user?page=" + (page + 1) : null);
        Map<String, Object> m = Store.status(1, "Timeline");
        m.put("user", user);
        m.put("posts", posts);
        m.put("pagination", pagination);
        return m;
    }

    /** The user's notifications of one list (social or ismp), newest first; deleted ones are gone. */
    private static List<JsonObject> held(Store store, int userId, String list) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.notifications()) {
            if (n.get("notifiable_id").getAsInt() == userId && !"1".equals(n.get("is_deleted").getAsString())
                    && (list == null || list.equals(n.get("list").getAsString()))) {
                out.add(0, n);
            }
        }
        return out;
    }

    private static int unread(Store store, int userId, String list) throws IOException {
        int count = 0;
        for (JsonObject n : held(store, userId, list)) if ("no".equals(n.get("is_read").getAsString())) count++;
        return count;
    }

    /** GET unread_notifications: the bell's count, {status, count}. */
    private static Object unreadCount(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        synchronized (call.store) {
            Map<String, Object> m = Store.status(1, "Unread notifications");
            m.put("count", unread(call.store, u.id, null));
            return m;
        }
    }

    /** GET new/notifications?type=social|ismp&page: one page of the list and the unread counts. */
    private static Object notifications(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        String list = "ismp".equals(call.query.get("type")) ? "ismp" : "social";
        int page = pageNo(call);
        synchronized (call.store) {
            List<JsonObject> all = held(call.store, u.id, list);
            List<JsonObject> items = new ArrayList<>();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
                JsonObject n = all.get(i).deepCopy();
                n.remove("list");
                items.add(n);
            }
            boolean more = page * PER_PAGE < all.size();
            Map<String, Object> unread = new LinkedHashMap<>();
            unread.put("social", unread(call.store, u.id, "social"));
            unread.put("ismp", unread(call.store, u.id, "ismp"));
            unread.put("total", unread(call.store, u.id, null));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("current_page", page);
            m.put("per_page", PER_PAGE);
            m.put("has_more", more);
            m.put("next_page_url", more ? "new/notifications?type=" + list + "&page=" + (page + 1) : null);
            m.put("prev_page_url", page > 1 ? "new/notifications?type=" + list + "&page=" + (page - 1) : null);
            m.put("all", items);
            m.put("unread", unread);
            return m;
        }
    }

    /** The user's notification with this id, or null. */
    private static JsonObject find(Store store, int userId, String id) throws IOException {
        if (id == null) return null;
        for (JsonObject n : held(store, userId, null)) {
            if (n.get("notification_id").getAsString().equals(id.trim())) return n;
        }
        return null;
    }

    /** POST new/read_notifications?type[&notification_id]: one notification read, or all of the list. */
    private static Object read(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        String list = "ismp".equals(call.query.get("type")) ? "ismp" : "social";
        String id = call.str("notification_id");
        synchronized (call.store) {
            List<JsonObject> marked = new ArrayList<>();
            if (id != null) {
                JsonObject n = find(call.store, u.id, id);
                if (n == null) return Store.status(0, "Notification not found");
                marked.add(n);
            } else {
                marked.addAll(held(call.store, u.id, list));
            }
            for (JsonObject n : marked) n.addProperty("is_read", "yes");
            Map<String, Object> m = Store.status(1, id != null ? "Notification read" : "All notifications read");
            m.put("type", list);
            m.put("data", marked.size());
            return m;
        }
    }

    /** POST notification_delete {id}: the user's notification is deleted and no longer listed. */
    private static Object delete(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        synchronized (call.store) {
            JsonObject n = find(call.store, u.id, call.str("id"));
            if (n == null) return Store.status(0, "Notification not found");
            n.addProperty("is_deleted", "1");
            return Store.status(1, "Notification deleted");
        }
    }
}
