/*
 * Each method returns the address that the matching TournamentUrls builder makes, adding no logic
 * of its own. Tournament ids are taken as int or String, depending on the builder each method
 * calls.
 */
package com.drasato.mlc.api2;

/**
 * Tournament create/update addresses of the tournament and match editors, as TournamentUrls
 * builds them.
 */
public class MyTournamentUrls {

    public static String tournamentDetails(int tournamentId) {
        return TournamentUrls.tournamentDetails(tournamentId);
    }

    public static String createTournamentNew() {
        return TournamentUrls.storeTournaments();
    }

    /**
     * Takes the id and calls storeTournament, the singular form, whereas creation calls
     * storeTournaments without an id.
     */
    public static String updateTournamentNew(int tournamentId) {
        return TournamentUrls.storeTournament(tournamentId);
    }

    public static String partialUpdateTournament(String tournamentId) {
        return TournamentUrls.partialUpdateTournament(tournamentId);
    }

    /**
     * Returns the same address as partialUpdateTournament, so either name can be called.
     */
    public static String updatePartialTournament(String tournamentId) {
        return TournamentUrls.partialUpdateTournament(tournamentId);
    }

    public static String getCreateTournamentUrl() {
        return TournamentUrls.tournament();
    }

    public static String getUpdateTournament() {
        return TournamentUrls.updateTournament();
    }

    public static String getUpdateMatch() {
        return TournamentUrls.updateMatch();
    }
}
