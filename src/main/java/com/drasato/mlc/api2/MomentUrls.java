/*
 * Builds moment and portfolio URLs, either by moment id, by type, by user and type, or by page.
 * Ids and types are concatenated unencoded. Boxed Integer parameters that are null end up as the
 * text null in the URL.
 */
package com.drasato.mlc.api2;

public class MomentUrls {


    /**
     * The moment id sits in the path and the page in the query. For example, id 3 and page 1 give
     * moments/3?page=1.
     */
    public static String momentsById(Integer id, Integer pageId) {
        return "https://www.sports-api.example/api/v1/moments/" + id + "?page=" + pageId;
    }

    /**
     * Uses get-moments with only type and page. momentsByUserAndType adds user_id ahead of both.
     */
    public static String momentsByType(String momentType, Integer page) {
        return "https://www.sports-api.example/api/v1/get-moments?type=" + momentType + "&page=" + page;
    }

    public static String momentsByUserAndType(int userId, String type, Integer page) {
        return "https://www.sports-api.example/api/v1/get-moments?user_id=" + userId + "&type=" + type + "&page=" + page;
    }
    /**
     * Page moments use a separate get-page-moments endpoint, with the page id as a String in the
     * page_id parameter.
     */
    public static String pageMoments(String pageId, String type, Integer page) {
        return "https://www.sports-api.example/api/v1/get-page-moments?page_id=" + pageId + "&type=" + type + "&page=" + page;
    }


    public static String portfolio(int pageCount) {
        return "https://www.sports-api.example/api/v1/portfolio?page=" + pageCount;
    }    public static String portfolioByUser(String userId, int pageCount) {
        return "https://www.sports-api.example/api/v1/portfolio?user_id=" + userId + "&page=" + pageCount;
    }

    public static String likeMoments() {
        return "https://www.sports-api.example/api/v1/like/moments";
    }
}
