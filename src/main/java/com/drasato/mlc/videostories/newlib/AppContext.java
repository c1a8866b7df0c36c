/*
 * Exposes the application-wide Context held by AppApplication through one static accessor.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;

import com.drasato.mlc.application.AppApplication;

public class AppContext {

    public static Context getAppContext() {
        return AppApplication.getContext();
    }
}
