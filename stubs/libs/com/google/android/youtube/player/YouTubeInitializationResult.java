// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player API, a Google jar
// never published to a registry): why a player could not be initialized.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    NETWORK_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /** A dialog telling the user what is wrong; it only closes (there is no YouTube app to get here). */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        String message = this == SERVICE_MISSING
                ? "The YouTube app is needed to play this video, and it is not available."
                : "The video could not be played (" + name() + ").";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
