package com.drasato.mlc.api2;

/**
 * Static builders for team endpoints. Each call returns a new absolute URL string and keeps no
 * state.
 */
public class TeamUrls {

    // Non-match team players
    public static String nonMatchTeamPlayers(int matchId, int teamId) {
        return "https://www.sports-api.example/api/v1/non-match-team-players/match/" + matchId + "/team/" + teamId + "/list";
    }

    // Store team to tournament
    public static String storeTeams(int tournamentId) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + tournamentId + "/storeTeams";
    }

    // Delete tournament team
    public static String deleteTournamentTeam(int tournamentId, int teamId) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + tournamentId + "/teams/" + teamId + "/delete";
    }

    // All teams (paginated)
    public static String allTeamsFeed(int page) {
        // The slash before the query makes this URL differ from allTeamsList(). Keep each one
        // exact, because the two strings are distinct.
        return "https://www.sports-api.example/api/v1/new/allTeams/?page=" + page;
    }

    // Teams (paginated)
    public static String teamsPage(int page) {
        return "https://www.sports-api.example/api/v1/teams?page=" + page;
    }

    // Search teams
    public static String searchTeams(String query, int page) {
        // query is placed into the URL as given, so it must already be URL-encoded. format=1 is
        // always sent.
        return "https://www.sports-api.example/api/v1/new/teams?name=" + query + "&page=" + page + "&format=1";
    }

    // Fetch all teams (paginated)
    public static String allTeamsList(int page) {
        return "https://www.sports-api.example/api/v1/new/allTeams?page=" + page;
    }

    // Fetch teams (paginated, formatted)
    public static String teamsFormattedPage(int page) {
        return "https://www.sports-api.example/api/v1/new/teams?page=" + page + "&format=1";
    }

    // Fetch all teams under a path key
    public static String allTeamsFor(String key, int page) {
        // key becomes a path segment as given, so it must already be URL-encoded.
        return "https://www.sports-api.example/api/v1/new/allTeams/" + key + "?page=" + page;
    }

    // Fetch team details by team ID
    public static String teamById(int teamId) {
        return "https://www.sports-api.example/api/v1/teams/" + teamId;
    }

    // Store other players in match-team
    public static String saveOtherPlayers(int matchId, int teamId) {
        return "https://www.sports-api.example/api/v1/matches/" + matchId + "/teams/" + teamId + "/save-other-players";
    }

    // For teams
    public static String teams() {
        // This returns the same URL as teamList(), so a change to one should go to both.
        return "https://www.sports-api.example/api/v1/teams";
    }

    // New team creation
    public static String newTeam() {
        // This returns the same URL as teamCreate(), so a change to one should go to both.
        return "https://www.sports-api.example/api/v1/new/team";
    }

    // Delete team
    public static String deleteTeam() {
        return "https://www.sports-api.example/api/v1/delete_team";
    }

    // Fetch team list
    public static String teamList() {
        return "https://www.sports-api.example/api/v1/teams";
    }

    // Create team (another endpoint for team creation)
    public static String teamCreate() {
        return "https://www.sports-api.example/api/v1/new/team";
    }

    /**
     * Creates a team (team_id 0) or updates one (its team_id) at new/team.
     */
    public static String addTeamUrl() {
        return newTeam();
    }

    public static String updateTeam() {
        return newTeam();
    }

    public static String getTeamsForTournamentUrl(int tournamentId) {
        return teamById(tournamentId);
    }
}
