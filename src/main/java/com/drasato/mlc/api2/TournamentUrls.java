/*
 * Builds tournament URLs for setup (stages, groups, teams, officials, venues, matches,
 * sub-tournaments, next stage), browsing (details, tabs, highlights, stats, match lists) and a few
 * fixed write endpoints. Most paths sit under new/tournaments/{id}/. Older forms such as
 * tournament/{id}, tournament_stats/{id}, team_stats/{id} and update-tournament hang directly off
 * api/v1. Ids are joined straight into the path or query. The final three methods delegate to
 * matchDetails, saveTournamentMatch and tournamentInterest, so their output follows those methods.
 */
package com.drasato.mlc.api2;

public class TournamentUrls {


    public static String allMatchesByTournament(int tournamentId){
        // Puts the tournament id in the query of all-matches-new and sends no page.
        // tournamentMatches instead uses the new/tournaments path and pages the result.
        return "https://www.sports-api.example/api/v1/all-matches-new?tournament_id="+tournamentId;
    }

    public static String stages(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/getStages";
    }

    public static String deleteOfficial(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/deleteOfficial";
    }

    public static String deleteVenue(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/deleteVenue";
    }

    public static String storeGroupTeams(int tournamentId, String currentStage) {
        // currentStage becomes the last path segment unencoded, so tournament 4 with stage S ends
        // /4/storeGroupTeams/S.
        return "https://www.sports-api.example/api/v1/new/tournaments/"+ tournamentId +"/storeGroupTeams/" + currentStage;
    }
    public static String saveTournamentMatch(int tournamentId, int matchId){
        // Both ids go in the path, tournament first; getUpdateScheduleMatchUrl delegates here.
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/matches/"+matchId+"/save";
    }

    public static String storeSubtournaments(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/subtournaments/store";
    }

    public static String saveGroupCount(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/saveGroupCount";
    }

    public static String partialUpdateTournament(String tournamentId){
        // Takes the id as a String and uses tournaments/{id}/partial_update, outside the new/
        // prefix.
        return "https://www.sports-api.example/api/v1/tournaments/"+tournamentId+"/partial_update";
    }

    public static String storeTournament(int tournamentId){
    // The id follows store/ here, so id 9 gives new/tournaments/store/9. storeTournaments returns
    // the same path without an id.
    return "https://www.sports-api.example/api/v1/new/tournaments/store/"+tournamentId;
    }
    public static String storeOfficials(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/storeOfficials";
    }

    public static String deleteTournament(int tournamentId){
        return "https://www.sports-api.example/api/v1/new/tournaments/"+tournamentId+"/delete";
    }

    /**
     * Id 5 and page 2 give new/tournaments/5/all-matches?page=2.
     */
    public static String tournamentMatches(int id, int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/all-matches?page=" + page;
    }

    public static String tournamentMatchesByStage(int id, int stage, int page) {
        // Narrows tournamentMatches to one stage through stage_id, which comes before page.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/all-matches?stage_id=" + stage + "&page=" + page;
    }

    public static String tournamentMatchesByGroup(int id, int stage, String group, int page) {
        // Adds group_name after stage_id. The group text is appended without encoding.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/all-matches?stage_id=" + stage + "&group_name=" + group + "&page=" + page;
    }

    public static String tournament(){
    // Returns the same string as tournamentEndpoint.
    return "https://www.sports-api.example/api/v1/tournament";
    }

    public static String groupsDetail(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/getGroupsDetail";
    }

    public static String groupTeamsDetail(int id, String group) {
        // The group name is the final path segment after getGroupTeamsDetail.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/getGroupTeamsDetail/" + group;
    }


    public static String highlights(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/highlights";
    }

    public static String matchDetails(int id) {
        // Takes a match id, not a tournament id, and uses new/matches/{id}/details;
        // getScheduleMatchUrl delegates here.
        return "https://www.sports-api.example/api/v1/new/matches/" + id + "/details";
    }
    public static String tournamentById(Integer id) {
        // Boxed parameter, so a null id becomes the text null after tournament/.
        return "https://www.sports-api.example/api/v1/tournament/" + id;
    }

    public static String officialsDetails(int id, int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/details/officials?page=" + page;
    }
    public static String createNextStage(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/createNextStage";
    }

    public static String tabs(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/tabs";
    }

    public static String teamStats(int id) {
        // team_stats takes a team id in the path. The two methods after this add page_id or
        // tournament_id as a query parameter.
        return "https://www.sports-api.example/api/v1/team_stats/" + id;
    }

    public static String teamStatsByPage(int id, int pageId) {
        return "https://www.sports-api.example/api/v1/team_stats/" + id + "?page_id=" + pageId;
    }

    public static String teamStatsByTournament(int teamId, int tournamentId) {
        // The team id goes in the path and the tournament id in the query, e.g. 3 and 8 give
        // team_stats/3?tournament_id=8.
        return "https://www.sports-api.example/api/v1/team_stats/" + teamId + "?tournament_id=" + tournamentId;
    }
    public static String tournamentDetails(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/details";
    }

    public static String tournamentHeaderDetails(int id) {
        // Separate from tournamentDetails, ending in header_details instead of details.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/header_details";
    }

    public static String tournamentStats(int id) {
        // Tournament stats live at tournament_stats/{id}, outside the new/tournaments prefix.
        return "https://www.sports-api.example/api/v1/tournament_stats/" + id;
    }


    public static String tournamentTeamsDetails(int id) {
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/details/teams";
    }

    public static String tournamentVenuesDetails(int id, int page) {
        // Venues are paged, while tournamentTeamsDetails takes no page.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + id + "/details/venues?page=" + page;
    }



    public static String updateTournament() {
        return "https://www.sports-api.example/api/v1/update-tournament";
    }

    public static String tournamentInterest() {
        return "https://www.sports-api.example/api/v1/tournament_interest";
    }

    public static String storeTournaments() {
        // Same store path as storeTournament, but with no id segment.
        return "https://www.sports-api.example/api/v1/new/tournaments/store";
    }

    public static String tournamentEndpoint() {
        // Returns the same string as tournament().
        return "https://www.sports-api.example/api/v1/tournament";
    }

    public static String tournamentSort() {
        return "https://www.sports-api.example/api/v1/tournament_sort";
    }

    public static String updateMatch() {
        return "https://www.sports-api.example/api/v1/update-match";
    }

    /**
     * Details of a scheduled match (new/matches/{id}/details).
     */
    public static String getScheduleMatchUrl(int matchId) {
        // Its result changes with any edit to matchDetails.
        return matchDetails(matchId);
    }

    public static String getUpdateScheduleMatchUrl(int tournamentId, int matchId) {
        // Arguments pass through in saveTournamentMatch's order: tournament first, then match.
        return saveTournamentMatch(tournamentId, matchId);
    }

    public static String getPostInterestedUrl() {
        // Alias of tournamentInterest.
        return tournamentInterest();
    }
}
