// Part of the backend stand-in (see BackendServer): ball-by-ball scoring and the scoreboard.
package com.drasato.mlc.backend;

final class ScoringHandlers {
    private ScoringHandlers() {
    }

    static void register(BackendServer server) {
    }
}
