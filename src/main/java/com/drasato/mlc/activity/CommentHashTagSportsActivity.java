/*
 * Registers as an API callback but ignores every error, message and success it receives, so it
 * reacts to no request results.
 */
package com.drasato.mlc.activity;

import com.android.volley.VolleyError;
import com.drasato.mlc.serverApi.ApiCallback;

public class CommentHashTagSportsActivity extends BaseActivity implements ApiCallback {
    @Override
    public void onError(String requestTAG, VolleyError error, boolean networkError) {

    }

    @Override
    public void onMessage(String requestTAG) {

    }

    @Override
    public void onSuccess(String requestTAG, Object response) {

    }
}
