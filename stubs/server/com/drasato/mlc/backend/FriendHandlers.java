// Part of the backend stand-in (see BackendServer): friend requests and friends between users, and fans of users.
package com.drasato.mlc.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendHandlers {
    private FriendHandlers() {
    }

    /** Rows a page of the friend and request lists holds. */
    static final int PER_PAGE = 20;

    static void register(BackendServer server) {
        server.route("POST", "add_friend", FriendHandlers::addFriend);
        server.route("GET", "friend_request_new", FriendHandlers::requests);
        server.route("POST", "friends", FriendHandlers::respond);
        server.route("GET", "friends_latest", FriendHandlers::friends);
        server.route("POST", "unfriend", FriendHandlers::unfriend);
        server.route("GET", "latest_friend_search", FriendHandlers::searchFriends);
        server.route("POST", "profile_fan", FriendHandlers::fan);
    }

    private static Store.User byId(Store store, String id) {
        if (id == null || !id.trim().matches("[0-9]+")) return null;
        return store.findById(Integer.parseInt(id.trim()));
    }

    static boolean areFriends(Store store, int a, int b) {
        return store.friends.getOrDefault(a, Set.of()).contains(b);
    }

    /** Whether from has a request pending with to. */
    static boolean requested(Store store, int from, int to) {
        return store.friendRequests.getOrDefault(to, Set.of()).contains(from);
    }

    static int friendCount(Store store, int userId) {
        return store.friends.getOrDefault(userId, Set.of()).size();
    }

    /** The profile's friendstatus of user as me sees it: Friend, FriendRequest (to me), myRequest, or null. */
    static String friendStatus(Store store, Store.User me, Store.User user) {
        if (me == null || me.id == user.id) return null;
        if (areFriends(store, me.id, user.id)) return "Friend";
        if (requested(store, user.id, me.id)) return "FriendRequest";
        if (requested(store, me.id, user.id)) return "myRequest";
        return null;
    }

    static int page(BackendServer.Call call) {
        String p = call.str("page");
        return p == null || !p.matches("[0-9]+") || Integer.parseInt(p) < 1 ? 1 : Integer.parseInt(p);
    }

    /** One page of ids as the list answers spell it (rows, then pagination). */
    private static Map<String, Object> pageOf(BackendServer.Call call, String path, String listKey,
                                              List<Map<String, Object>> rows, String query) {
        int page = page(call);
        int from = Math.min((page - 1) * PER_PAGE, rows.size());
        int to = Math.min(from + PER_PAGE, rows.size());
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", page);
        pagination.put("per_page", PER_PAGE);
        pagination.put("has_more", to < rows.size());
        pagination.put("next_page_url", to < rows.size()
                ? "https://www.sportsapp.example/api/v1/" + path + "?" + query + "&page=" + (page + 1) : null);
        pagination.put("prev_page_url", page > 1
                ? "https://www.sportsapp.example/api/v1/" + path + "?" + query + "&page=" + (page - 1) : null);
        Map<String, Object> m = Store.status(1, "Success");
        m.put("status", "1");
        m.put(listKey, new ArrayList<>(rows.subList(from, to)));
        m.put("pagination", pagination);
        return m;
    }

    private static Map<String, Object> row(Store.User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id);
        r.put("name", u.fullName());
        r.put("avatar", u.avatar == null ? "" : u.avatar);
        return r;
    }

    /** POST add_friend {user_id}: the signed-in user asks user_id to be friends. */
    private static Object addFriend(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        Store.User to = byId(call.store, call.str("user_id"));
        if (to == null) return Store.status(0, "No such user");
        synchronized (call.store) {
            if (to.id == me.id) return Store.status(0, "You can't send a friend request to yourself");
            if (areFriends(call.store, me.id, to.id)) return Store.status(0, "You are already friends with " + to.fullName());
            if (requested(call.store, me.id, to.id)) return Store.status(0, "Friend request already sent");
            if (requested(call.store, to.id, me.id)) {
                return Store.status(0, to.fullName() + " has already sent you a friend request");
            }
            call.store.friendRequests.computeIfAbsent(to.id, k -> new java.util.LinkedHashSet<>()).add(me.id);
        }
        return Store.status(1, "Friend request sent successfully");
    }

    /** GET friend_request_new?user_id&page: the requests pending with the signed-in user, newest first. */
    private static Object requests(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        String asked = call.str("user_id");
        if (asked != null && !asked.equals(String.valueOf(me.id))) {
            return Store.status(0, "You can only see your own friend requests");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (call.store) {
            List<Integer> from = new ArrayList<>(call.store.friendRequests.getOrDefault(me.id, Set.of()));
            for (int i = from.size() - 1; i >= 0; i--) {
                Store.User u = byId(call.store, String.valueOf(from.get(i)));
                if (u != null) rows.add(row(u));
            }
        }
        return pageOf(call, "friend_request_new", "requests", rows, "user_id=" + me.id);
    }

    /** POST friends {requesting_id, action accept|reject}: the signed-in user answers a request. */
    private static Object respond(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        Store.User from = byId(call.store, call.str("requesting_id"));
        String action = call.str("action");
        if (!"accept".equals(action) && !"reject".equals(action)) return Store.status(0, "Unknown action");
        synchronized (call.store) {
            if (from == null || !requested(call.store, from.id, me.id)) {
                return Store.status(0, "No friend request from this user");
            }
            call.store.friendRequests.get(me.id).remove(from.id);
            if ("reject".equals(action)) return Store.status(1, "Friend request rejected");
            call.store.friends.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(from.id);
            call.store.friends.computeIfAbsent(from.id, k -> new java.util.LinkedHashSet<>()).add(me.id);
        }
        return Store.status(1, "You and " + from.fullName() + " are now friends");
    }

    /** GET friends_latest?user_id&page: a user's friends (user_id 0: the signed-in user's), newest first. */
    private static Object friends(BackendServer.Call call) {
        Store.User me = call.user();
        String asked = call.str("user_id");
        Store.User of = "0".equals(asked) ? me : byId(call.store, asked);
        if (of == null) return Store.status(0, me == null ? "Unauthenticated." : "No such user");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (call.store) {
            List<Integer> ids = new ArrayList<>(call.store.friends.getOrDefault(of.id, Set.of()));
            for (int i = ids.size() - 1; i >= 0; i--) {
                Store.User u = byId(call.store, String.valueOf(ids.get(i)));
                if (u == null) continue;
                Map<String, Object> r = row(u);
                r.put("is_self", me != null && me.id == u.id);
                r.put("is_friend", me != null && areFriends(call.store, me.id, u.id));
                r.put("is_requested", me != null && requested(call.store, me.id, u.id));
                rows.add(r);
            }
        }
        return pageOf(call, "friends_latest", "friends", rows, "user_id=" + asked);
    }

    /** GET latest_friend_search?name: the signed-in user's friends whose name holds the text (any case). */
    private static Object searchFriends(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        String text = call.str("name") == null ? "" : call.str("name").trim().toLowerCase(java.util.Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (call.store) {
            List<Integer> ids = new ArrayList<>(call.store.friends.getOrDefault(me.id, Set.of()));
            for (int i = ids.size() - 1; i >= 0; i--) {
                Store.User u = byId(call.store, String.valueOf(ids.get(i)));
                if (u == null || !u.fullName().toLowerCase(java.util.Locale.ROOT).contains(text)) continue;
                Map<String, Object> r = row(u);
                r.put("fname", u.first_name);
                r.put("lname", u.last_name);
                r.put("username", u.username);
                r.put("is_friend", true);
                rows.add(r);
            }
        }
        Map<String, Object> m = Store.status(1, "Friends");
        m.put("status", "1");
        m.put("data", rows);
        return m;
    }

    /** POST unfriend {friend_id}: the signed-in user and friend_id are friends no more. */
    private static Object unfriend(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        Store.User other = byId(call.store, call.str("friend_id"));
        synchronized (call.store) {
            if (other == null || !areFriends(call.store, me.id, other.id)) {
                return Store.status(0, "You are not friends with this user");
            }
            call.store.friends.get(me.id).remove(other.id);
            call.store.friends.get(other.id).remove(me.id);
        }
        return Store.status(1, other.fullName() + " has been removed from your friends");
    }

    static int fanCount(Store store, int userId) {
        return store.fans.getOrDefault(userId, Set.of()).size();
    }

    static boolean isFan(Store store, Store.User me, Store.User user) {
        return me != null && store.fans.getOrDefault(user.id, Set.of()).contains(me.id);
    }

    /** POST profile_fan {user_id}: the signed-in user becomes a fan of user_id, or stops being one. */
    private static Object fan(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        Store.User of = byId(call.store, call.str("user_id"));
        if (of == null) return Store.status(0, "No such user");
        if (of.id == me.id) return Store.status(0, "You can't be your own fan");
        synchronized (call.store) {
            Set<Integer> fans = call.store.fans.computeIfAbsent(of.id, k -> new java.util.LinkedHashSet<>());
            if (fans.remove(me.id)) return Store.status(1, "Unfanned user.");
            fans.add(me.id);
        }
        return Store.status(1, "Became fan of user successfully");
    }
}
