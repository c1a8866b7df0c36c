/*
 * Builds HTTP request header maps: a JSON-only map with an Accept header, and an authorized map
 * that also carries a Bearer token read from the user session. Each builder call returns a new
 * map, and getHeaders and authorizedHeaders just delegate to the authorized builder. The static
 * fields expose the same headers as live maps that rebuild their entries on each read, so a token
 * saved after class loading still shows up there.
 */
package com.drasato.mlc.helper;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.session.UserSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {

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
        // The token is read from the session on every call, so the value follows whatever token is
        // stored at that moment.
        headers.put("Authorization", "Bearer " + UserSession.getToken(AppApplication.getInstance()));
        headers.put("Accept","application/json");

        if (!headers.isEmpty()){
            return headers;
        }else {
            return null;
        }

    }

    /** The authorized headers; callers that ask for plain headers get these. */
    public static HashMap<String, String> getHeaders() {
        return getAuthorizedHeaders();
    }

    public static HashMap<String, String> authorizedHeaders() {
        return getAuthorizedHeaders();
    }

    /**
     * The same headers as fields, for Kotlin callers that read them as properties. The authorized
     * map fills in the current token whenever it is read.
     */
    public static final HashMap<String, String> authorizedHeaders = new CurrentHeaders(true);
    /**
     * Same object as authorizedHeaders, not a copy, so both fields always show the same entries.
     */
    public static final HashMap<String, String> headers = authorizedHeaders;
    public static final HashMap<String, String> jsonHeaders = new CurrentHeaders(false);

    private static class CurrentHeaders extends HashMap<String, String> {
        private final boolean authorized;

        CurrentHeaders(boolean authorized) {
            this.authorized = authorized;
        }

        private void refresh() {
            // Each overridden read copies the freshly built entries over the stored ones; the keys
            // stay the same, so a new token simply replaces the old Authorization value.
            super.putAll(authorized ? getAuthorizedHeaders() : getJsonHeaders());
        }

        @Override
        public Set<Map.Entry<String, String>> entrySet() {
            refresh();
            return super.entrySet();
        }

        @Override
        public Set<String> keySet() {
            refresh();
            return super.keySet();
        }

        @Override
        public Collection<String> values() {
            refresh();
            return super.values();
        }

        @Override
        public String get(Object key) {
            refresh();
            return super.get(key);
        }

        @Override
        public boolean containsKey(Object key) {
            refresh();
            return super.containsKey(key);
        }

        @Override
        public int size() {
            refresh();
            return super.size();
        }

        @Override
        public boolean isEmpty() {
            refresh();
            return super.isEmpty();
        }
    }
}
