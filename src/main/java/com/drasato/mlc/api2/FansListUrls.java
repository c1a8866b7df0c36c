/*
 * Builds the fans list and fans addresses. getFansListUrl reads the user id from UserSession
 * through the application instance on every call, so the result follows whichever user is stored
 * at that moment.
 */
package com.drasato.mlc.api2;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.prefs.UserSession;

public class FansListUrls {
    public static String getFansListUrl(String fanType, Integer offset) {
        // A null offset is concatenated as "page=null", not rejected.
        return "https://www.sportsapp.example/api/v1/get_fans_list?fantype=" + fanType + "&user_id=" +
                UserSession.getUserId(AppApplication.getInstance().getApplicationContext()) + "&page=" + offset;
    }

    public static String getFansUrl() {
        return "https://www.sportsapp.example/api/v1/fans";
    }
}
