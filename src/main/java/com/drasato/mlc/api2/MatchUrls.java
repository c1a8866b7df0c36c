/*
 * Builds the match addresses as strings. Most list methods fill the same all-matches-new query and
 * differ only in status (completed, on-going, yet-to-start, on-going-yts) and filter_by
 * (organiser, player, scorer, umpire, sort_by_date). The page variants add page_id and the search
 * variants add name. The scoring actions return fixed addresses. getBatsmanChangeUrl and
 * getFollowOnUrl only delegate. Every page number is written as given, with no check for zero or
 * negative values.
 */
package com.drasato.mlc.api2;

public class MatchUrls {
    public static String getCommentaryHighlightUrl(int matchId, int page) {
        // The match id is a path segment and the page a query value; match 12, page 3 give
        // "commentaryHighlight/12?page=3".
        return "https://www.sportsapp.example/api/v1/commentaryHighlight/" + matchId + "?page=" + page;
    }

    public static String getOrganiserCompletedMatchesUrl(int nextPageNo) {
        // No user id is sent; filter_by names only the role, and the page number is the only
        // variable part.
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=organiser&status=completed&page=" + nextPageNo;
    }

    public static String getPlayerCompletedMatchesUrl(int nextPageNo) {
        // Same shape as the organiser methods with filter_by=player; the three player methods
        // differ only in status.
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=player&status=completed&page=" + nextPageNo;
    }

    public static String getPlayerOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=player&status=on-going&page=" + nextPageNo;
    }

    public static String getPlayerYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=player&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getOngoingMatchesByNameUrl(String searchText, int nextPageNo) {
        // searchText is inserted unencoded between status and page; "abc" and page 2 give
        // "?status=on-going&name=abc&page=2".
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=on-going&name=" + searchText + "&page=" + nextPageNo;
    }

    public static String getMomRecommendationUrl(int matchId) {
        // The match id is the only query value.
        return "https://www.sportsapp.example/api/v1/get_momrecomendation?match_id=" + matchId;
    }

    public static String getMatchInningsUrl(int matchId) {
        return "https://www.sportsapp.example/api/v1/match/" + matchId + "/innings";
    }

    public static String getOfflineSyncStatusUrl(int matchId) {
        // Puts the match id in the path before check_sync_status, unlike getOfflineSyncUrl, which
        // has no id.
        return "https://www.sportsapp.example/api/v1/offline/" + matchId + "/check_sync_status";
    }

    public static String getOrganiserOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=organiser&status=on-going&page=" + nextPageNo;
    }

    public static String getOrganiserYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=organiser&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getPageCompletedPlayerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        // Twelve page_id methods form a grid of three statuses by four filters (player, scorer,
        // sort_by_date, umpire). Each one writes page_id, status, filter_by and then page, e.g.
        // nextPageNo 2 and USER_PAGE_ID 40 give
        // "?page_id=40&status=completed&filter_by=player&page=2". The page number comes first in
        // the arguments but last in the query, so swapping the two ints still compiles but asks
        // for other data.
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=completed&filter_by=player&page=" + nextPageNo;
    }

    public static String getPageCompletedScorerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=completed&filter_by=scorer&page=" + nextPageNo;
    }

    public static String getPageCompletedByDateMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        // The sort_by_date value goes in filter_by like the role filters do, not in a separate
        // sort parameter.
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=completed&filter_by=sort_by_date&page=" + nextPageNo;
    }

    public static String getPageCompletedUmpireMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=completed&filter_by=umpire&page=" + nextPageNo;
    }

    public static String getPageOngoingPlayerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=on-going&filter_by=player&page=" + nextPageNo;
    }

    public static String getPageOngoingScorerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=on-going&filter_by=scorer&page=" + nextPageNo;
    }

    public static String getPageOngoingByDateMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=on-going&filter_by=sort_by_date&page=" + nextPageNo;
    }

    public static String getPageOngoingUmpireMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=on-going&filter_by=umpire&page=" + nextPageNo;
    }

    public static String getPageYetToStartPlayerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=yet-to-start&filter_by=player&page=" + nextPageNo;
    }

    public static String getPageYetToStartScorerMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=yet-to-start&filter_by=scorer&page=" + nextPageNo;
    }

    public static String getPageYetToStartByDateMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=yet-to-start&filter_by=sort_by_date&page=" + nextPageNo;
    }

    public static String getPageYetToStartUmpireMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=yet-to-start&filter_by=umpire&page=" + nextPageNo;
    }

    public static String getChangeWicketKeeperUrl(int matchId, int selectedTeamId, int arrayId) {
        // The third argument is sent as bowler_id. Match 5, team 2 and 9 give
        // "new/match/5/change_wkt_keeper_players?team_id=2&bowler_id=9".
        return "https://www.sportsapp.example/api/v1/new/match/" + matchId + "/change_wkt_keeper_players?team_id=" + selectedTeamId + "&bowler_id=" + arrayId;
    }

    public static String getMatchPostsUrl(int matchId) {
        return "https://www.sportsapp.example/api/v1/match_posts?match_id=" + matchId;
    }

    public static String getAbandonedMatchesUrl(int nextPageNo, int showAbandon) {
        // showAbandon is written unchecked as show_abandoned, with status fixed to completed; page
        // 1 and flag 1 give "?status=completed&show_abandoned=1&page=1".
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=completed&show_abandoned=" + showAbandon + "&page=" + nextPageNo;
    }

    public static String getPostMatchSummaryUrl(int matchId) {
        return "https://www.sportsapp.example/api/v1/post-match-summary?match_id=" + matchId;
    }

    public static String getCompletedMatchesByNameUrl(String searchText, int nextPageNo) {
        // Same layout as the other name searches, with status completed.
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=completed&name=" + searchText + "&page=" + nextPageNo;
    }

    public static String getPageCompletedMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        // The page variant with no filter_by, so only page_id, status and page are sent.
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=completed&page=" + nextPageNo;
    }

    public static String getScorerCompletedMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=scorer&status=completed&page=" + nextPageNo;
    }

    public static String getOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=on-going&page=" + nextPageNo;
    }

    public static String getScorerYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=scorer&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getOngoingYetToStartMatchesUrl(int nextPageNo) {
        // on-going-yts is one status value, sent in place of on-going or yet-to-start.
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=on-going-yts&page=" + nextPageNo;
    }

    public static String getScorerOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=scorer&status=on-going&page=" + nextPageNo;
    }

    public static String getTournamentOngoingMatchesUrl(String tournamentId, int nextPageNo) {
        // The string tournamentId is appended as given, followed by status and page.
        return "https://www.sportsapp.example/api/v1/all-matches-new?tournament_id=" + tournamentId + "&status=on-going&page=" + nextPageNo;
    }

    public static String getShareMatchUrl() {
        return "https://www.sportsapp.example/api/v1/share";
    }

    public static String getPageOngoingMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=on-going&page=" + nextPageNo;
    }

    public static String getDateCompletedMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=sort_by_date&status=completed&page=" + nextPageNo;
    }

    public static String getYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=yet-to-start&page=" + nextPageNo;
    }

    public static String getDateOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=sort_by_date&status=on-going&page=" + nextPageNo;
    }

    public static String getPageYetToStartMatchesUrl(int nextPageNo, int USER_PAGE_ID) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?page_id=" + USER_PAGE_ID + "&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getDateYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=sort_by_date&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getTournamentYetToStartMatchesUrl(String tournamentId) {
        // Uses the allmatches address, not all-matches-new, and sends no page. The tournament
        // completed method does the same, while the tournament on-going method is paginated.
        return "https://www.sportsapp.example/api/v1/allmatches?tournament_id=" + tournamentId + "&status=yet-to-start";
    }

    public static String getScorerOrScoresUrl(int iid, int sid, boolean isTeamA) {
        // Chooses the endpoint by the flag. When true it sends scorer with match and inning. When
        // false it sends scores with the match only and ignores sid. (7, 3, true) gives
        // "scorer?match_id=7&inning_id=3" and (7, 3, false) gives "scores?match_id=7".
        if (isTeamA) {
            return "https://www.sportsapp.example/api/v1/scorer?match_id=" + iid + "&inning_id=" + sid;
        } else {
            return "https://www.sportsapp.example/api/v1/scores?match_id=" + iid;
        }
    }

    public static String getChangeStrikeUrl() {
        // The scoring actions that follow (change strike, super over, change over, undo, change
        // player, update score) return fixed addresses with no id in them.
        return "https://www.sportsapp.example/api/v1/change_strike";
    }

    public static String getGenerateSuperOverUrl() {
        return "https://www.sportsapp.example/api/v1/generate-so";
    }

    public static String getChangeOverUrl() {
        return "https://www.sportsapp.example/api/v1/change_over";
    }

    public static String getUndoUpdateUrl() {
        return "https://www.sportsapp.example/api/v1/undo-update";
    }

    public static String getChangePlayerUrl() {
        return "https://www.sportsapp.example/api/v1/change_player";
    }

    public static String getYetToStartMatchesByNameUrl(String matchName, int nextPageNo) {
        // matchName is inserted unencoded, the same as in the other name searches.
        return "https://www.sportsapp.example/api/v1/all-matches-new?status=yet-to-start&name=" + matchName + "&page=" + nextPageNo;
    }

    public static String getCommentaryUrl(int matchId, int page) {
        return "https://www.sportsapp.example/api/v1/match/" + matchId + "/commentary?page=" + page;
    }

    public static String getUpdateScoreUrl() {
        return "https://www.sportsapp.example/api/v1/updatescore";
    }

    public static String getInningCommentaryUrl(int matchId, int page, int inningId) {
        // inning_id goes before page, although the page is the second argument; (7, 2, 1) gives
        // "match/7/commentary?inning_id=1&page=2".
        return "https://www.sportsapp.example/api/v1/match/" + matchId + "/commentary?inning_id=" + inningId + "&page=" + page;
    }

    public static String getYetToPlayUrl(int matchId, int inningId, String safeName) {
        // safeName is sent as position and appended unencoded.
        return "https://www.sportsapp.example/api/v1/yettoplay?match_id=" + matchId + "&inning_id=" + inningId + "&position=" + safeName;
    }

    public static String getTournamentCompletedMatchesUrl(String tournamentId) {
        // Like the tournament yet-to-start method: allmatches with no page.
        return "https://www.sportsapp.example/api/v1/allmatches?tournament_id=" + tournamentId + "&status=completed";
    }

    public static String getSaveNextBatsmanUrl() {
        return "https://www.sportsapp.example/api/v1/save-next-batsman";
    }

    public static String getScorecardPdfUrl(int matchId) {
        // This address names the key matchId, not match_id.
        return "https://www.sportsapp.example/api/v1/scorecard/pdf?matchId=" + matchId;
    }

    public static String getAbandonMatchUrl(String matchId) {
        // The string id is a path segment before abandon.
        return "https://www.sportsapp.example/api/v1/matches/" + matchId + "/abandon";
    }

    public static String getUmpireCompletedMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=umpire&status=completed&page=" + nextPageNo;
    }

    public static String getUmpireOngoingMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=umpire&status=on-going&page=" + nextPageNo;
    }

    public static String getUmpireYetToStartMatchesUrl(int nextPageNo) {
        return "https://www.sportsapp.example/api/v1/all-matches-new?filter_by=umpire&status=yet-to-start&page=" + nextPageNo;
    }

    public static String getEndInningTestUrl() {
        return "https://www.sportsapp.example/api/v1/end-inning-test";
    }

    public static String getEndInningPreResultUrl(String mMatchId, String mInningId, Integer recentInning, int ismatch) {
        // Mixes types. The ids are strings, recentInning is an Integer sent as type, and ismatch
        // is sent as is_match_end. A null recentInning becomes "type=null". ("7", "3", 2, 1) gives
        // "?match_id=7&inning_id=3&type=2&is_match_end=1".
        return "https://www.sportsapp.example/api/v1/end-inning-pre-result?match_id=" + mMatchId + "&inning_id=" + mInningId + "&type=" + recentInning + "&is_match_end=" + ismatch;
    }

    public static String getEndInningUrl() {
        return "https://www.sportsapp.example/api/v1/end-inning";
    }

    public static String getFollowOnTestUrl() {
        return "https://www.sportsapp.example/api/v1/follow-on-test";
    }

    public static String getFullScoreboardUrl(int matchId) {
        return "https://www.sportsapp.example/api/v1/fullscoreboard?match_id=" + matchId;
    }

    public static String getSuperOverScoreboardUrl(int matchId) {
        // Identical to getFullScoreboardUrl plus superover=1.
        return "https://www.sportsapp.example/api/v1/fullscoreboard?match_id=" + matchId + "&superover=1";
    }

    public static String getOfflineSyncUrl() {
        return "https://www.sportsapp.example/api/v1/offline/sync";
    }

    public static String getUpdateWicketKeeperUrl() {
        return "https://www.sportsapp.example/api/v1/updatewtkeeper";
    }

    public static String getBatsmanChangeUrl() {
        // Delegates, so a change to getSaveNextBatsmanUrl also changes this result.
        return getSaveNextBatsmanUrl();
    }

    public static String getFollowOnUrl() {
        // Delegates to the follow-on-test address, not a separate follow-on endpoint.
        return getFollowOnTestUrl();
    }
}
