/*
 * Builds the notification list, read and delete addresses and the media link lookups. Each
 * notification method fixes type to social or ismp, so the caller chooses the feed by choosing the
 * method. The read methods that take an id add notification_id, and the others send only the type.
 * branchDataUrl only delegates to getMediaLinkUrl.
 */
package com.drasato.mlc.api2;

public class NotificationUrls {

    public static String getReadIsmpNotificationUrl(String notificationId) {
        // The id string is appended unencoded after the fixed ismp type.
        return "https://www.sportsapp.example/api/v1/new/read_notifications?type=ismp&notification_id=" + notificationId;
    }

    public static String getReadSocialNotificationUrl(String notificationId) {
        return "https://www.sportsapp.example/api/v1/new/read_notifications?type=social&notification_id=" + notificationId;
    }
    public static String getSocialNotificationsUrl(int page) {
        return "https://www.sportsapp.example/api/v1/new/notifications?type=social&page=" + page;
    }
    public static String getIsmpNotificationsUrl(int page) {
        return "https://www.sportsapp.example/api/v1/new/notifications?type=ismp&page=" + page;
    }
    public static String getDeleteNotificationUrl() {
        return "https://www.sportsapp.example/api/v1/notification_delete";
    }
    public static String getMediaLinkByIdUrl(String contentId, String type) {
        // Builds the same query as getMediaLinkUrl but from a string id; login=1 is fixed and type
        // comes before mid.
        return "https://www.sportsapp.example/api/v1/get_link?login=1&mediatype=" + type + "&mid=" + contentId;
    }
    public static String getMediaLinkUrl(int id, String type) {
        // An id of 5 and type "video" give "get_link?login=1&mediatype=video&mid=5".
        return "https://www.sportsapp.example/api/v1/get_link?login=1&mediatype=" + type + "&mid=" + id;
    }
    public static String getReadSocialNotificationsUrl() {
        // Has no notification_id, unlike getReadSocialNotificationUrl.
        return "https://www.sportsapp.example/api/v1/new/read_notifications?type=social";
    }
    public static String getReadIsmpNotificationsUrl() {
        return "https://www.sportsapp.example/api/v1/new/read_notifications?type=ismp";
    }

    /**
     * Share link of a piece of media, as getMediaLinkUrl builds it.
     */
    public static String branchDataUrl(int id, String type) {
        return getMediaLinkUrl(id, type);
    }
}
