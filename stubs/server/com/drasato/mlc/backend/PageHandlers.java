// Part of the backend stand-in (see BackendServer): the club page, its feed and posts.
package com.drasato.mlc.backend;

final class PageHandlers {
    private PageHandlers() {
    }

    static void register(BackendServer server) {
    }
}
