/*
 * Builds the comment endpoint addresses as strings. The list lookups add a moment id, post id,
 * comment id or page number as query text or as a path segment. The delete, edit, like, moments
 * and comments methods return fixed addresses. Nothing is encoded or checked, so each argument
 * appears exactly as its string form.
 */
package com.drasato.mlc.api2;

public class CommentUrls {
    public static String getMomentCommentsUrl(String momentId) {
        // The moment id is appended unencoded, so an id "42" gives "moments?moment_id=42".
        return "https://www.sportsapp.example/api/v1/comments/moments?moment_id=" + momentId;
    }

    public static String getPostCommentsUrl(int postId, int page) {
        return "https://www.sportsapp.example/api/v1/comments?post_id=" + postId + "&page=" + page;
    }

    public static String getCommentRepliesPageUrl(int page, String commentId) {
        // The comment id goes into the post_id parameter, after the page; page 2 and id "9" give
        // "?page=2&post_id=9".
        return "https://www.sportsapp.example/api/v1/comments_reply?page=" + page + "&post_id=" + commentId;
    }

    public static String getCommentRepliesUrl(String commentId) {
        return "https://www.sportsapp.example/api/v1/comments_reply?post_id=" + commentId;
    }

    public static String getRepliesUrl(String commentId, int page) {
        // The comment id is a path segment and the page a query value, e.g. "replies/9?page=1".
        return "https://www.sportsapp.example/api/v1/replies/" + commentId + "?page=" + page;
    }

    public static String getDeleteCommentUrl() {
        return "https://www.sportsapp.example/api/v1/delete-comment";
    }

    public static String getLikeMomentUrl() {
        return "https://www.sportsapp.example/api/v1/like/moments";
    }

    /**
     * Returns the same string as getCommentsListUrl, so either can be used.
     */
    public static String getCommentsUrl() {
        return "https://www.sportsapp.example/api/v1/comments";
    }

    public static String getMomentsCommentsUrl() {
        return "https://www.sportsapp.example/api/v1/comments/moments";
    }

    public static String getEditCommentUrl() {
        return "https://www.sportsapp.example/api/v1/edit-comment";
    }

    public static String getCommentLikeUrl() {
        return "https://www.sportsapp.example/api/v1/commentlike";
    }

    public static String getCommentsListUrl() {
        return "https://www.sportsapp.example/api/v1/comments";
    }
}
