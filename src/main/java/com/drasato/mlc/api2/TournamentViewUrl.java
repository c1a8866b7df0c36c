package com.drasato.mlc.api2;

/**
 * On-going tournament feeds (all, as official, as organiser), as MatchUrls2 builds them.
 */
public class TournamentViewUrl {

    public static String getonGoingTournament(int page) {
        return MatchUrls2.ongoingTournaments(page);
    }

    public static String getonGoingOfficialTournament(int page) {
        return MatchUrls2.ongoingTournamentsOfficials(page);
    }

    public static String getonGoingOrganiserTournament(int page) {
        return MatchUrls2.ongoingTournamentsOrganiser(page);
    }
}
