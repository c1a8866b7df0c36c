/*
 * Sends one Firebase Analytics event each time a logger is constructed. The constructor collects
 * the request outcome, the user id, the Android and app versions and a device description into a
 * Bundle, then passes it to logEvent. The FirebaseAnalytics instance is a static shared by every
 * logger and is created when the first event is logged. The public static key fields name the
 * Bundle parameters.
 */
package com.drasato.mlc.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasato.mlc.prefs.UserSession;

public class AnalyticsLogger {
    /**
     * user id of the user
     */
    public static String userIdKey = "userid";
    /**
     * Completed time
     */
    public static String completedTimeKey = "completed_time";
    /**
     * contains the api url of the request
     */
    public static String apiUrlKey = "api_url";
    /**
     * contains type whether it is completed or error
     */
    public static String completeTypeKey = "complete_type";
    /**
     * contains error type like Timeout ,servererror
     */
    public static String errorTypeKey = "error_type";
    /**
     * contains response code of the server request
     */
    public static String responseCodeKey = "responce_code";
    /**
     * contains user's android version
     */
    public static String androidVersionKey = "android_version";
    /**
     * contains user's app version
     */
    public static String appVersionKey = "app_version";
    /**
     * contains mobile configuration
     */
    public static String mobileConfigKey = "mobile_config";
    /**
     * contains request header
     */
    public static String requestHeaderKey = "request_header";
    /**
     * contains request body
     */
    public static String requestBodyKey = "request_body";
    /**
     * Created in logEvent from the first context it receives and reused afterward, so later
     * contexts are never used to obtain it.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Constructing the object is the act of logging, and nothing is kept from it. A null context
     * skips everything. Each nullable argument is added only when non-null, so an absent value
     * leaves its key out of the event instead of sending null.
     */
    public AnalyticsLogger(Context context, String eventname, String completedTime, String apiUrl,
                           String completedType, String errorType, String responseCode,
                           String requestHeader, String requestBody) {

        if (context != null) {
            // Any exception while gathering values or logging is caught and dropped, so a failed
            // event never reaches the caller.
            try {
                Bundle bundle = new Bundle();

                if (UserSession.getUserId(context).toString() != null)
                    bundle.putString(userIdKey, UserSession.getUserId(context).toString());
                if (completedTime != null)
                    bundle.putString(completedTimeKey, completedTime);
                if (apiUrl != null)
                    bundle.putString(apiUrlKey, apiUrl);
                if (completedType != null)
                    bundle.putString(completeTypeKey, completedType);
                if (errorType != null)
                    bundle.putString(AnalyticsLogger.errorTypeKey, errorType);
                if (responseCode != null)
                    bundle.putString(AnalyticsLogger.responseCodeKey, responseCode);
                if (AnalyticsLogger.androidSdkVersion() != null)
                    bundle.putString(AnalyticsLogger.androidVersionKey, AnalyticsLogger.androidSdkVersion());
                if (AppHelper.getVersionName(context) != null)
                    bundle.putString(AnalyticsLogger.appVersionKey, AppHelper.getVersionName(context));
                if (AnalyticsLogger.deviceBuildInfo() != null)
                    bundle.putString(AnalyticsLogger.mobileConfigKey, AnalyticsLogger.deviceBuildInfo());
                if (requestHeader != null) {
                    bundle.putString(requestHeaderKey, requestHeader);

                }
                if (requestBody != null) {
                    bundle.putString(AnalyticsLogger.requestBodyKey, requestBody);
                }

                // Runs only after the whole Bundle is filled, so a value added after this call
                // would not be sent.
                logEvent(context, bundle, eventname);


            } catch (Exception exception) {

            }

        }
    }

    /**
     * Returns the API level as text, for example "33" on a device at API level 33.
     */
    public static String androidSdkVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * The release string is joined to "ID-" with no space, so a result begins like "13ID-…". The
     * MODEL-, BRAND-, MANUFACTURER-, USER- and TYPE- parts each end with a space, and the SERIAL-
     * part ends without one.
     */
    public static String deviceBuildInfo() {
        return android.os.Build.VERSION.RELEASE
                + "ID-" + Build.ID + " "
                + "MODEL-" + Build.MODEL + " "
                + "BRAND-" + Build.BRAND + " "
                + "MANUFACTURER-" + Build.MANUFACTURER + " "
                + "USER-" + Build.USER + " "
                + "TYPE-" + Build.TYPE + " "
                + "SERIAL-" + Build.SERIAL;
    }

    /**
     * The context matters only on the first call, when the shared instance is created.
     */
    public void logEvent(Context context, Bundle bundle, String eventname) {

        if(firebaseAnalytics == null  ){
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        firebaseAnalytics.logEvent(eventname, bundle);

    }

}
