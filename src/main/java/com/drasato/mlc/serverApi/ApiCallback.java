package com.drasato.mlc.serverApi;

import com.android.volley.VolleyError;

/**
 * Each call names the request by its tag; errors also carry Volley's error.
 */
public interface ApiCallback
{
    public void onSuccess(String tag,Object response);
    public void onError(String tag,VolleyError error,boolean networkError);
    public void onMessage(String tag);
}
