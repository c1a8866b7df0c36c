// Part of the backend stand-in (see BackendServer): friends' suggestions (the users one is not yet
// friends with, most mutual friends first), the mutual friends of two users, and inviting from the
// device's contacts: a contact's status by phone number (the notifications host's
// getfevContactStatus) and the invites the server holds (Store.invites).
package com.drasato.mlc.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendSuggestionHandlers {
    private FriendSuggestionHandlers() {
    }

    /** Rows a page of suggestions or mutual friends holds. */
    static final int PER_PAGE = 10;

    static void register(BackendServer server) {
        server.route("GET", "getRecomendedFriends", FriendSuggestionHandlers::suggestions);
        server.route("GET", "user/mutual-friends", FriendSuggestionHandlers::mutualFriends);
        // not under /api/v1/: the notifications host's path as it is
        server.route("GET", "/getfevContactStatus", FriendSuggestionHandlers::contactStatus);
        server.route("POST", "add_invite", FriendSuggestionHandlers::addInvite);
    }

    static Set<Integer> mutual(Store store, int a, int b) {
        Set<Integer> both = new LinkedHashSet<>(store.friends.getOrDefault(a, Set.of()));
        both.retainAll(store.friends.getOrDefault(b, Set.of()));
        return both;
    }

    private static int page(BackendServer.Call call) {
        String p = call.str("page");
        return p == null || !p.matches("[0-9]+") || Integer.parseInt(p) < 1 ? 1 : Integer.parseInt(p);
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** GET getRecomendedFriends?page: users the signed-in user is not friends with and has no request with. */
    private static Object suggestions(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (call.store) {
            for (Store.User u : call.store.users) {
                if (u.id == me.id || FriendHandlers.areFriends(call.store, me.id, u.id)
                        || FriendHandlers.requested(call.store, me.id, u.id)
                        || FriendHandlers.requested(call.store, u.id, me.id)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", u.id);
                r.put("name", u.fullName());
                r.put("username", u.username);
                r.put("avatar", u.avatar == null ? "" : u.avatar);
                r.put("mutaualfriends", mutual(call.store, me.id, u.id).size());
                rows.add(r);
            }
        }
        rows.sort((a, b) -> (Integer) b.get("mutaualfriends") - (Integer) a.get("mutaualfriends"));
        int page = page(call);
        int from = Math.min((page - 1) * PER_PAGE, rows.size());
        int to = Math.min(from + PER_PAGE, rows.size());
        Map<String, Object> paginate = new LinkedHashMap<>();
        paginate.put("current_page", page);
        paginate.put("per_page", PER_PAGE);
        paginate.put("has_more", to < rows.size());
        paginate.put("next_page_url", to < rows.size() ? "getRecomendedFriends?page=" + (page + 1) : null);
        paginate.put("prev_page_url", page > 1 ? "getRecomendedFriends?page=" + (page - 1) : null);
        Map<String, Object> m = Store.status(1, "Recommended friends");
        m.put("data", new ArrayList<>(rows.subList(from, to)));
        m.put("paginate", paginate);
        return m;
    }

    /** GET user/mutual-friends?user_id&page: the friends the signed-in user and user_id share. */
    private static Object mutualFriends(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        String id = call.str("user_id");
        Store.User other = id == null || !id.matches("[0-9]+") ? null : call.store.findById(Integer.parseInt(id));
        if (other == null) return Store.status(0, "No such user");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (call.store) {
            for (int friend : mutual(call.store, me.id, other.id)) {
                Store.User u = call.store.findById(friend);
                if (u == null) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", u.id);
                r.put("name", u.fullName());
                r.put("fname", u.first_name);
                r.put("lname", u.last_name);
                r.put("username", u.username);
                r.put("avatar", u.avatar == null ? "" : u.avatar);
                r.put("avatar3", u.avatar == null ? "" : u.avatar);
                r.put("is_friend", true);
                rows.add(r);
            }
        }
        int page = page(call);
        int from = Math.min((page - 1) * PER_PAGE, rows.size());
        int to = Math.min(from + PER_PAGE, rows.size());
        Map<String, Object> m = Store.status(1, "Mutual friends");
        m.put("current_page", page);
        m.put("data", new ArrayList<>(rows.subList(from, to)));
        m.put("has_more", to < rows.size());
        m.put("next_page_url", to < rows.size() ? "user/mutual-friends?user_id=" + other.id + "&page=" + (page + 1) : null);
        m.put("per_page", PER_PAGE);
        m.put("prev_page_url", page > 1 ? "user/mutual-friends?user_id=" + other.id + "&page=" + (page - 1) : null);
        m.put("total", rows.size());
        return m;
    }

    /**
     * GET getfevContactStatus?phone&uid: whether the number is a user's, and then whether the signed-in
     * user is friends with or has asked them, or else whether the signed-in user has invited it.
     */
    private static Object contactStatus(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        String phone = call.str("phone") == null ? "" : call.str("phone");
        Store.User owner = null;
        synchronized (call.store) {
            for (Store.User u : call.store.users) {
                if (!digits(phone).isEmpty() && digits(phone).equals(digits(u.phone))) owner = u;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", 1);
            m.put("mobile", phone);
            m.put("isUser", owner == null ? 0 : 1);
            m.put("user_id", owner == null ? null : owner.id);
            m.put("isFriend", owner != null && FriendHandlers.areFriends(call.store, me.id, owner.id) ? 1 : 0);
            m.put("isRequest", owner != null && FriendHandlers.requested(call.store, me.id, owner.id) ? 1 : 0);
            m.put("invited", call.store.invites.getOrDefault(me.id, Set.of()).contains(digits(phone)) ? 1 : 0);
            return m;
        }
    }

    /** POST add_invite {id, phone}: the signed-in user invites a contact's number; the server holds it. */
    private static Object addInvite(BackendServer.Call call) {
        Store.User me = call.user();
        if (me == null) return Store.status(0, "Unauthenticated.");
        String phone = digits(call.str("phone"));
        if (phone.isEmpty()) return Store.status(0, "Phone number is required");
        synchronized (call.store) {
            if (!call.store.invites.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(phone)) {
                return Store.status(0, "You have already invited this contact");
            }
        }
        Map<String, Object> m = Store.status(1, "Invitation sent successfully");
        m.put("phone", phone);
        return m;
    }
}
