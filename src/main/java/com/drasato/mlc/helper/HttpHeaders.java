package com.drasato.mlc.helper;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.session.UserSession;

import java.util.HashMap;

public class HttpHeaders {

    /**
     * A new map is built on each call, so callers can change it without affecting other calls.
     */
    public static HashMap<String, String> getJsonHeaders() {
        HashMap<String, String> headers=new HashMap<String, String>();
        headers.put("Accept","application/json");

        if (!headers.isEmpty()){
            return headers;
        }else {
            return null;
        }

    }

    public static HashMap<String, String> getAuthorizedHeaders() {
        HashMap<String, String> headers=new HashMap<String, String>();
        // The token is read from the session on every call, so the header follows the current
        // session.
        headers.put("Authorization", "Bearer " + UserSession.getToken(AppApplication.getInstance()));
        headers.put("Accept","application/json");

        if (!headers.isEmpty()){
            return headers;
        }else {
            return null;
        }

    }
}
