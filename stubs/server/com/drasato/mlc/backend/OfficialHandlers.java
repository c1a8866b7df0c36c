// Stand-in for the officials part of the app's backend (it can't be had here): the officials a user
// adds (add-user-official, held per user in club.json's "user_officials"), a tournament's own
// officials (storeOfficials, held as the tournament's "official_user_ids"), a match's officials and
// the change of its scorer (the match's "scorer_user_ids"), and the user search by e-mail or phone.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OfficialHandlers {
    private OfficialHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "add-user-official", OfficialHandlers::addUserOfficial);
        server.route("GET", "new/my_officials", OfficialHandlers::myOfficials);
        server.route("GET", "new/my_officials/{name}", OfficialHandlers::myOfficials);
        server.route("POST", "new/tournaments/{id}/storeOfficials", OfficialHandlers::storeOfficials);
        server.route("GET", "match_officials", OfficialHandlers::matchOfficials);
        server.route("POST", "updatescorer", OfficialHandlers::updateScorer);
        server.route("GET", "search_new", OfficialHandlers::searchNew);
    }

    /** The users the caller has added as officials (add-user-official), in the order added. */
    static Set<Integer> heldBy(BackendServer.Call call) throws Exception {
        Set<Integer> ids = new LinkedHashSet<>();
        Store.User u = call.user();
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject held = club.getAsJsonObject("user_officials");
            if (u != null && held != null && held.has(String.valueOf(u.id))) {
                for (JsonElement id : held.getAsJsonArray(String.valueOf(u.id))) ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    /** The tournament's own officials (storeOfficials), as TournamentHandlers lists a tournament's officials. */
    static void addHeld(Store store, JsonObject tournament, Map<Integer, Map<String, Object>> found) {
        if (!tournament.has("official_user_ids")) return;
        for (JsonElement id : tournament.getAsJsonArray("official_user_ids")) {
            Store.User u = store.findById(id.getAsInt());
            if (u == null || found.containsKey(u.id)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", u.id);
            row.put("name", u.fullName());
            row.put("avatar", u.avatar);
            row.put("email", u.email);
            row.put("role", "Official");
            found.put(u.id, row);
        }
    }

    private static boolean given(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** The user with this e-mail or phone, or null. */
    private static Store.User byContact(Store store, String email, String phone) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (given(email) && email.trim().equalsIgnoreCase(u.email)) return u;
                if (given(phone) && phone.trim().equals(u.phone)) return u;
            }
        }
        return null;
    }

    /** The user a form names: a held user_id, else the user with its e-mail or phone, else a new user. */
    private static Store.User userOf(BackendServer.Call call) {
        String id = call.str("user_id");
        if (id != null && id.matches("\\d+")) return call.store.findById(Integer.parseInt(id));
        Store.User u = byContact(call.store, call.str("email"), call.str("phone"));
        if (u != null) return u;
        Store.User added = new Store.User();
        String name = call.str("name").trim();
        int space = name.indexOf(' ');
        added.first_name = space < 0 ? name : name.substring(0, space);
        added.last_name = space < 0 ? "" : name.substring(space + 1).trim();
        added.email = given(call.str("email")) ? call.str("email").trim() : null;
        added.phone = given(call.str("phone")) ? call.str("phone").trim() : null;
        added.country_code = call.str("country_code");
        added.avatar = "";
        return call.store.addUser(added);
    }

    private static Map<String, Object> userRow(Store.User u, String idKey) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put(idKey, u.id);
        d.put("name", u.fullName());
        d.put("email", u.email);
        d.put("phone", u.phone);
        d.put("avatar", u.avatar == null ? "" : u.avatar);
        return d;
    }

    /** OfficialInfo / UserResponse: the user named (found by id, e-mail or phone, or made) becomes one of the caller's officials. */
    private static Object addUserOfficial(BackendServer.Call call) throws Exception {
        Store.User caller = call.user();
        if (caller == null) return Store.status(0, "Unauthenticated.");
        String name = call.str("name");
        String id = call.str("user_id");
        if ((id == null || !id.matches("\\d+")) && !given(name)) return Store.status(0, "The name field is required.");
        if ((id == null || !id.matches("\\d+")) && !given(call.str("email")) && !given(call.str("phone"))) {
            return Store.status(0, "The phone or email field is required.");
        }
        Store.User u = userOf(call);
        if (u == null) return Store.status(0, "User not found");
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            if (!club.has("user_officials")) club.add("user_officials", new JsonObject());
            JsonObject held = club.getAsJsonObject("user_officials");
            String key = String.valueOf(caller.id);
            if (!held.has(key)) held.add(key, new JsonArray());
            JsonArray mine = held.getAsJsonArray(key);
            for (JsonElement e : mine) if (e.getAsInt() == u.id) return Store.status(0, u.fullName() + " is already in your officials");
            mine.add(u.id);
        }
        Map<String, Object> m = Store.status(1, "Official added");
        Map<String, Object> user = userRow(u, "id");
        user.put("user_id", u.id);
        m.put("user", user);
        return m;
    }

    /** UserListResponse (model2): the caller's officials, those of the club's matches and those added, by name when given. */
    private static Object myOfficials(BackendServer.Call call) throws Exception {
        Set<Integer> ids = new LinkedHashSet<>();
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                for (String key : new String[]{"scorer_user_ids", "umpire_user_ids"}) {
                    if (m.has(key)) for (JsonElement id : m.getAsJsonArray(key)) ids.add(id.getAsInt());
                }
            }
        }
        ids.addAll(heldBy(call));
        String name = call.params.get("name");
        List<Object> data = new ArrayList<>();
        for (int id : ids) {
            Store.User u = call.store.findById(id);
            if (u == null) continue;
            if (name != null && !u.fullName().toLowerCase().contains(name.trim().toLowerCase())) continue;
            data.add(userRow(u, "user_id"));
        }
        Map<String, Object> m = Store.status(1, "Officials");
        m.put("next_page_url", null);
        m.put("previous_page_url", null);
        m.put("data", data);
        return m;
    }

    /** MatchPromo: the tournament's organiser adds officials (user ids) to it. */
    private static Object storeOfficials(BackendServer.Call call) throws Exception {
        Store.User caller = call.user();
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject t = null;
            for (JsonElement e : club.getAsJsonArray("tournaments")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.params.get("id"))) t = e.getAsJsonObject();
            }
            if (t == null) return Store.status(0, "Tournament not found");
            if (caller == null || !t.has("organiser_user_id") || t.get("organiser_user_id").getAsInt() != caller.id) {
                return Store.status(0, "Only the tournament's organiser can add officials");
            }
            JsonElement sent = call.body.get("officials");
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                return Store.status(0, "The officials field is required.");
            }
            if (!t.has("official_user_ids")) t.add("official_user_ids", new JsonArray());
            JsonArray held = t.getAsJsonArray("official_user_ids");
            for (JsonElement id : sent.getAsJsonArray()) {
                if (call.store.findById(id.getAsInt()) == null) return Store.status(0, "The officials must be users.");
                if (!held.contains(id)) held.add(id.getAsInt());
            }
        }
        return Store.status(1, "Officials added");
    }

    /** UserListResponse: the match's scorers and umpires; status 1 marks its current scorer. */
    private static Object matchOfficials(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.query.get("match_id"));
        if (m == null) return Store.status(0, "Match not found");
        Set<Integer> ids = new LinkedHashSet<>();
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            for (String key : new String[]{"scorer_user_ids", "umpire_user_ids"}) {
                if (m.has(key)) for (JsonElement id : m.getAsJsonArray(key)) ids.add(id.getAsInt());
            }
        }
        List<Object> data = new ArrayList<>();
        for (int id : ids) {
            Store.User u = call.store.findById(id);
            if (u == null) continue;
            Map<String, Object> d = userRow(u, "id");
            d.put("status", MatchHandlers.listed(m, "scorer_user_ids", id) ? 1 : 0);
            data.add(d);
        }
        Map<String, Object> answer = Store.status(1, "Match officials");
        answer.put("data", data);
        return answer;
    }

    /** MatchPromo: the match's scorer hands the scoring to another user (by id, or by name and e-mail / phone). */
    private static Object updateScorer(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return Store.status(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return Store.status(0, "Only the match's scorer can change the scorer");
        String id = call.str("user_id");
        if ((id == null || !id.matches("\\d+")) && !given(call.str("name"))) return Store.status(0, "The name field is required.");
        Store.User u = userOf(call);
        if (u == null) return Store.status(0, "User not found");
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonArray scorers = new JsonArray();
            scorers.add(u.id);
            m.add("scorer_user_ids", scorers);
        }
        return Store.status(1, u.fullName() + " is now the scorer");
    }

    /** UserListResponse: the users whose e-mail or phone is the query. */
    private static Object searchNew(BackendServer.Call call) {
        String q = call.query.get("query");
        List<Object> data = new ArrayList<>();
        synchronized (call.store) {
            for (Store.User u : call.store.users) {
                if (given(q) && (q.trim().equalsIgnoreCase(u.email) || q.trim().equals(u.phone))) data.add(userRow(u, "id"));
            }
        }
        Map<String, Object> m = Store.status(1, data.isEmpty() ? "No user found" : "Users");
        m.put("data", data);
        return m;
    }
}
