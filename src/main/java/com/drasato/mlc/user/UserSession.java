package com.drasato.mlc.user;

/** Another name for {@link com.drasato.mlc.prefs.UserSession}: the same session store. */
public class UserSession extends com.drasato.mlc.prefs.UserSession {
}
