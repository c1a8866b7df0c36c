/*
 * Checks connectivity through the active network reported by ConnectivityManager.
 * checkInternetConnection also reacts when the device is offline. Two statics tie the calls
 * together: noInternetDialogShowing keeps repeated offline checks from stacking dialogs, and
 * connectionListener, set through an instance, is notified before the dialog appears. isConnected
 * gives the same answer with no side effects.
 */
package com.drasato.mlc.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.drasato.mlc.api.ContextListener;

public class NetworkUtil {

    /**
     * The return codes of getNetworkType.
     */
    public static int networkTypeNone = 0;
    public static int networkTypeWifi = 1;
    public static int networkTypeMobile = 2;
    /**
     * Set true as soon as the dialog is scheduled to show, and reset only by its OK button.
     */
    public static boolean noInternetDialogShowing;
    static ContextListener connectionListener;

    /**
     * Any active network other than Wi-Fi or mobile, such as Ethernet, falls through to
     * networkTypeNone, so isSupportedNetwork returns false for it.
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return networkTypeWifi;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return networkTypeMobile;

            }
        }
        return networkTypeNone;
    }

    public static boolean isSupportedNetwork(Context context) {
        int status = getNetworkType(context);
        return status == networkTypeWifi || status == networkTypeMobile;
    }

    /**
     * A null context returns false and shows nothing.
     */
    public static boolean checkInternetConnection(Context context) {


        boolean isInternetConnected = false;


        if (context != null) {


            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.isConnected())
                    isInternetConnected = true;
                else
                    isInternetConnected = false;
            } else {
                isInternetConnected = false;

            }

            // Example: two offline checks in a row notify the listener and show the dialog once,
            // because the first check sets the flag and the second one sees it.
            if (!isInternetConnected && !noInternetDialogShowing) {
                if (connectionListener != null)
                    connectionListener.onAttach2(context);
                // Set before the dialog is posted, so a check that arrives before the dialog is on
                // screen still treats it as open.
                noInternetDialogShowing = true;
                showNoInternetDialog(context);
            }
        }
        return isInternetConnected;
    }

    private static void showNoInternetDialog(Context context) {

        if (context != null) {
            final AlertDialog.Builder builderTournament =
                    new AlertDialog.Builder(context);
            builderTournament.setMessage("Check your internet connection and try again.");
            // Not cancelable, because the Ok button is the only place the flag is cleared.
            builderTournament.setCancelable(false);
            builderTournament.setPositiveButton("Ok", (dialog, id) -> {
                dialog.dismiss();
                noInternetDialogShowing = false;

            });
            // The builder is prepared on the calling thread, but create and show are posted to the
            // main looper, so callers on background threads can use this.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                Dialog alertDialogLogout = builderTournament.create();
                alertDialogLogout.show();
            });
        }
    }

    /**
     * An instance method that sets the shared static listener, so the change affects every caller.
     */
    public void setConnectionListener(ContextListener contextListener) {
        NetworkUtil.connectionListener = contextListener;

    }

    /**
     * True when the active network is connected. Unlike checkInternetConnection it shows no
     * dialog; a null context gives false.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
