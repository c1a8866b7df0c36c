// Part of the backend stand-in (see BackendServer): user profiles and the profile editor.
package com.drasato.mlc.backend;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register(BackendServer server) {
    }
}
