package com.drasato.mlc.serverApi;

import com.android.volley.VolleyError;

/**
 * Drops the replies of requests that a newer load has superseded. A screen keeps one of these,
 * calls supersede() when it starts its list over (a new filter, team, search or refresh) and
 * passes guard(itself) to ServerRequest. onSuccess and onError then reach the screen only if
 * supersede() has not been called since the request was built. onMessage always reaches it:
 * ServerRequest calls it from its constructor, before anything can supersede the request.
 */
public final class LatestRequest {

    private int generation = 0;

    /**
     * Replies to every request guarded before this call are dropped from now on.
     */
    public void supersede() {
        generation++;
    }

    /**
     * Call it while building the request, after any supersede() meant to come before it.
     */
    public ApiCallback guard(final ApiCallback to) {
        final int sent = generation;
        return new ApiCallback() {
            @Override
            public void onSuccess(String data, Object dataObj) {
                if (sent == generation) {
                    to.onSuccess(data, dataObj);
                }
            }

            @Override
            public void onError(String data, VolleyError error, boolean networkError) {
                if (sent == generation) {
                    to.onError(data, error, networkError);
                }
            }

            @Override
            public void onMessage(String message) {
                to.onMessage(message);
            }
        };
    }
}
