/*
 * Keeps the signed-in user's session as static reads and writes on one private SharedPreferences
 * file, opened through the application context so that any Context reaches the same store. Most
 * getters and setters are aliases that delegate to one accessor per key, so every alias of a field
 * reads and writes the same entry. Match-sync ids live in a second file, and cached lists go into
 * whatever file the caller names. clearSession wipes only the main file, so match-sync ids and
 * cached lists survive it. Writes use apply(), which updates the in-memory copy at once and writes
 * to disk in the background.
 */
package com.drasato.mlc.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session, kept in SharedPreferences: token, user id, profile fields and the
 * logged-in flag. session.UserSession, user.UserSession, Prefs.UserSession, ZPreferences and
 * AppPreferences are other names for this store.
 */
public class UserSession {

    /**
     * Two separate files: clearing one never touches the other, which is why match data has its
     * own clearMatchPrefs.
     */
    private static final String PREFS = "UserSession";
    private static final String MATCH_PREFS = "UserSessionMatch";

    /**
     * These strings are the stored keys; changing one leaves data already saved on installed
     * devices under the old key, where no getter reads it.
     */
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NAME = "name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AGE = "age";
    private static final String KEY_LOCATION_STATE = "location_state";
    private static final String KEY_REFERRAL_ID = "referral_id";
    private static final String KEY_NEW_USER = "new_user";
    private static final String KEY_SESSION_TYPE = "session_type";
    private static final String KEY_ROLE = "role";
    private static final String KEY_MUTED = "muted";
    private static final String KEY_FRIEND_REQUEST_COUNT = "friend_request_count";
    private static final String KEY_SENT_FRIEND_REQUESTS = "sent_friend_requests";
    private static final String KEY_WAGON_WHEEL = "wagon_wheel_setting";
    private static final String KEY_MATCH_ID = "match_id";
    private static final String KEY_LAST_EVENT_ID = "last_event_id";

    /**
     * Going through the application context gives the same file whichever activity or service
     * passes its Context.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Passing null removes the key (SharedPreferences treats a null string that way), so the
     * matching getter then returns its default.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // ---- login state and token ----

    public static boolean isLoggedIn(Context context) {
        // False both before the first login and after clearSession.
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static String getToken(Context context) {
        // An absent token comes back as "" rather than null, so test for emptiness; for example,
        // setToken(null) followed by getToken gives "".
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    public static void saveToken(Context context, String token) {
        setToken(context, token);
    }

    /**
     * This and the next two getters return the same stored token, not separate credentials.
     */
    public static String getAuthToken(Context context) {
        return getToken(context);
    }

    public static String getAccessToken(Context context) {
        return getToken(context);
    }

    public static String getSocialToken(Context context) {
        return getToken(context);
    }

    public static String getSessionType(Context context) {
        // Null when nothing is stored under the session type key.
        return prefs(context).getString(KEY_SESSION_TYPE, null);
    }

    // ---- user id ----

    public static Integer getUserId(Context context) {
        // getInt defaults to 0 when no id is stored, so the boxed result is never null and 0 means
        // no user.
        return prefs(context).getInt(KEY_USER_ID, 0);
    }

    public static Integer getuserId(Context context) {
        return getUserId(context);
    }

    public static Integer currentUserId(Context context) {
        return getUserId(context);
    }

    /** The user id the OTP paths (otp/{id}) are built on. */
    public static String getBaseUrl(Context context) {
        // Returns the numeric id as text, e.g. id 42 gives "42", and a missing session gives "0".
        return String.valueOf(getUserId(context));
    }

    /** The sport profile is looked up by the user's own id. */
    public static Integer getSportId(Context context) {
        // Returns the user's own id, not a separate stored value.
        return getUserId(context);
    }

    public static void setUserId(Context context, Integer userId) {
        // A null id is stored as 0, so it reads back exactly like an id that was never set, and no
        // null is unboxed.
        prefs(context).edit().putInt(KEY_USER_ID, userId == null ? 0 : userId).apply();
    }

    public static void saveUserId(Context context, Integer userId) {
        setUserId(context, userId);
    }

    // ---- profile fields ----

    public static String getUserName(Context context) {
        // Reads the "name" key; getUsername below reads the separate "username" key, so the two
        // look alike but are different fields.
        return prefs(context).getString(KEY_NAME, null);
    }

    public static String userName(Context context) {
        return getUserName(context);
    }

    public static String getName(Context context) {
        return getUserName(context);
    }

    public static void setName(Context context, String name) {
        putString(context, KEY_NAME, name);
    }

    public static void setUserName(Context context, String name) {
        setName(context, name);
    }

    public static void saveName(Context context, String name) {
        setName(context, name);
    }

    public static void saveUserName(Context context, String name) {
        setName(context, name);
    }

    /**
     * The handle stored under "username", independent of the display name above.
     */
    public static String getUsername(Context context) {
        return prefs(context).getString(KEY_USERNAME, null);
    }

    public static void setUsername(Context context, String username) {
        putString(context, KEY_USERNAME, username);
    }

    public static void saveUsername(Context context, String username) {
        setUsername(context, username);
    }

    /**
     * Every avatar getter below delegates here and reads the "avatar" key, null when unset.
     */
    public static String getProfileImage(Context context) {
        return prefs(context).getString(KEY_AVATAR, null);
    }

    public static String getProfilePicUrl(Context context) {
        return getProfileImage(context);
    }

    public static String getProfileImageUrl(Context context) {
        return getProfileImage(context);
    }

    public static String profileImageUrl(Context context) {
        return getProfileImage(context);
    }

    public static String getImageUrl(Context context) {
        return getProfileImage(context);
    }

    public static String getAvatar(Context context) {
        return getProfileImage(context);
    }

    public static String getUserAvatar(Context context) {
        return getProfileImage(context);
    }

    /**
     * The single writer of the avatar key; each save/set avatar or image alias that follows calls
     * it.
     */
    public static void setAvatar(Context context, String avatar) {
        putString(context, KEY_AVATAR, avatar);
    }

    public static void saveAvatar(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static void setProfileAvatar(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static void saveProfileImage(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static void saveImage(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static void setUserImage(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static void saveUserImage(Context context, String avatar) {
        setAvatar(context, avatar);
    }

    public static String getEmail(Context context) {
        return prefs(context).getString(KEY_EMAIL, null);
    }

    public static void setUserEmail(Context context, String email) {
        putString(context, KEY_EMAIL, email);
    }

    public static void saveUserEmail(Context context, String email) {
        setUserEmail(context, email);
    }

    public static void saveEmail(Context context, String email) {
        setUserEmail(context, email);
    }

    public static String getPhone(Context context) {
        return prefs(context).getString(KEY_PHONE, null);
    }

    public static void setUserPhone(Context context, String phone) {
        putString(context, KEY_PHONE, phone);
    }

    public static void saveUserPhone(Context context, String phone) {
        setUserPhone(context, phone);
    }

    public static String getGender(Context context) {
        // Unlike name, email and phone, gender, age, location, referral and role default to ""
        // rather than null.
        return prefs(context).getString(KEY_GENDER, "");
    }

    public static void setGender(Context context, String gender) {
        putString(context, KEY_GENDER, gender);
    }

    public static void saveGender(Context context, String gender) {
        setGender(context, gender);
    }

    public static String getAge(Context context) {
        // Age is kept as a string: the int overloads convert first, e.g. 25 is stored and read
        // back as "25".
        return prefs(context).getString(KEY_AGE, "");
    }

    public static void setAge(Context context, String age) {
        putString(context, KEY_AGE, age);
    }

    public static void setAge(Context context, int age) {
        setAge(context, String.valueOf(age));
    }

    public static void saveAge(Context context, String age) {
        setAge(context, age);
    }

    public static void saveAge(Context context, int age) {
        setAge(context, String.valueOf(age));
    }

    /**
     * Reads the value written by setLocationState.
     */
    public static String getLocation(Context context) {
        return prefs(context).getString(KEY_LOCATION_STATE, "");
    }

    public static void setLocationState(Context context, String state) {
        putString(context, KEY_LOCATION_STATE, state);
    }

    public static void saveLocationState(Context context, String state) {
        setLocationState(context, state);
    }

    public static String getReferralCode(Context context) {
        return prefs(context).getString(KEY_REFERRAL_ID, "");
    }

    public static void setReferralId(Context context, String referralId) {
        putString(context, KEY_REFERRAL_ID, referralId);
    }

    public static void saveReferralId(Context context, String referralId) {
        setReferralId(context, referralId);
    }

    public static void setNewUser(Context context, String newUser) {
        putString(context, KEY_NEW_USER, newUser);
    }

    public static String getNewUser(Context context) {
        // The flag is a string, and the default is the string "false" rather than a boolean.
        return prefs(context).getString(KEY_NEW_USER, "false");
    }

    public static String getRole(Context context) {
        // getUserType returns this same role value.
        return prefs(context).getString(KEY_ROLE, "");
    }

    public static String getUserType(Context context) {
        return getRole(context);
    }

    /** The stored profile fields as one JSON object. */
    public static JSONObject getUserJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so missing username, name, avatar,
            // email or phone are left out, while gender, age and location appear as "".
            json.put("user_id", getUserId(context));
            json.put("token", getToken(context));
            json.put("username", getUsername(context));
            json.put("name", getUserName(context));
            json.put("avatar", getProfileImage(context));
            json.put("email", getEmail(context));
            json.put("phone", getPhone(context));
            json.put("gender", getGender(context));
            json.put("age", getAge(context));
            json.put("location_state", getLocation(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // ---- app settings ----

    public static boolean isMuted(Context context) {
        // Sound starts muted: the default is true until setMuted stores a value.
        return prefs(context).getBoolean(KEY_MUTED, true);
    }

    public static void setMuted(Context context, boolean muted) {
        prefs(context).edit().putBoolean(KEY_MUTED, muted).apply();
    }

    public static int getFriendRequestCount(Context context) {
        // Zero until a count is stored; updateCount writes the same key.
        return prefs(context).getInt(KEY_FRIEND_REQUEST_COUNT, 0);
    }

    public static void setFriendRequestCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_FRIEND_REQUEST_COUNT, count).apply();
    }

    public static void updateCount(Context context, int count) {
        setFriendRequestCount(context, count);
    }

    public static void saveSentFriendRequest(Context context, int userId) {
        SharedPreferences p = prefs(context);
        // Ids accumulate as comma-separated text with no duplicate check: saving 5, then 9, then 5
        // gives "5,9,5".
        String sent = p.getString(KEY_SENT_FRIEND_REQUESTS, "");
        p.edit().putString(KEY_SENT_FRIEND_REQUESTS, sent.isEmpty() ? String.valueOf(userId) : sent + "," + userId).apply();
    }

    public static String getWagonWheelSetting(Context context) {
        // The default setting is the string "1".
        return prefs(context).getString(KEY_WAGON_WHEEL, "1");
    }

    public static void saveWagonWheelSetting(Context context, String setting) {
        putString(context, KEY_WAGON_WHEEL, setting);
    }

    // ---- match sync ----

    public static void saveLastEventId(Context context, int lastEventId, int matchId) {
        // Both ids go through one editor, so a single apply stores them together in the match
        // file.
        context.getApplicationContext().getSharedPreferences(MATCH_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_LAST_EVENT_ID, lastEventId).putInt(KEY_MATCH_ID, matchId).apply();
    }

    public static int getStoredMatchId(Context context) {
        // Returns 0 when no match has been saved or after clearMatchPrefs.
        return context.getApplicationContext().getSharedPreferences(MATCH_PREFS, Context.MODE_PRIVATE).getInt(KEY_MATCH_ID, 0);
    }

    public static void clearMatchPrefs(Context context) {
        // Empties only the match file; the session keys are untouched.
        context.getApplicationContext().getSharedPreferences(MATCH_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    // ---- cached lists ----

    /** Saves a list as JSON in the preferences file prefName under key, with its element class. */
    public static void saveList(Context context, List<?> list, String prefName, String key) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        // A null list is stored as the JSON text "null" and an empty one as "[]".
        editor.putString(key, new Gson().toJson(list));
        // The element class comes from the first element alone; a null first element or an empty
        // list writes no class name and leaves any older one in place.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            // Stored under key plus "_class", e.g. key "teams" writes "teams_class".
            editor.putString(key + "_class", list.get(0).getClass().getName());
        }
        editor.apply();
    }

    /** The list saved by saveList, or null when none is saved. */
    public static List<?> getSavedList(Context context, String prefName, String key) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Null here means nothing was ever saved under this key.
        String json = p.getString(key, null);
        if (json == null) {
            return null;
        }
        String className = p.getString(key + "_class", null);
        // Without a class name the JSON is not parsed, so any list saved without one, including
        // one whose first element was null, comes back empty.
        if (className == null) {
            return new ArrayList<>();
        }
        try {
            // Rebuilds ArrayList of the saved class, so every element is read as that first
            // element's class; a class name that no longer loads yields null.
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, Class.forName(className)).getType());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void clearSavedData(Context context, String prefName) {
        // Removes every key in the named file, including lists and their class names.
        context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    // ---- logout ----

    /** Ends the session: every stored user field and the logged-in flag are removed. */
    public static void clearSession(Context context) {
        // Clears only the main session file, so isLoggedIn becomes false and every getter returns
        // its default; the match file and named list files are kept.
        prefs(context).edit().clear().apply();
    }

    /**
     * This and the next three methods are aliases that clear the same session file.
     */
    public static void clearLoginData(Context context) {
        clearSession(context);
    }

    public static void clearUserData(Context context) {
        clearSession(context);
    }

    public static void clearPreferences(Context context) {
        clearSession(context);
    }

    public static void clearUserPrefs(Context context) {
        clearSession(context);
    }
}
