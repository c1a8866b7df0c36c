package com.drasato.mlc.api.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged notification list as Gson maps it. Only all, nextPageUrl, perPage and unread have getters;
 * currentPage, hasMore and prevPageUrl are filled but not read here.
 */
public class NotificationResponse {
    @Expose
    @SerializedName("current_page")
    private Integer currentPage;
    @Expose
    @SerializedName("has_more")
    private Boolean hasMore;
    /**
     * Stays null, not empty, when the reply has no "all" key; check for null before iterating.
     */
    @Expose
    @SerializedName("all")
    private List<NotificationItem> all = null;
    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;
    @Expose
    @SerializedName("per_page")
    private Integer perPage;
    @Expose
    @SerializedName("prev_page_url")
    private String prevPageUrl;
    @Expose
    @SerializedName("unread")
    private NotificationUnreadCounts unread;

    public List<NotificationItem> getAll() {
        return this.all;
    }

    public String getNextPageUrl() {
        return this.nextPageUrl;
    }

    public Integer getPerPage() {
        return this.perPage;
    }

    public NotificationUnreadCounts getUnread() {
        return this.unread;
    }

    /**
     * The non-static inner classes below need an enclosing NotificationResponse instance to be
     * built by hand.
     */
    public class NotificationActor implements Serializable {
        @Expose
        @SerializedName("avatar")
        private String avatar;
        @Expose
        @SerializedName("cover_image")
        private String cover_image;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("fname")
        private String fname;
        @Expose
        @SerializedName("lname")
        private String lname;
        @Expose
        @SerializedName("name")
        private String name;

        public NotificationActor() {
        }
    }

    public class NotificationMedia implements Serializable {
        @Expose
        @SerializedName("video")
        String video;
        @Expose
        @SerializedName("video_source")
        String video_source;
        @Expose
        @SerializedName("video_url")
        String video_url;
        @Expose
        @SerializedName("website_image")
        String website_image;

        public NotificationMedia() {
        }
    }

    /**
     * Payload of one notification. It has its own app_url, separate from NotificationItem's, and
     * reads both the match_id and matchid keys.
     */
    public class NotificationPayload {
        @Expose
        @SerializedName("app_url")
        String app_url;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("is_match")
        Boolean is_match;
        @Expose
        @SerializedName("match_id")
        private Integer match_id;
        @Expose
        @SerializedName("matchid")
        private Integer matchid;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("mUrl")
        private String mUrl;
        @Expose
        @SerializedName("match_type")
        private Integer match_type;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("page_id")
        String page_id;
        @Expose
        @SerializedName("post")
        NotificationPostRef post;
        @Expose
        @SerializedName("postid")
        private String postid;
        @Expose
        @SerializedName("tournament_id")
        private Integer tournamentid;
        @Expose
        @SerializedName("username")
        private String username;

        public NotificationPayload() {
        }

        public String getAppUrl() {
            return this.app_url;
        }

        public Integer getId() {
            return this.id;
        }

        public String getImage() {
            return this.image;
        }

        public String getProfileImage() {
            return this.image;
        }

        public String getUserName() {
            return this.username;
        }

        /**
         * Boxed, so this returns null when is_match is absent; unboxing it in a condition then
         * throws NullPointerException.
         */
        public Boolean getIsMatch() {
            return this.is_match;
        }

        public Integer getMatchType() {
            return this.match_type;
        }

        // Prefers "match_id" and falls back to "matchid".
        public Integer getMatchId() {
            // Example: match_id 12 with matchid 7 gives 12, matchid 7 alone gives 7, and neither
            // key gives null.
            return this.match_id != null ? this.match_id : this.matchid;
        }

        public String getMessage() {
            return this.message;
        }

        public String getName() {
            return this.name;
        }

        public String getPageId() {
            return this.page_id;
        }

        public NotificationPostRef getPost() {
            return this.post;
        }

        public String getPostId() {
            return this.postid;
        }

        public Integer getTournamentId() {
            return this.tournamentid;
        }

        public String getUsername() {
            return this.username;
        }

        public String getMUrl() {
            return this.mUrl;
        }
    }

    public class NotificationPostRef {
        @Expose
        @SerializedName("id")
        int id;
        @Expose
        @SerializedName("meta")
        private NotificationMedia meta;
        @Expose
        @SerializedName("user")
        private NotificationActor user;

        public NotificationPostRef() {
        }

        /**
         * id is a primitive int, so this returns 0 when the post has no id.
         */
        public int getId() {
            return this.id;
        }
    }

    /**
     * Static nested, unlike the payload classes. isRead and isDeleted are strings, not booleans,
     * so compare them as text.
     */
    public static class NotificationItem implements Serializable {
        @Expose
        @SerializedName("app_url")
        private String app_url;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("data")
        private NotificationPayload data;
        @Expose
        @SerializedName("is_deleted")
        private String isDeleted;
        @Expose
        @SerializedName("is_read")
        private String isRead;
        @Expose
        @SerializedName("notifiable_id")
        private Integer notifiableId;
        @Expose
        @SerializedName("notification_id")
        private String notificationId;
        @Expose
        @SerializedName("type")
        private String type;

        public String getCreatedAt() {
            return this.createdAt;
        }

        public NotificationPayload getData() {
            return this.data;
        }

        public String getIsDeleted() {
            return this.isDeleted;
        }

        public String getIsRead() {
            return this.isRead;
        }

        public String getNotificationId() {
            return this.notificationId;
        }

        public String getType() {
            return this.type;
        }

        /**
         * Changes this object only. The value is stored as given, with no check against the form
         * the server sends.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }


    }

    /**
     * Per-category unread counters. total is mapped but has no getter, and any count may be null
     * when its key is absent.
     */
    public static class NotificationUnreadCounts implements Serializable {
        @Expose
        @SerializedName("ismp")
        private Integer ismp;
        @Expose
        @SerializedName("social")
        private Integer social;
        @Expose
        @SerializedName("total")
        private Integer total;

        public Integer getIsmp() {
            return this.ismp;
        }

        public Integer getSocial() {
            return this.social;
        }

        public Integer getCount() {
            return this.total;
        }
    }
}
