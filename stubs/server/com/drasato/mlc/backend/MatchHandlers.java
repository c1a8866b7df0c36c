// Part of the backend stand-in (see BackendServer): match lists, match details, playing XI and toss (data: club.json).
package com.drasato.mlc.backend;

final class MatchHandlers {
    private MatchHandlers() {
    }

    static void register(BackendServer server) {
    }
}
