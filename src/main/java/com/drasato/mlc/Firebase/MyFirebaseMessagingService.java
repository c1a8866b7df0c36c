/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived hands
 * the data map to showNotification, which copies selected keys into extras of an Intent for
 * BottomNavigationActivity and wraps it in a PendingIntent. It then builds the notification with
 * images fetched by loadBitmap, ensures the "Default Notifications" channel exists, and posts it.
 * The channel id used by the builder must stay equal to the one created in
 * createNotificationChannel.
 */
package com.drasato.mlc.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Downloads and decodes on the calling thread, returning null when the URL is malformed, the
     * fetch fails or the bytes are not a decodable image; callers pass that null straight to the
     * builder.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            try (InputStream is = conn.getInputStream()) {
                bm = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        return bm;
    }

    private void showNotification(MyFirebaseMessagingService myFirebaseMessagingService,
                                  Map<String, String> data) {

        Intent intent;

        try {
            intent = new Intent(MyFirebaseMessagingService.this,
                    BottomNavigationActivity.class);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(MyFirebaseMessagingService.this,
                    BottomNavigationActivity.class);
        }
        // Fixed marker extra; the values below are copied as-is, so a key absent from the map
        // gives a null extra.
        intent.putExtra("Notification", "Notification");

        intent.putExtra("postid", data.get("postid"));
        intent.putExtra("type", data.get("type"));
        intent.putExtra("mUrl", data.get("mUrl"));
        intent.putExtra("matchid", data.get("matchid"));
        intent.putExtra("app_url", data.get("app_url"));
        intent.putExtra("page_id", data.get("page_id"));
        intent.putExtra("id", data.get("id"));
        intent.putExtra("match_type", data.get("match_type"));
        intent.putExtra("image", data.get("image"));
        // NEW_TASK is needed to start an activity from a service context; with CLEAR_TASK any
        // existing task is cleared and the activity starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras are ignored by Intent.filterEquals, so a unique action makes each Intent
        // distinct; with FLAG_CANCEL_CURRENT this PendingIntent carries this message's extras, not
        // an older one's.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        // A fixed id means each new notification replaces the previous one instead of stacking.
        int notificationId = 0;

        PendingIntent contentIntent = PendingIntent.getActivity(
                MyFirebaseMessagingService.this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        // On API 26+ a notification posted to a channel that does not exist is not shown, so this
        // must match the id in createNotificationChannel.
        String NOTIFICATION_CHANNEL_ID = "Default Notifications";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, NOTIFICATION_CHANNEL_ID);
        // Both branches set the same icons and big-picture style; only this one also sets a color,
        // and the setColor call after the branch replaces it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.fg_logo);
            // Each image is downloaded here, so posting waits for both fetches; a null bitmap just
            // leaves that image out.
            notificationBuilder.setLargeIcon(loadBitmap(data.get("image")));
            NotificationCompat.BigPictureStyle bigPictureStyle =  new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(loadBitmap(data.get("banner_image")));
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setColor(getResources().getColor(R.color.transparent));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.fg_logo);
            notificationBuilder.setLargeIcon(loadBitmap(data.get("image")));
            NotificationCompat.BigPictureStyle bigPictureStyle =  new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(loadBitmap(data.get("banner_image")));
            notificationBuilder.setStyle(bigPictureStyle);
        }
        notificationBuilder.setContentText(data.get("body"));
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        notificationBuilder.setContentTitle(data.get("title"));
        notificationBuilder.setAutoCancel(true);
        // These defaults affect pre-O devices; on API 26+ sound, vibration and lights come from
        // the channel.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        notificationBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Called on every message; creating a channel whose id already exists does not reset
            // its settings.
            createNotificationChannel(notificationManager);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    private void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "Notification";
            String description = "Notification Channel Description";
            // High importance allows heads-up display; once the channel exists on a device,
            // changes to importance, lights or vibration here are not applied to it, only name and
            // description.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("Default Notifications", name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            // Vibration is off at channel level, so on API 26+ DEFAULT_VIBRATE from the builder
            // has no effect.
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data map is read; an empty map still passes this check and produces a
        // notification with null title and body.
        if (remoteMessage.getData() != null) {
            showNotification(MyFirebaseMessagingService.this, remoteMessage.getData());
        }

    }
}
