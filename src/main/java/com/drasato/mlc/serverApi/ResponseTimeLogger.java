package com.drasato.mlc.serverApi;

import android.content.Context;

/**
 * Logs how long a request took: the time bucket (e.g. "> 2s") as the analytics event, with the
 * url's last path segment and the outcome (see AnalyticsLogger).
 */
public class ResponseTimeLogger extends AnalyticsLogger {

    public ResponseTimeLogger(Context context, String bucket, String url, String status) {
        super(context, bucket, url, status);
    }
}
