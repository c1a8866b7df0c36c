/*
 * Handles a tap on a OneSignal notification by opening BottomNavigationActivity with the payload
 * copied into extras. It reads the nested "data" object from the notification's additional data,
 * copies string fields (null when absent) and stringified int and boolean fields, then starts the
 * activity from the context kept at construction.
 */
package com.drasato.mlc.Firebase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.drasato.mlc.activity.BottomNavigationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalOpenHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;

    public OneSignalOpenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;

        JSONObject data = result.notification.payload.additionalData;
        Intent intent;

        try {

            intent = new Intent(context, BottomNavigationActivity.class);
            // Logs the raw payload at error level on every open.
            Log.e("getnotificationdata", String.valueOf(data));
        } catch (ActivityNotFoundException e) {
            intent = new Intent(context, BottomNavigationActivity.class);
        }
        intent.putExtra("Notification", "Notification");

        // Without additional data only the marker extra is set.
        if (data != null) {
            try {

                // getJSONObject throws JSONException when "data" is missing or not an object; the
                // catch keeps whatever extras were already put, so a failure here leaves none of
                // the payload fields. optString returns the null fallback for an absent key and
                // coerces non-string values to text.
                intent.putExtra("postid", data.getJSONObject("data").optString("postid", null));
                intent.putExtra("id", data.getJSONObject("data").optString("id", null));
                intent.putExtra("type", data.getJSONObject("data").optString("type", null));
                intent.putExtra("mUrl", data.getJSONObject("data").optString("mUrl", null));
                intent.putExtra("title", data.getJSONObject("data").optString("title", null));
                intent.putExtra("showTitleBar", data.getJSONObject("data").optString("showTitleBar", null));
                intent.putExtra("appendUserId", data.getJSONObject("data").optString("appendUserId", null));
                intent.putExtra("matchid", data.getJSONObject("data").optString("matchid", null));
                intent.putExtra("app_url", data.getJSONObject("data").optString("app_url", null));
                intent.putExtra("page_id", data.getJSONObject("data").optString("page_id", null));
                intent.putExtra("id", data.getJSONObject("data").optString("id", null));
                intent.putExtra("match_type", data.getJSONObject("data").optString("match_type", null));
                intent.putExtra("image", data.getJSONObject("data").optString("image", null));
                intent.putExtra("tournamentid", data.getJSONObject("data").optString("tournamentid", null));
                intent.putExtra("matchid", data.getJSONObject("data").optString("matchid", null));
                intent.putExtra("name", data.getJSONObject("data").optString("name", null));
                intent.putExtra("app_url", data.getJSONObject("data").optString("app_url", null));
                // optInt yields 0 when the key is absent or not numeric and optBoolean yields
                // false, so these extras become "0" or "false" rather than null; for example a
                // missing match_id gives "0".
                intent.putExtra("match_id", "" + data.getJSONObject("data").optInt("match_id"));
                intent.putExtra("is_match", "" + data.getJSONObject("data").optBoolean("is_match"));
                intent.putExtra("tournament_id", "" + data.getJSONObject("data").optInt("tournament_id"));
                intent.putExtra("news_desc", "" + data.getJSONObject("data").optInt("news_desc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // NEW_TASK is needed because the context may not be an activity; REORDER_TO_FRONT brings
        // an existing instance forward, which then gets this intent through onNewIntent rather
        // than onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
