package com.drasato.mlc.helper;

import java.util.HashMap;

/** Headers for server requests. */
public class RequestHelper {

    /** The authorized headers (bearer token of the current session); see HttpHeaders. */
    public static HashMap<String, String> getHeaders() {
        return HttpHeaders.getHeaders();
    }
}
