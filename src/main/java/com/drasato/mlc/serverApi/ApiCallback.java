package com.drasato.mlc.serverApi;

import com.android.volley.VolleyError;

/**
 * Results come as raw text plus an object; errors also carry Volley's error.
 */
public interface ApiCallback
{
    public void onSuccess(String data,Object dataObj);
    public void onError(String data,VolleyError error,boolean isAuthorizedError);
    public void onMessage(String message);
}
