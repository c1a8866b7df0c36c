/*
 * Registers this device's push token with the server. The constructor keeps the context and token,
 * and sendToken builds a JSON body of the token plus a fixed "android" device marker, then
 * constructs a ServerRequest that POSTs it with authorized headers. The request is tagged
 * "update_firebase_token" and uses this object as its callback, whose three handlers take no
 * action on any outcome.
 */
package com.drasato.mlc.Firebase;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.api2.TokenUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseTokenSender implements ApiCallback {

    private Context mContext;
    private String token;

    public FirebaseTokenSender(Context context, String token) {
        this.mContext = context;
        this.token = token;
    }

    /**
     * Android's JSONObject.put drops the mapping when the value is null, so a null token yields a
     * body with only the device field.
     */
    private String buildTokenJson() {
        JSONObject deviceTokenBody = new JSONObject();
        try {
            deviceTokenBody.put("device_token", token);
            deviceTokenBody.put("device", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceTokenBody.toString();
    }

    @Override
    public void onSuccess(String tag, Object jsonObject) {
        switch (tag) {
            case "update_firebase_token":
                break;
        }
    }

    @Override
    public void onMessage(String message) {
        switch (message){
            case "update_firebase_token":
                break;
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

    }

    /**
     * The tag passed here is the one the callback switches on.
     */
    public void sendToken() {
        String updateTokenUrl = TokenUrls.getAddTokenUrl();
        String jsonToPost = buildTokenJson();
        new ServerRequest(mContext, Request.Method.POST, updateTokenUrl,
                "update_firebase_token", this, HttpHeaders.getAuthorizedHeaders(), jsonToPost);
    }
}
