package com.drasato.mlc.prefs;

/** Another name for {@link com.drasato.mlc.prefs.UserSession}: the same session store. */
public class AppPreferences extends com.drasato.mlc.prefs.UserSession {
}
