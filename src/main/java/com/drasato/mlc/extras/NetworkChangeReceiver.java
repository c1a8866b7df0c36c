/*
 * Turns each connectivity broadcast into one connected flag: onReceive asks isNetworkAvailable for
 * the state, posts it first to the default EventBus and only then to the optional listener. The
 * static helpers read the active network from ConnectivityManager and answer false when the
 * context, the manager or the active network is missing, so callers never get null.
 */
package com.drasato.mlc.extras;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.ConnectionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for CONNECTIVITY_ACTION: tells its listener whether a connection is up after each
 * change, and posts the state as a sticky ConnectionEvent.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    private ConnectivityListener listener;

    /**
     * Without a listener, only the sticky event carries the state.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isNetworkAvailable(context);
        // Sticky posting keeps this last event on the bus, so a subscriber that registers later
        // still receives the current state.
        EventBus.getDefault().postSticky(new ConnectionEvent(connected));
        if (listener != null) {
            listener.onConnectivityChanged(connected);
        }
    }

    /** Whether the application's context sees a connected network. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting reports isConnected as false.
        return info != null && info.isConnected();
    }
}
