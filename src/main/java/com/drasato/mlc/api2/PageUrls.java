/*
 * Builds URLs for pages and their activities, events, members, posts and moments. It also returns
 * fixed endpoints for pages, fan pages and liked pages. Some page ids are int and others String,
 * following each method's signature. Either way they are concatenated unencoded.
 */
package com.drasato.mlc.api2;

public class PageUrls {

    /**
     * The page id sits in the path, e.g. id 6 gives pages/about/6.
     */
    public static String pageAbout(int pageId) {
        return "https://www.sports-api.example/api/v1/pages/about/" + pageId;
    }

    /**
     * Activity and event attendance use separate paths, with the id as activity_id or event_id in
     * the query.
     */
    public static String activityAttending(int activityId) {
        return "https://www.sports-api.example/api/v1/pages/activity/attending?activity_id=" + activityId;
    }

    public static String eventAttending(int eventId) {
        return "https://www.sports-api.example/api/v1/pages/event/attending?event_id=" + eventId;
    }

    /**
     * Interest mirrors attendance: the activity or event id goes into the query of
     * pages/activity/interested or pages/event/interested.
     */
    public static String activityInterested(int activityId) {
        return "https://www.sports-api.example/api/v1/pages/activity/interested?activity_id=" + activityId;
    }

    public static String eventInterested(int eventId) {
        return "https://www.sports-api.example/api/v1/pages/event/interested?event_id=" + eventId;
    }

    /**
     * Takes the page id as a String and puts it directly into the path.
     */
    public static String pageMember(String pageId) {
        return "https://www.sports-api.example/api/v1/pages/member/" + pageId;
    }

    /**
     * Uses the getPageLatestmoments endpoint with both page_id and user_id as query parameters.
     */
    public static String pageLatestMoments(String pageId, int userId) {
        return "https://www.sports-api.example/api/v1/getPageLatestmoments?page_id=" + pageId + "&user_id=" + userId;
    }

    /**
     * The page id goes in the path and the page number in the query, e.g. pages/posts/abc?page=2.
     */
    public static String pagePosts(String pageId, int page) {
        return "https://www.sports-api.example/api/v1/pages/posts/" + pageId + "?page=" + page;
    }

    /**
     * The type is appended as given; promotedPages is this same URL with type fixed to promoted.
     */
    public static String pagesListByType(String type, int page) {
        return "https://www.sports-api.example/api/v1/pages_list?type=" + type + "&page=" + page;
    }

    public static String promotedPages(int page) {
        return "https://www.sports-api.example/api/v1/pages_list?type=promoted&page=" + page;
    }

    // Pages endpoint
    public static String pages() {
        return "https://www.sports-api.example/api/v1/pages";
    }

    // Fan pages endpoint
    public static String fanPages() {
        return "https://www.sports-api.example/api/v1/pages/fan";
    }

    // Page like endpoint
    public static String likedPages() {
        return "https://www.sports-api.example/api/v1/pages/like";
    }
}
