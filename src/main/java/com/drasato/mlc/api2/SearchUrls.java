/*
 * Builds the search, discovery and hashtag addresses. The search methods append an encoded query
 * string unchanged, plus a page. getSearchUrl delegates to the user search. getTrendingHashtagsUrl
 * builds the same string as TrendingHashtagUrls. The discovery lists take only a page number, and
 * the most-viewed and trending addresses take nothing.
 */
package com.drasato.mlc.api2;

public class SearchUrls {
    public static String getPopularVideoPostsUrl(int pageNo) {
        return "https://www.sportsapp.example/api/v1/getPopularVideoPost?page=" + pageNo;
    }

    public static String getSearchPageUrl(String encodedSearchQuery, Integer Pageno) {
        // No encoding is done here. Pageno is an Integer, so null gives "page=null"; ("a%20b", 2)
        // gives "search_page?q=a%20b&page=2".
        return "https://www.sportsapp.example/api/v1/search_page?q=" + encodedSearchQuery + "&page=" + Pageno;
    }

    public static String getSearchPostUrl(String encodedSearchQuery, Integer Pageno) {
        return "https://www.sportsapp.example/api/v1/search_post?q=" + encodedSearchQuery + "&page=" + Pageno;
    }

    public static String getGlobalSearchUrl(String encodedSearchQuery) {
        // Global search uses the key query, not q, and sends no page.
        return "https://www.sportsapp.example/api/v1/globalsearch?query=" + encodedSearchQuery;
    }

    public static String getSearchTournamentUrl(String encodedSearchQuery, Integer Pageno) {
        return "https://www.sportsapp.example/api/v1/search_tournament?q=" + encodedSearchQuery + "&page=" + Pageno;
    }

    public static String getSearchUserUrl(String encodedSearchQuery, Integer Pageno) {
        return "https://www.sportsapp.example/api/v1/search_user_new?q=" + encodedSearchQuery + "&page=" + Pageno;
    }

    public static String getHashtagPostsUserUrl(int hashTagid) {
        // The hashtag id is the only query value and no page is sent.
        return "https://www.sportsapp.example/api/v1/hashtags_post_user?hashtagid=" + hashTagid;
    }

    public static String getScorerMatchesUrl(int page) {
        return "https://www.sportsapp.example/api/v1/scorer-matches?page=" + page;
    }

    public static String getRecentAchieversUrl(int page) {
        return "https://www.sportsapp.example/api/v1/recent-achievers?page=" + page;
    }

    public static String getPromotedTournamentsUrl(int page) {
        // The address sits under new/, unlike the other list addresses here.
        return "https://www.sportsapp.example/api/v1/new/promoted_tournaments?page=" + page;
    }

    public static String getRecentMostViewsMatchesUrl() {
        return "https://www.sportsapp.example/api/v1/recent_most_views_matches";
    }

    public static String getTrendingHashtagsUrl() {
        return "https://www.sportsapp.example/api/v1/trending_hashtags";
    }

    public static String getSearchUrl(String encodedSearchQuery, Integer Pageno) {
        // Returns the search_user_new address, so it searches users rather than all kinds.
        return getSearchUserUrl(encodedSearchQuery, Pageno);
    }
}
