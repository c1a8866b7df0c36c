/*
 * Handles SMS Retriever broadcasts: when the action matches and a listener is set, it reads the
 * Status from the extras and forwards the message on success or signals a timeout. Missing extras,
 * a missing status or any other status code are dropped silently. Nothing is queued, so a
 * broadcast that arrives before setListener is lost.
 */
package com.drasato.mlc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast: passes the retrieved message, or the timeout, to the
 * listener.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /** Told what the SMS Retriever found; both callbacks do nothing unless overridden. */
    public interface SmsListener {
        default void onSmsReceived(String message) {
        }

        default void onSmsTimeout() {
        }
    }

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first so that unrelated broadcasts and a receiver with no listener return before
        // the extras are read.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // The message extra is passed on as is and may be null if the broadcast lacks it.
                listener.onSmsReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onSmsTimeout();
                break;
            default:
                break;
        }
    }
}
