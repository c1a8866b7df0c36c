package com.drasato.mlc.prefs;

/** Another name for {@link com.drasato.mlc.prefs.UserSession}: the same session store. */
public class ZPreferences extends com.drasato.mlc.prefs.UserSession {
}
