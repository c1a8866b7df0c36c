package com.drasato.mlc.api2;

/**
 * Comment addresses of the comment screen. Each is the CommentUrls builder of the same endpoint.
 */
public class CommentUrl {

    public static String getPostCommentsUrl(int postId, int page) {
        return CommentUrls.getPostCommentsUrl(postId, page);
    }

    /**
     * Comments of a single-image moment, by page: comments_reply?page=..&post_id=...
     */
    public static String getMoment(int page, String postId) {
        return CommentUrls.getCommentRepliesPageUrl(page, postId);
    }

    public static String getMomentCommentsUrl(String momentId) {
        return CommentUrls.getMomentCommentsUrl(momentId);
    }

    public static String getCommentsUrl() {
        return CommentUrls.getCommentsUrl();
    }

    public static String getPostCommentUrl() {
        return CommentUrls.getCommentsUrl();
    }

    public static String getPostCommentsMomentsUrl() {
        return CommentUrls.getMomentsCommentsUrl();
    }

    public static String getEditCommentUrl() {
        return CommentUrls.getEditCommentUrl();
    }

    public static String getDeleteCommentUrl() {
        return CommentUrls.getDeleteCommentUrl();
    }

    /** Kotlin callers read these as CommentUrl.commentsUrl, .editCommentUrl, .deleteCommentUrl. */
    public static final String commentsUrl = getCommentsUrl();
    public static final String editCommentUrl = getEditCommentUrl();
    public static final String deleteCommentUrl = getDeleteCommentUrl();
}
