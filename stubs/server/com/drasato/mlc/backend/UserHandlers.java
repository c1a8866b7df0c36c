// Part of the backend stand-in (see BackendServer): user profiles and the profile editor.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "profile", UserHandlers::profile);
        server.route("POST", "profile", UserHandlers::saveProfile);
        server.route("GET", "locations", UserHandlers::locations);
        server.route("GET", "userbasicinfo", UserHandlers::basicInfo);
        server.route("GET", "user_professional_info", UserHandlers::sportInfo);
        server.route("GET", "user", UserHandlers::timeline);
    }

    /** Stored dates of birth are dd-MM-yyyy; the editor sends what its date label shows. */
    private static final String STORED_DATE = "dd-MM-yyyy";
    private static final String SHOWN_DATE = "dd MMM yyyy";

    private static Store.User byId(Store store, String id) {
        return id == null || !id.trim().matches("[0-9]+") ? null : store.findById(Integer.parseInt(id.trim()));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The dialling code as the app's models read it: a number ("+1" is held, 1 is sent). */
    private static Integer dialCode(Store.User u) {
        String digits = u.country_code == null ? "" : u.country_code.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : Integer.valueOf(digits);
    }

    static String reformat(String date, String from, String to) {
        if (date == null || date.isEmpty()) return null;
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.ENGLISH);
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.ENGLISH).format(in.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    private static JsonObject location(Store store, String kind, int id) throws IOException {
        for (JsonElement e : store.data("locations.json").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String locationName(Store store, String kind, int id) throws IOException {
        JsonObject o = location(store, kind, id);
        return o == null ? null : o.get("name").getAsString();
    }

    /** The user fields the profile answers share. */
    private static Map<String, Object> userData(Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("user_id", u.id);
        d.put("fname", u.first_name);
        d.put("lname", u.last_name);
        d.put("name", u.fullName());
        d.put("username", u.username);
        d.put("email", u.email);
        d.put("phone", u.phone);
        d.put("country_code", dialCode(u));
        d.put("image", orEmpty(u.avatar));
        d.put("avatar", orEmpty(u.avatar));
        d.put("avatar2", orEmpty(u.avatar));
        d.put("avatar3", orEmpty(u.avatar));
        d.put("avatarmedium", orEmpty(u.avatar));
        d.put("cover_image", orEmpty(u.cover_image));
        d.put("is_mobile_verify", u.is_mobile_verify);
        d.put("is_user_active", u.is_user_active);
        return d;
    }

    /**
     * GET profile: without user_id the signed-in user's own profile for the editor (sports as
     * lists, the address with its ids); with user_id the about view of that user (sports as text).
     */
    private static Object profile(BackendServer.Call call) throws IOException {
        String asked = call.query.get("user_id");
        Store.User u = asked == null ? call.user() : byId(call.store, asked);
        if (u == null) {
            Map<String, Object> refused = Store.status(0, asked == null ? "Unauthenticated." : "No such user");
            refused.put("status", "0");
            return refused;
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("gender", u.gender);
        profile.put("height", u.height);
        profile.put("weight", u.weight);
        profile.put("weight_unit", u.weight_unit);
        profile.put("profession", u.profession);
        if (asked == null) {
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("country", locationName(call.store, "countries", u.country_id));
            address.put("country_id", u.country_id);
            address.put("state", locationName(call.store, "states", u.state_id));
            address.put("state_id", u.state_id);
            address.put("city", locationName(call.store, "cities", u.city_id));
            address.put("city_id", u.city_id);
            profile.put("address", address);
            profile.put("date_of_birth", u.date_of_birth);
            profile.put("sports_i_play", new ArrayList<>());
            profile.put("sports_i_follow", new ArrayList<>());
        } else {
            profile.put("dob", reformat(u.date_of_birth, STORED_DATE, SHOWN_DATE));
            profile.put("sports_i_play", "");
            profile.put("sports_i_follow", "");
        }
        Map<String, Object> m = Store.status(1, "Profile");
        m.put("status", "1");
        m.put("data", userData(u));
        m.put("profile", profile);
        return m;
    }

    private static boolean isName(String s) {
        return s != null && s.trim().matches("[\\p{L}][\\p{L} .'-]{0,49}");
    }

    /** POST profile: checks the editor's fields, then the signed-in user holds them. */
    private static Object saveProfile(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Unauthenticated.");
        String fname = call.str("fname");
        String lname = call.str("lname");
        if (!isName(fname)) return Store.status(0, "The first name may only contain letters.");
        if (!isName(lname)) return Store.status(0, "The last name may only contain letters.");
        String email = call.str("email");
        if (email != null && !email.isEmpty()) {
            Store.User holder = call.store.findByEmail(email);
            if (holder != null && holder.id != u.id) return Store.status(0, "The email has already been taken.");
        }
        String dialCode = call.str("country_code");
        if (dialCode != null && !dialCode.matches("[0-9]{1,4}")) return Store.status(0, "The country code must be a number.");
        String dob = call.str("dob");
        String storedDob = dob == null ? u.date_of_birth : reformat(dob, SHOWN_DATE, STORED_DATE);
        if (dob != null && storedDob == null) return Store.status(0, "The date of birth is not a valid date.");
        int country = call.body.has("country") ? call.body.get("country").getAsInt() : u.country_id;
        int state = call.body.has("state") ? call.body.get("state").getAsInt() : u.state_id;
        int city = call.body.has("city") ? call.body.get("city").getAsInt() : u.city_id;
        JsonObject st = location(call.store, "states", state);
        if (location(call.store, "countries", country) == null || st == null
                || st.get("country_id").getAsInt() != country) {
            return Store.status(0, "Please select a valid country and state.");
        }
        JsonObject ct = location(call.store, "cities", city);
        if (ct != null && ct.get("state_id").getAsInt() != state) city = 0;
        else if (ct == null) city = 0;
        synchronized (call.store) {
            u.first_name = fname.trim();
            u.last_name = lname.trim();
            if (email != null && !email.isEmpty()) u.email = email;
            if (call.str("phone") != null) u.phone = call.str("phone");
            if (dialCode != null) u.country_code = "+" + dialCode;
            if (call.str("gender") != null) u.gender = call.str("gender");
            u.date_of_birth = storedDob;
            if (call.str("profession") != null) u.profession = call.str("profession");
            if (call.str("height") != null) u.height = call.str("height");
            if (call.str("weight") != null) u.weight = call.str("weight");
            if (call.str("weight_unit") != null) u.weight_unit = call.str("weight_unit");
            u.country_id = country;
            u.state_id = state;
            u.city_id = city;
        }
        return Store.status(1, "Profile updated successfully");
    }

    /** GET locations?type=country | state&id={country} | city&id={state}. */
    private static Object locations(BackendServer.Call call) throws IOException {
        String type = call.str("type");
        String kind;
        String parentKey;
        if ("country".equals(type)) {
            kind = "countries";
            parentKey = null;
        } else if ("state".equals(type)) {
            kind = "states";
            parentKey = "country_id";
        } else if ("city".equals(type)) {
            kind = "cities";
            parentKey = "state_id";
        } else {
            return Store.status(0, "Unknown location type");
        }
        String parent = call.str("id");
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.data("locations.json").getAsJsonArray(kind)) {
            if (parentKey == null || e.getAsJsonObject().get(parentKey).getAsString().equals(parent)) out.add(e);
        }
        Map<String, Object> m = Store.status(1, "Locations");
        m.put("data", out);
        return m;
    }

    /** The players of the club's teams (club.json) that are this user. */
    private static List<JsonObject> playerEntries(Store store, int userId) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement team : store.data("club.json").getAsJsonArray("teams")) {
            for (JsonElement p : team.getAsJsonObject().getAsJsonArray("players")) {
                JsonObject player = p.getAsJsonObject();
                if (player.get("user_id").getAsInt() == userId) out.add(player);
            }
        }
        return out;
    }

    /** GET userbasicinfo?user_id: the header counts and the about rows of the profile screen. */
    private static Object basicInfo(BackendServer.Call call) {
        Store.User u = byId(call.store, call.str("user_id"));
        if (u == null) return Store.status(0, "No such user");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", u.id);
        info.put("gender", u.gender);
        info.put("height", u.height);
        info.put("weight", u.weight);
        info.put("weight_unit", u.weight_unit);
        info.put("profession", u.profession);
        info.put("date_of_birth", reformat(u.date_of_birth, STORED_DATE, "yyyy-MM-dd"));
        info.put("favourite_sport_personality", u.favourite_sport_personality);
        info.put("country_id", u.country_id);
        info.put("state_id", u.state_id);
        info.put("city_id", u.city_id);
        Map<String, Object> d = userData(u);
        d.put("friend_count", FriendHandlers.friendCount(call.store, u.id));
        d.put("fan_count", FriendHandlers.fanCount(call.store, u.id));
        d.put("post_count", 0);
        d.put("moments_count", 0);
        d.put("user_info", info);
        Map<String, Object> m = Store.status(1, "User info");
        m.put("data", d);
        return m;
    }

    /** GET user_professional_info?user: the user's player entry in the club's teams, if any. */
    private static Object sportInfo(BackendServer.Call call) throws IOException {
        Store.User u = byId(call.store, call.str("user"));
        List<JsonObject> players = u == null ? List.of() : playerEntries(call.store, u.id);
        if (players.isEmpty()) return Store.status(0, "No player profile");
        JsonObject player = players.get(0);
        JsonObject info = player.deepCopy();
        info.remove("id");
        info.remove("user_id");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("player_id", player.get("id").getAsInt());
        d.put("player_user_id", u.id);
        d.put("player_info", info);
        Map<String, Object> m = Store.status(1, "Player info");
        m.put("data", d);
        return m;
    }

    /** GET user?source=android&page&user_id: a user's timeline header (the stand-in holds no user posts). */
    private static Object timeline(BackendServer.Call call) throws IOException {
        if (call.str("user_id") == null) return HubHandlers.timeline(call); // the user's own home timeline
        Store.User u = byId(call.store, call.str("user_id"));
        if (u == null) return Store.status(0, "No such user");
        Map<String, Object> user = userData(u);
        user.put("fan_count", String.valueOf(FriendHandlers.fanCount(call.store, u.id)));
        user.put("is_fan", String.valueOf(FriendHandlers.isFan(call.store, call.user(), u)));
        user.put("friend_count", String.valueOf(FriendHandlers.friendCount(call.store, u.id)));
        user.put("friendstatus", FriendHandlers.friendStatus(call.store, call.user(), u));
        user.put("moments_count", "0");
        user.put("moments_images", new ArrayList<>());
        user.put("gender", u.gender);
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", call.str("page") == null ? 1 : Integer.parseInt(call.str("page")));
        pagination.put("has_more", false);
        Map<String, Object> m = Store.status(1, "Timeline");
        m.put("user", user);
        m.put("posts", new ArrayList<>());
        m.put("pagination", pagination);
        return m;
    }
}
