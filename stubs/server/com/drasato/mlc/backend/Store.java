// Part of the backend stand-in (see BackendServer): what the server holds, in memory.
package com.drasato.mlc.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** A user as the data file and the login answers spell it. */
    public static final class User {
        public int id;
        public String username;
        public String first_name;
        public String last_name;
        public String email;
        public String phone;
        public String country_code;
        public String gender;
        public String avatar;
        public String password;
        public boolean is_user_active = true;
        public String referral_id;
        // profile fields (UserHandlers: the profile, its editor and the about screen)
        public String date_of_birth;
        public String profession;
        public String height;
        public String weight;
        public String weight_unit;
        public int country_id;
        public int state_id;
        public int city_id;
        public String cover_image;
        public String favourite_sport_personality;
        public int is_mobile_verify;

        /** First and last name, as the app shows a user. */
        public String fullName() {
            return ((first_name == null ? "" : first_name) + " " + (last_name == null ? "" : last_name)).trim();
        }
    }

    public final List<User> users = new ArrayList<>();
    /** The folder of the data files (users.json, club.json, ...). */
    public Path dataDir;
    private final Map<String, JsonObject> dataFiles = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Device (push) tokens the app registered, with the id of the user that sent each (0: none). */
    public final Map<String, Integer> deviceTokens = new ConcurrentHashMap<>();
    /** The newest Android version of the app for each page id, and whether updating to it is required. */
    public final Map<String, String> androidVersions = new ConcurrentHashMap<>(Map.of("1545", "1.0"));
    public volatile boolean androidUpdateCritical = false;

    /** The scoring events uploaded for each match, by event id. */
    private final Map<Integer, TreeMap<Integer, JsonObject>> matchEvents = new ConcurrentHashMap<>();

    public TreeMap<Integer, JsonObject> matchEvents(int matchId) {
        return matchEvents.computeIfAbsent(matchId, k -> new TreeMap<>());
    }

    static Store load(Path usersFile) throws IOException {
        Store store = new Store();
        store.dataDir = usersFile == null ? null : usersFile.toAbsolutePath().getParent();
        if (usersFile != null && Files.exists(usersFile)) {
            List<User> loaded = BackendServer.GSON.fromJson(
                    new String(Files.readAllBytes(usersFile), StandardCharsets.UTF_8),
                    new TypeToken<List<User>>() { }.getType());
            if (loaded != null) store.users.addAll(loaded);
        }
        return store;
    }

    /**
     * A JSON data file of dataDir (such as club.json), read once; what it holds may then change. Its
     * "{{s3}}" is the S3 stand-in's address (mlc.s3; unset, the one run alone), which holds its media.
     */
    public synchronized JsonObject data(String file) throws IOException {
        JsonObject held = dataFiles.get(file);
        if (held == null) {
            held = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8)
                    .replace("{{s3}}", System.getProperty("mlc.s3", com.drasato.mlc.s3.S3Server.ALONE))).getAsJsonObject();
            dataFiles.put(file, held);
        }
        return held;
    }

    public synchronized User findById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized User findByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public synchronized User addUser(User u) {
        int max = 0;
        for (User other : users) max = Math.max(max, other.id);
        u.id = max + 1;
        users.add(u);
        return u;
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    public synchronized User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) return null;
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    /** The plain {status, message} answer. */
    public static Map<String, Object> status(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    // TournamentHandlers: the users following each tournament (tournament id -> user ids).
    public final Map<Integer, List<Integer>> tournamentFollowers = new ConcurrentHashMap<>();

    // ---- sign-up, OTP and password reset (AuthHandlers) ----

    /** The one-time code last sent by SMS to each user (by user id); a verified code is removed. */
    public final Map<Integer, String> otps = new ConcurrentHashMap<>();
    /** Users who asked for a password reset, and those whose reset code was then verified. */
    public final java.util.Set<Integer> resetRequested = ConcurrentHashMap.newKeySet();
    public final java.util.Set<Integer> resetVerified = ConcurrentHashMap.newKeySet();
    /** While set, the server is down for maintenance: every request is answered with HTTP 503. */
    public volatile boolean maintenance = false;

    // ---- friends (FriendHandlers) ----

    /** Each user's friends (user id -> friend ids, in the order they became friends); both sides hold it. */
    public final Map<Integer, java.util.Set<Integer>> friends = new ConcurrentHashMap<>();
    /** The friend requests pending with each user (user id -> ids of those who asked, oldest first). */
    public final Map<Integer, java.util.Set<Integer>> friendRequests = new ConcurrentHashMap<>();
    /** The fans of each user (user id -> ids of the users who became fans). */
    public final Map<Integer, java.util.Set<Integer>> fans = new ConcurrentHashMap<>();
    /** The contacts' numbers each user invited (user id -> numbers, digits only; FriendSuggestionHandlers). */
    public final Map<Integer, java.util.Set<String>> invites = new ConcurrentHashMap<>();
    // ---- notifications (HubHandlers): what the server holds for each user ----

    /** The held notifications, oldest first: those of notifications.json, then each one held since. */
    private List<JsonObject> notifications;

    public synchronized List<JsonObject> notifications() throws IOException {
        if (notifications == null) {
            notifications = new ArrayList<>();
            for (com.google.gson.JsonElement e : data("notifications.json").getAsJsonArray("notifications")) {
                notifications.add(e.getAsJsonObject());
            }
        }
        return notifications;
    }

    /**
     * Holds a notification for the user: list "social" or "ismp" (the app's two tabs), type as the
     * app's notification adapters name it (post_like, friend_request, scorer_added, ...), data as
     * its NotificationPayload reads it (name, message, image, postid, match_id, ...).
     */
    public synchronized JsonObject notify(int userId, String list, String type, JsonObject data) throws IOException {
        int id = 1;
        for (JsonObject n : notifications()) id = Math.max(id, n.get("notification_id").getAsInt() + 1);
        JsonObject n = new JsonObject();
        n.addProperty("notification_id", String.valueOf(id));
        n.addProperty("notifiable_id", userId);
        n.addProperty("list", list);
        n.addProperty("type", type);
        n.addProperty("is_read", "no");
        n.addProperty("is_deleted", "0");
        n.addProperty("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        n.add("data", data);
        notifications.add(n);
        return n;
    }
}
