/*
 * Static helpers that write to Logcat only while debugEnabled is true. The flags start false and
 * are set from outside this class. A null message or tag is skipped rather than logged.
 */
package com.drasato.mlc.utils;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LogUtil {
    public static boolean debugEnabled;

    public static boolean verboseEnabled;


    /**
     * This helper and the two tag helpers below log at warning level, not debug.
     */
    public static void logWithHogTag(String logMessage) {

        if (debugEnabled && logMessage != null) Log.w("HOG", logMessage);
    }


    public static void logWithTag(String tag, String logMessage) {
        if (debugEnabled && logMessage != null && tag != null)
            Log.w(tag, logMessage);
    }

    public static void logCustomRequest(String logMessage) {
        if (debugEnabled && logMessage != null)
            Log.w("CustomRequest", logMessage);
    }


    /**
     * Decodes the raw response bytes with the platform default charset and prints them to standard
     * output instead of Logcat.
     */
    public static void printVolleyErrorBody(VolleyError volleyError) {

        if (debugEnabled && volleyError != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                String responseBody =
                        new String(volleyError.networkResponse.data);

                System.out.println(responseBody);
            }
        }

    }

    /**
     * True in debug builds: ServerRequest then times its requests. Starts false.
     */
    public static boolean isDebug;

    public static void logInfo(String logMessage) {
        if (debugEnabled && logMessage != null) Log.i("LogUtil", logMessage);
    }

    public static void logDebug(String logMessage) {
        if (debugEnabled && logMessage != null) Log.d("LogUtil", logMessage);
    }

    public static void log(String tag, String logMessage) {
        logWithTag(tag, logMessage);
    }

    /** Logs a failed request's error and, in debug, its response body. */
    public static void logError(VolleyError volleyError) {
        // String.valueOf turns a null message into the text "null", so Log.e still receives a
        // message along with the stack trace.
        if (debugEnabled && volleyError != null) Log.e("LogUtil", String.valueOf(volleyError.getMessage()), volleyError);
        printVolleyErrorBody(volleyError);
    }
}
