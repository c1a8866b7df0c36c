/*
 * Builds progress dialogs and keeps the newest one in the shared static progressDialog, so other
 * code can reach it. Each call replaces that reference without touching the dialog it held before.
 */
package com.drasato.mlc.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.drasato.mlc.R;

public class ProgressDialogUtils {

    // Name of the log tag.
    private static final String TAG1 = "PofilePlaceholder";
    private static final String TAG = "CommonUtils";
    public static ProgressDialog progressDialog;

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. The dialog uses the
     * custom progress_dialog layout over a transparent window, and can be cancelled by back or an
     * outside touch.
     */
    public static synchronized ProgressDialog showProgressDialog(Context mContext) {

        progressDialog = new ProgressDialog(mContext);

        // When the activity is finishing, the dialog is not shown but is still configured and
        // returned.
        if (!((Activity) mContext).isFinishing())
            progressDialog.show();

        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;


    }

    /**
     * Uses the standard spinner with a text message instead of the custom layout, and has the same
     * Activity requirement.
     */
    public static  ProgressDialog showProgressDialogWithMessage(Context mContext, String message) {

        progressDialog = new ProgressDialog(mContext);
        if (!((Activity) mContext).isFinishing())
            progressDialog.show();

        progressDialog.setMessage(message);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }
}
