package com.drasato.mlc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drasato.mlc.application.AppApplication;

/**
 * Google API keys, read from the application's manifest meta-data (empty when not set):
 * com.google.android.geo.API_KEY for Maps/Places and com.google.android.youtube.API_KEY for
 * YouTube.
 */
public class ApiKeys {

    private static final String MAPS_KEY = "com.google.android.geo.API_KEY";
    private static final String YOUTUBE_KEY = "com.google.android.youtube.API_KEY";

    private static String metaData(String name) {
        Context context = AppApplication.getInstance();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String value = metaData == null ? null : metaData.getString(name);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Google Maps / Places key. */
    public static String getMapsApiKey() {
        return metaData(MAPS_KEY);
    }

    /** Same as getMapsApiKey (used for Places web requests). */
    public static String getApiKey() {
        return getMapsApiKey();
    }

    public static String getYoutubeApiKey() {
        return metaData(YOUTUBE_KEY);
    }
}
