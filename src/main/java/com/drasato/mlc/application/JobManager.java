package com.drasato.mlc.application;

import com.android.volley.RequestQueue;

/**
 * The app's background network jobs are the Volley requests it queues, each tagged with its
 * request tag (see AppApplication.addRequestWithPolicy).
 */
public class JobManager {
    private final RequestQueue requestQueue;

    public JobManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Cancels every queued or running request sent under this tag, e.g. "offline_sync".
     */
    public void cancelAllForTag(String tag) {
        requestQueue.cancelAll(tag);
    }
}
