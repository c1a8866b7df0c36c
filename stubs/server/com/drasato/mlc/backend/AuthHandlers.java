// Part of the backend stand-in (see BackendServer): log-in, social log-in, log-out, push token, app version.
package com.drasato.mlc.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AuthHandlers {
    private AuthHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "login", AuthHandlers::login);
        server.route("POST", "social/login", AuthHandlers::socialLogin);
        server.route("POST", "logout", AuthHandlers::logout);
        server.route("POST", "add_token", AuthHandlers::addToken);
        server.route("GET", "page_app_version", AuthHandlers::appVersion);
    }

    private static Object login(BackendServer.Call call) {
        Store.User user = call.store.findByEmail(call.str("email"));
        String password = call.str("password");
        if (user == null || password == null || !password.equals(user.password)) {
            Map<String, Object> refused = Store.status(0, "Invalid email or password");
            refused.put("status", "0");
            return refused;
        }
        return loggedIn(call.store, user, false);
    }

    private static Object socialLogin(BackendServer.Call call) {
        String email = call.str("email");
        if (email == null || email.isEmpty()) return Store.status(0, "Email is required");
        Store.User user = call.store.findByEmail(email);
        boolean isNew = user == null;
        if (isNew) {
            user = new Store.User();
            user.email = email;
            user.first_name = call.str("first_name");
            user.last_name = call.str("last_name");
            user.avatar = call.str("avatar_original");
            user.username = email.substring(0, Math.max(0, email.indexOf('@')));
            call.store.addUser(user);
        }
        return loggedIn(call.store, user, isNew);
    }

    private static Map<String, Object> loggedIn(Store store, Store.User user, boolean isNew) {
        String name = ((user.first_name == null ? "" : user.first_name) + " "
                + (user.last_name == null ? "" : user.last_name)).trim();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.id);
        u.put("user_id", user.id);
        u.put("username", user.username);
        u.put("name", name);
        u.put("avatar", user.avatar);
        u.put("image", user.avatar);
        u.put("email", user.email);
        u.put("phone", user.phone);
        u.put("gender", user.gender);
        u.put("referral_id", user.referral_id);
        u.put("is_user_active", user.is_user_active);
        Map<String, Object> m = Store.status(1, "Logged in");
        m.put("status", "1");
        m.put("token", store.newToken(user));
        m.put("is_new_user", isNew);
        m.put("is_activated", user.is_user_active);
        m.put("user_id", user.id);
        m.put("email", user.email);
        m.put("phone", user.phone);
        m.put("first_name", user.first_name);
        m.put("last_name", user.last_name);
        m.put("avatar", user.avatar);
        m.put("user", u);
        return m;
    }

    private static Object logout(BackendServer.Call call) {
        call.store.dropToken(call.token);
        return Store.status(1, "Logged out");
    }

    private static Object addToken(BackendServer.Call call) {
        String device = call.str("device_token");
        if (device == null || device.isEmpty()) return Store.status(0, "device_token is required");
        Store.User user = call.user();
        call.store.deviceTokens.put(device, user == null ? 0 : user.id);
        return Store.status(1, "Token saved");
    }

    private static Object appVersion(BackendServer.Call call) {
        String latest = call.store.androidVersions.get(String.valueOf(call.str("page_id")));
        if (latest == null) return Store.status(0, "No app version is set for this page");
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("version", latest);
        android.put("is_update", !latest.equals(call.str("version")));
        android.put("is_critical", call.store.androidUpdateCritical);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("ANDROID", android);
        Map<String, Object> m = Store.status(1, "Version details");
        m.put("version", version);
        return m;
    }
}
