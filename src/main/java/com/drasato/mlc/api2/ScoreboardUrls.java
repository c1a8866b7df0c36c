/*
 * Every method except the tournament-scoped overload of getAllOnGoingMatchesUrl passes its
 * arguments unchanged to one MatchUrls builder. The lists are grouped by status (live, upcoming,
 * completed) and by the role or sort each method names. The page-scoped methods at the end take
 * the result page first and USER_PAGE_ID second.
 */
package com.drasato.mlc.api2;

/**
 * Match-list feeds of the scoreboard screens (live, upcoming, completed; all or by page). Each
 * builds the all-matches-new address through the MatchUrls builder of the same list.
 */
public class ScoreboardUrls {

    /**
     * Calls the ongoing plus yet-to-start builder, whereas getAllLiveMatchesList asks for the
     * ongoing list only.
     */
    public static String getAllOnGoingMatchesUrl(int nextPageNo) {
        return MatchUrls.getOngoingYetToStartMatchesUrl(nextPageNo);
    }

    /**
     * This overload builds the address inline instead of through MatchUrls. For tournament 12 and
     * page 2 the query is tournament_id=12&status=on-going-yts&page=2. Both values are appended as
     * given, without URL encoding.
     */
    public static String getAllOnGoingMatchesUrl(String tournamentId, int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?tournament_id=" + tournamentId + "&status=on-going-yts&page=" + nextPageNo;
    }

    /**
     * Like the overload above, it takes the tournament id as a String, but it builds the address
     * through MatchUrls.
     */
    public static String getTournamentOngoingMatchesUrl(String tournamentId, int nextPageNo) {
        return MatchUrls.getTournamentOngoingMatchesUrl(tournamentId, nextPageNo);
    }

    public static String getScorerdata(int nextPageNo) {
        return MatchUrls.getScorerOngoingMatchesUrl(nextPageNo);
    }

    /**
     * Calls MatchUrls.getUmpireOngoingMatchesUrl. The upcoming and completed methods with the same
     * prefix call the umpire builders as well.
     */
    public static String getEmpirerData(int nextPageNo) {
        return MatchUrls.getUmpireOngoingMatchesUrl(nextPageNo);
    }

    public static String getOrganiserData(int nextPageNo) {
        return MatchUrls.getOrganiserOngoingMatchesUrl(nextPageNo);
    }

    public static String getIamPlayerDataLive(int nextPageNo) {
        return MatchUrls.getPlayerOngoingMatchesUrl(nextPageNo);
    }

    /**
     * Calls the by-date ongoing builder. getSortedUpcomingDate and getSortedCompleteDate call the
     * yet-to-start and completed by-date builders.
     */
    public static String getSortedDate(int nextPageNo) {
        return MatchUrls.getDateOngoingMatchesUrl(nextPageNo);
    }

    public static String getAllLiveMatchesList(int nextPageNo) {
        return MatchUrls.getOngoingMatchesUrl(nextPageNo);
    }

    /**
     * Calls the yet-to-start builders for the same roles as the live group above.
     */
    public static String getScorerUpcomingdata(int nextPageNo) {
        return MatchUrls.getScorerYetToStartMatchesUrl(nextPageNo);
    }

    public static String getEmpirerUpcomingData(int nextPageNo) {
        return MatchUrls.getUmpireYetToStartMatchesUrl(nextPageNo);
    }

    public static String getSortedUpcomingDate(int nextPageNo) {
        return MatchUrls.getDateYetToStartMatchesUrl(nextPageNo);
    }

    public static String getIamPlayerDataLiveUpcoming(int nextPageNo) {
        return MatchUrls.getPlayerYetToStartMatchesUrl(nextPageNo);
    }

    public static String getOrganiserUpcomingData(int nextPageNo) {
        return MatchUrls.getOrganiserYetToStartMatchesUrl(nextPageNo);
    }

    public static String getAllUpcomingMatchesList(int nextPageNo) {
        return MatchUrls.getYetToStartMatchesUrl(nextPageNo);
    }

    /**
     * Calls the completed builders for the same roles as the live group.
     */
    public static String getScorerCompletedata(int nextPageNo) {
        return MatchUrls.getScorerCompletedMatchesUrl(nextPageNo);
    }

    public static String getEmpirerCompleteData(int nextPageNo) {
        return MatchUrls.getUmpireCompletedMatchesUrl(nextPageNo);
    }

    public static String getSortedCompleteDate(int nextPageNo) {
        return MatchUrls.getDateCompletedMatchesUrl(nextPageNo);
    }

    public static String getIamPlayerCompleteDataLive(int nextPageNo) {
        return MatchUrls.getPlayerCompletedMatchesUrl(nextPageNo);
    }

    public static String getIamOrganiserCompleteDataLive(int nextPageNo) {
        return MatchUrls.getOrganiserCompletedMatchesUrl(nextPageNo);
    }

    /**
     * showAbandon is sent as show_abandoned (1 or 0).
     */
    public static String getAllCompleteMatchesList(int nextPageNo, int showAbandon) {
        // The all-completed list is built by MatchUrls.getAbandonedMatchesUrl, which takes the
        // page and the flag in that order.
        return MatchUrls.getAbandonedMatchesUrl(nextPageNo, showAbandon);
    }

    /**
     * Calls the page's ongoing builder. The next four methods narrow that ongoing list by scorer,
     * umpire, player or date.
     */
    public static String getAllPageMatches(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageOngoingMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageOngoingScorerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageOngoingScorerMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageOngoingUmpireMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageOngoingUmpireMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageOngoingPlayerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageOngoingPlayerMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageOngoingByDateMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageOngoingByDateMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    /**
     * Calls the page's yet-to-start builder. The next four methods narrow it by the same roles and
     * date as the ongoing group.
     */
    public static String getPageYetToStartMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageYetToStartMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageYetToStartScorerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageYetToStartScorerMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageYetToStartUmpireMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageYetToStartUmpireMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    public static String getPageYetToStartPlayerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageYetToStartPlayerMatchesUrl(nextPageNo, USER_PAGE_ID);
    }

    /**
     * Both arguments pass through unchanged: page number first, USER_PAGE_ID second.
     */
    public static String getPageYetToStartByDateMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return MatchUrls.getPageYetToStartByDateMatchesUrl(nextPageNo, USER_PAGE_ID);
    }
}
