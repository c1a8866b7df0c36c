// Part of the backend stand-in (see BackendServer): tournament lists and details (data: club.json).
package com.drasato.mlc.backend;

final class TournamentHandlers {
    private TournamentHandlers() {
    }

    static void register(BackendServer server) {
    }
}
