/*
 * Persists the video post list as a Gson JSON string in the app's default SharedPreferences so the
 * activity can rebuild it after recreation. saveList wipes every default preference and commits
 * before writing the list with apply. clearPrefs performs the same wipe alone. loadList reads the
 * string back and deserializes it into FeedPost objects.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasato.mlc.api.model.pages.FeedPost;

import java.lang.reflect.Type;
import java.util.List;

public class TikTokListStore {
    /**
     * Key used by the activity for both saving and loading.
     */
    public static String listPrefKey = "tiktoklist";

    public static void clearPrefs(Context mContext) {

        SharedPreferences.Editor mEditor = PreferenceManager
                .getDefaultSharedPreferences(mContext).edit();

        mEditor.clear();
        // commit writes synchronously, so the wipe is finished when this returns.
        mEditor.commit();

    }

    public static List<FeedPost> loadList(String key, Context mContext) {
        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        // Null when nothing was stored; Gson returns null for null input, so callers receive null
        // rather than an empty list.
        String json = mPrefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds FeedPost
        // objects rather than maps.
        Type type = new TypeToken<List<FeedPost>>() {
        }.getType();
        List<FeedPost> postrs = gson.fromJson(json, type);
        return postrs;

    }

    // clears all default preferences before storing the list
    public static void saveList(List<FeedPost> mList, String key,
                                Context mContext) {


        SharedPreferences.Editor prefsEditor = PreferenceManager
                .getDefaultSharedPreferences(mContext).edit();
        prefsEditor.clear();
        prefsEditor.commit();



        // A fresh editor is taken after the committed clear, so the write below starts from
        // emptied preferences.
        prefsEditor = PreferenceManager
                .getDefaultSharedPreferences(mContext).edit();
        Gson gson = new Gson();
        String json = gson.toJson(mList);
        prefsEditor.putString(key, json);
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value
        // immediately.
        prefsEditor.apply();
    }
}
