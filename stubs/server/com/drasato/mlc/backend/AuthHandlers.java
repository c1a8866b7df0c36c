// Part of the backend stand-in (see BackendServer): log-in, social log-in, log-out, push token, app version,
// sign-up with a one-time code (the code the server would text is held in Store.otps), forgotten password.
package com.drasato.mlc.backend;

import java.security.SecureRandom;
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
        server.route("POST", "register_new", AuthHandlers::register);
        server.route("GET", "otp/{user}", AuthHandlers::verifyOtp);
        server.route("POST", "otp/{user}", AuthHandlers::sendOtp);
        server.route("POST", "otp", AuthHandlers::sendOtp);
        server.route("POST", "forget-password", AuthHandlers::forgetPassword);
        server.route("POST", "reset-password", AuthHandlers::resetPassword);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SHORT_PASSWORD = "The password must be at least 6 characters.";
    private static final String PASSWORDS_DIFFER = "The password confirmation does not match.";

    private static Object login(BackendServer.Call call) {
        Store.User user = call.store.findByEmail(call.str("email"));
        String password = call.str("password");
        if (user == null || password == null || !password.equals(user.password)) {
            Map<String, Object> refused = Store.status(0, "Invalid email or password");
            refused.put("status", "0");
            return refused;
        }
        if (!user.is_user_active) {
            // the password is right but the phone was never verified: no session until it is
            Map<String, Object> inactive = Store.status(1,
                    "Your account is not verified yet. Verify your mobile number.");
            inactive.put("status", "1");
            inactive.put("is_activated", false);
            inactive.put("user_id", user.id);
            inactive.put("email", user.email);
            inactive.put("mobile", user.phone);
            inactive.put("phone", user.phone);
            return inactive;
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
        String name = user.fullName();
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

    /** A new user from the sign-up form: held inactive until the code texted to the phone is verified. */
    private static Object register(BackendServer.Call call) {
        String email = call.str("email");
        String phone = call.str("phone");
        String password = call.str("password");
        if (phone == null || phone.isEmpty()) return Store.status(0, "The phone field is required.");
        if (password == null || password.length() < 6) return Store.status(0, SHORT_PASSWORD);
        if (!password.equals(call.str("password_confirmation"))) return Store.status(0, PASSWORDS_DIFFER);
        if (email != null && !email.isEmpty() && call.store.findByEmail(email) != null) {
            return Store.status(0, "The email has already been taken.");
        }
        if (findByPhone(call.store, phone) != null) return Store.status(0, "The phone has already been taken.");
        Store.User user = new Store.User();
        user.first_name = call.str("first_name");
        user.last_name = call.str("last_name");
        user.email = email == null || email.isEmpty() ? null : email;
        user.phone = phone;
        user.country_code = call.str("country_code");
        user.gender = call.str("gender");
        user.password = password;
        user.username = ((user.first_name == null ? "" : user.first_name)
                + (user.last_name == null ? "" : user.last_name)).toLowerCase().replace(" ", "");
        user.is_user_active = false;
        call.store.addUser(user);
        textCode(call.store, user);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.id);
        u.put("user_id", user.id);
        u.put("username", user.username);
        u.put("email", user.email);
        u.put("phone", user.phone);
        u.put("is_user_active", false);
        Map<String, Object> m = Store.status(1, "Registered. Enter the code we sent to your mobile number.");
        m.put("user", u);
        return m;
    }

    /** GET otp/{user}?one_time_pwd=: the right code activates the user and opens a session. */
    private static Object verifyOtp(BackendServer.Call call) {
        Store.User user = userOf(call);
        if (user == null) return refused("No such user");
        String code = call.str("one_time_pwd");
        String sent = call.store.otps.get(user.id);
        if (sent == null || !sent.equals(code)) return refused("The OTP you entered is invalid");
        call.store.otps.remove(user.id);
        user.is_user_active = true;
        if (call.store.resetRequested.remove(user.id)) call.store.resetVerified.add(user.id);
        Map<String, Object> m = loggedIn(call.store, user, false);
        m.put("message", "OTP verified");
        return m;
    }

    /** POST otp/{user} (or otp, with the phone or e-mail in the body): texts the user a new code. */
    private static Object sendOtp(BackendServer.Call call) {
        Store.User user = userOf(call);
        if (user == null) return refused("We can't find an account with that mobile number");
        textCode(call.store, user);
        Map<String, Object> m = Store.status(1, "OTP sent to your mobile number");
        m.put("status", "1");
        return m;
    }

    /** A phone number gets a code by SMS for the reset; an e-mail address gets a reset link by mail. */
    private static Object forgetPassword(BackendServer.Call call) {
        String input = call.str("email");
        boolean byMail = input != null && input.contains("@");
        Store.User user = input == null || input.isEmpty() ? null
                : byMail ? call.store.findByEmail(input) : findByPhone(call.store, input);
        if (user == null) return Store.status(0, "We can't find a user with that e-mail address or mobile number.");
        Map<String, Object> m;
        if (byMail) {
            m = Store.status(1, "We have e-mailed your password reset link.");
            m.put("type", "email");
        } else {
            textCode(call.store, user);
            call.store.resetRequested.add(user.id);
            m = Store.status(1, "OTP sent to your mobile number");
            m.put("type", "phone");
        }
        m.put("user", String.valueOf(user.id));
        return m;
    }

    /** The new password, once the reset code sent to the user has been verified. */
    private static Object resetPassword(BackendServer.Call call) {
        String id = call.str("user_id");
        Store.User user = id == null || !id.matches("\\d+") ? null : call.store.findById(Integer.parseInt(id));
        if (user == null || !call.store.resetVerified.contains(user.id)) {
            return Store.status(0, "Verify the OTP sent to your mobile number first.");
        }
        String password = call.str("newpwd");
        if (password == null || password.length() < 6) return Store.status(0, SHORT_PASSWORD);
        if (!password.equals(call.str("confirmpwd"))) return Store.status(0, PASSWORDS_DIFFER);
        user.password = password;
        call.store.resetVerified.remove(user.id);
        return Store.status(1, "Your password has been reset.");
    }

    /** The code the server texts to the user's phone (tests read it here, as the user reads the SMS). */
    private static void textCode(Store store, Store.User user) {
        store.otps.put(user.id, String.format("%04d", RANDOM.nextInt(10000)));
    }

    private static Store.User userOf(BackendServer.Call call) {
        String id = call.params.get("user");
        if (id != null && id.matches("\\d+")) return call.store.findById(Integer.parseInt(id));
        if (id != null) {
            Store.User byToken = call.store.userForToken(id);
            if (byToken != null) return byToken;
        }
        String email = call.str("email");
        Store.User user = email == null || email.isEmpty() ? null : call.store.findByEmail(email);
        return user != null ? user : findByPhone(call.store, call.str("phone"));
    }

    private static Map<String, Object> refused(String message) {
        Map<String, Object> m = Store.status(0, message);
        m.put("status", "0");
        return m;
    }

    private static Store.User findByPhone(Store store, String phone) {
        if (phone == null || phone.isEmpty()) return null;
        synchronized (store) {
            for (Store.User u : store.users) if (phone.equals(u.phone)) return u;
        }
        return null;
    }
}
