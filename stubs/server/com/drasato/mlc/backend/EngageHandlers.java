// Part of the backend stand-in (see BackendServer): engagement. Each user's referral code (from
// engage.json, answered by the login as referral_id; share links are PostActionHandlers' get_link); the
// PowerPlayer talent registration: the opt-in, the completed profile and the cricket profile each
// user sent, held and read back (check_profile_completion, register_powerplayer, profile_completion,
// complete_profile, sportprofile). The form's age gate: a birth date less than MIN_AGE years ago is
// refused (is_eligible false) and nothing is held.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

final class EngageHandlers {
    /** Each user's PowerPlayer registration: opted_in, profile (the completed form), pp_profile. */
    static final Map<Store, Map<Integer, JsonObject>> POWERPLAYERS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The youngest a PowerPlayer may be, in years: the form's date picker (BaseFragment) writes a pick
     * in the current year as eight years back, so its youngest birth date is eight years ago.
     */
    static final int MIN_AGE = 8;

    private EngageHandlers() {
    }

    static void register(BackendServer server) {
        loadReferralIds(server.store);
        server.route("GET", "check_profile_completion", EngageHandlers::profileCheck);
        server.route("POST", "register_powerplayer", EngageHandlers::registerPowerPlayer);
        server.route("GET", "profile_completion", EngageHandlers::profileCompletion);
        server.route("POST", "complete_profile", EngageHandlers::completeProfile);
        server.route("GET", "sportprofile/{user}/{sport}", EngageHandlers::sportProfile);
    }

    /** Every user the server starts with has a referral code; engage.json holds them by user id. */
    private static void loadReferralIds(Store store) {
        if (store.dataDir == null || !store.dataDir.resolve("engage.json").toFile().exists()) return;
        try {
            JsonObject ids = store.data("engage.json").getAsJsonObject("referral_ids");
            for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
                Store.User u = store.findById(Integer.parseInt(e.getKey()));
                if (u != null && u.referral_id == null) u.referral_id = e.getValue().getAsString();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject powerPlayer(Store store, int userId) {
        return POWERPLAYERS.computeIfAbsent(store, s -> new ConcurrentHashMap<>())
                .computeIfAbsent(userId, id -> new JsonObject());
    }

    /** GET check_profile_completion?user_id: where the user's registration stands. */
    private static Object profileCheck(BackendServer.Call call) throws IOException {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        JsonObject held = powerPlayer(call.store, u.id);
        Map<String, Object> m = Store.status(1, "Profile completion");
        m.put("opt_in", held.has("opted_in"));
        m.put("profile", held.has("profile"));
        m.put("pp_profile", held.has("pp_profile"));
        // a registered player who has posted a video (the trial, from the power play post) is sent to it
        String trial = null;
        JsonObject page = call.store.data("page.json");
        synchronized (page) {
            JsonArray posts = new JsonArray();
            posts.addAll(page.getAsJsonArray("posts"));
            posts.addAll(page.getAsJsonArray("wall_posts"));
            for (JsonElement e : posts) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("user_id").getAsInt() == u.id && p.has("video")) trial = p.get("video").getAsString();
            }
        }
        m.put("open_url", held.has("profile") && held.has("pp_profile") && trial != null);
        m.put("app_url", trial);
        return m;
    }

    /**
     * POST register_powerplayer: without a body the user opts in; with the cricket profile (role,
     * batting and bowling) it is held, once the user has opted in and completed the profile.
     */
    private static Object registerPowerPlayer(BackendServer.Call call) {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        JsonObject held = powerPlayer(call.store, u.id);
        Map<String, Object> m;
        if (call.body.has("role")) {
            if (!held.has("opted_in") || !held.has("profile")) return Store.status(0, "Please complete your profile first");
            held.add("pp_profile", call.body.deepCopy());
            m = Store.status(1, "You are registered as a PowerPlayer");
        } else {
            held.addProperty("opted_in", true);
            m = Store.status(1, "You have opted in");
        }
        m.put("is_eligible", true);
        m.put("redirect", 0);
        return m;
    }

    /** GET profile_completion: the user's profile as the form fills it, with what the user sent. */
    private static Object profileCompletion(BackendServer.Call call) {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        JsonObject sent = powerPlayer(call.store, u.id).getAsJsonObject("profile");
        JsonObject p = new JsonObject();
        p.addProperty("status", "1");
        p.addProperty("message", "Profile");
        p.addProperty("id", u.id);
        p.addProperty("username", u.username);
        p.addProperty("fname", sent != null ? sent.get("fname").getAsString() : u.first_name);
        p.addProperty("lname", sent != null ? sent.get("lname").getAsString() : u.last_name);
        p.addProperty("email", sent != null ? sent.get("email").getAsString() : u.email);
        p.addProperty("phone", sent != null ? sent.get("phone").getAsString() : u.phone);
        p.addProperty("country_code", u.country_code == null ? null : u.country_code.replace("+", ""));
        p.addProperty("is_mobile_verify", u.is_mobile_verify);
        p.addProperty("gender", u.gender);
        // the date as the form reads it back (yyyy-MM-dd): the one sent, else the account's
        p.addProperty("dob", sent != null ? UserHandlers.reformat(sent.get("dob").getAsString(), "dd MMM yyyy", "yyyy-MM-dd")
                : UserHandlers.reformat(u.date_of_birth, "dd-MM-yyyy", "yyyy-MM-dd"));
        if (sent != null) {
            for (String key : new String[] {"role", "start_play_year", "playing_level", "batting_order",
                    "batting_style", "bowling_style", "bowling_arm"}) {
                if (sent.has(key)) p.add(key, sent.get(key));
            }
        }
        return p;
    }

    /** POST complete_profile: the form's profile, held for the user who has opted in. */
    private static Object completeProfile(BackendServer.Call call) {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        JsonObject held = powerPlayer(call.store, u.id);
        if (!held.has("opted_in")) return Store.status(0, "Please opt in first");
        for (String key : new String[] {"fname", "email", "phone", "dob", "role"}) {
            if (!call.body.has(key) || call.body.get(key).isJsonNull() || call.body.get(key).getAsString().isEmpty()) {
                return Store.status(0, "The " + key + " is missing");
            }
        }
        Boolean eligible = oldEnough(call.body.get("dob").getAsString(), "dd MMM yyyy");
        if (eligible == null) return Store.status(0, "The date of birth is not a valid date");
        if (!eligible) {
            Map<String, Object> m = Store.status(1, "Not eligible");
            m.put("is_eligible", false);
            m.put("eligible_message", "PowerPlayer is open to players aged " + MIN_AGE + " and over.");
            return m;
        }
        held.add("profile", call.body.deepCopy());
        Map<String, Object> m = Store.status(1, "Your profile is complete");
        m.put("is_eligible", true);
        return m;
    }

    /** Whether a birth date (in pattern) is MIN_AGE years ago or more; null when it is no date. */
    private static Boolean oldEnough(String dob, String pattern) {
        String iso = UserHandlers.reformat(dob, pattern, "yyyy-MM-dd");
        return iso == null ? null : !LocalDate.parse(iso).plusYears(MIN_AGE).isAfter(LocalDate.now());
    }

    /**
     * GET sportprofile/{user}/{sport}: the user's cricket profile, from the completed form with
     * the cricket profile sent since over it.
     */
    private static Object sportProfile(BackendServer.Call call) {
        Store.User u = call.user();
        if (u == null) return Store.status(0, "Please log in");
        JsonObject held = powerPlayer(call.store, u.id);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", u.id);
        for (String part : new String[] {"profile", "pp_profile"}) {
            if (!held.has(part)) continue;
            for (String key : new String[] {"role", "batting_style", "bowling_style", "bowling_arm", "batting_order",
                    "playing_level", "start_play_year"}) {
                if (held.getAsJsonObject(part).has(key)) data.add(key, held.getAsJsonObject(part).get(key));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", "1");
        r.addProperty("message", "Sport profile");
        r.add("data", data);
        return r;
    }
}
