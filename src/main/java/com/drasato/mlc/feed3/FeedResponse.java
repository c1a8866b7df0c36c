/*
 * Models the JSON reply for a feed screen as Gson-bound objects. The top level holds the status,
 * message, a can_post flag, page links, pagination, an optional page, user and leaderboard header,
 * and the list of posts. Each Post carries its author, share details, media, an event or activity,
 * a scorecard, a fame entry and its own page, each as a nested type. Gson fills every field before
 * any getter runs, and nothing else sets state apart from a few setters for like, fan, going and
 * join status. Many getters return the same field under different names, so a setter reached
 * through one name changes what the others report.
 */
package com.drasato.mlc.feed3;

import com.google.gson.annotations.SerializedName;
import com.drasato.mlc.data.remote.page.PageListResponse.PageData.OwnedPage.PageType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedResponse implements Serializable {

    /**
     * Boxed, so a reply without can_post makes getCanPost return null rather than false; callers
     * that unbox it must check for null first.
     */
    @SerializedName("can_post")
    private Boolean can_post;

    public Boolean getCanPost() {
        return can_post;
    }


    @SerializedName("message")
    private String message;
    /**
     * Both getPageLinks and getLinks return this one list object, so a change made through either
     * is seen through the other.
     */
    @SerializedName("page_links")
    private List<PageLink> page_links;
    /**
     * Stays null when the reply has no posts key, while "posts": [] gives an empty list; code
     * reading getPosts has to handle both cases.
     */
    @SerializedName("posts")
    private List<Post> posts = null;
    @SerializedName("status")
    private Integer status;
    @SerializedName("pagination")
    private FeedResponse.Pagination pagination;
    @SerializedName("user")
    private FeedResponse.UserProfile user;

    /**
     * Feed-level page read from the page key. Each Post keeps its own, separate Page parsed from
     * post_page.
     */
    @SerializedName("page")
    private FeedResponse.Page page;

    @SerializedName("pageleadinfo")
    private FeedResponse.PageLeadInfo pageleadinfo;

    public String getMessage() {
        return message;
    }


    public Page getPage()
    {
        return page;
    }

    public List<PageLink> getPageLinks() {
        return page_links;
    }

    public List<PageLink> getLinks() {
        return page_links;
    }

    public Pagination getPagination() {
        return pagination;
    }


    public List<Post> getPosts() {
        return posts;
    }

    public Integer getStatus() {
        return status;
    }

    /** The leaderboard header of a page feed (pageleadinfo). */
    public PageLeadInfo getHeader() {
        return pageleadinfo;
    }

    public UserProfile getUser() {
        return user;
    }

    /**
     * An activity card attached to a post. The is_going string and the is_going2 boolean come from
     * different keys and are kept apart; every getter and setter here works on is_going2.
     */
    public static class Activity2 implements Serializable {

        @SerializedName("activity_id")
        private int activity_id;
        @SerializedName("end_date")
        private String end_date;
        @SerializedName("start_date")
        private String start_date;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("link")
        private String link;
        @SerializedName("venue")
        private String venue;
        @SerializedName("is_going")
        private String is_going;
        /**
         * Primitive, so a reply without is_going2 reads as false, not as unknown.
         */
        @SerializedName("is_going2")
        private boolean is_going2;
        @SerializedName("is_interested2")
        private boolean is_interested2;

        public int getActivityId() {
            return activity_id;
        }

        public String getDescription() {
            return description;
        }

        public String getEndDate() {
            return end_date;
        }

        public String getStartDate() {
            return start_date;
        }

        public String getTitle() {
            return title;
        }

        public String getVenue() {
            return venue;
        }

        public boolean isGoing2() {
            return is_going2;
        }

        public boolean isInterested2() {
            return is_interested2;
        }

        /**
         * Writes the same field as setGoing, so either setter changes what isGoing and isGoing2
         * both return.
         */
        public void setIsGoing2(boolean isGoing2) {
            this.is_going2 = isGoing2;
        }

        public void setIsInterested2(boolean isInterested2) {
            this.is_interested2 = isInterested2;
        }


        /**
         * Returns activity_id, the same value as getActivityId.
         */
        public int getId() {
            return activity_id;
        }

        public boolean isGoing() {
            return is_going2;
        }

        public void setGoing(boolean going) {
            this.is_going2 = going;
        }

        public boolean isInterested() {
            return is_interested2;
        }

        public void setInterested(boolean interested) {
            this.is_interested2 = interested;
        }
    }

    /**
     * An event card with the same layout as Activity2 but keyed by event_id. Its is_going string
     * is likewise kept apart from the is_going2 boolean that the accessors use.
     */
    public static class EventInfo implements Serializable {

        @SerializedName("event_id")
        private int event_id;
        @SerializedName("end_date")
        private String end_date;
        @SerializedName("start_date")
        private String start_date;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("link")
        private String link;
        @SerializedName("venue")
        private String venue;
        @SerializedName("is_going")
        private String is_going;

        /**
         * Reads is_going2, which is declared further down; where a field sits in a Java class body
         * has no effect on access from methods.
         */
        public boolean isGoing2() {
            return is_going2;
        }

        public void setIsGoing2(boolean isGoing2) {
            this.is_going2 = isGoing2;
        }

        public boolean isInterested2() {
            return is_interested2;
        }

        public void setIsInterested2(boolean isInterested2) {
            this.is_interested2 = isInterested2;
        }

        /**
         * Both flags are primitives, so they default to false when the reply leaves them out. Each
         * one is shared by two getter names and two setter names.
         */
        @SerializedName("is_going2")
        private boolean is_going2;
        @SerializedName("is_interested2")
        private boolean is_interested2;

        public int getEventId() {
            return event_id;
        }

        public String getDescription() {
            return description;
        }

        public String getEndDate() {
            return end_date;
        }

        public String getStartDate() {
            return start_date;
        }

        public String getTitle() {
            return title;
        }

        public String getVenue() {
            return venue;
        }


        /**
         * Same value as getEventId.
         */
        public int getId() {
            return event_id;
        }

        public boolean isGoing() {
            return is_going2;
        }

        public void setGoing(boolean going) {
            this.is_going2 = going;
        }

        public boolean isInterested() {
            return is_interested2;
        }

        public void setInterested(boolean interested) {
            this.is_interested2 = interested;
        }
    }

    /**
     * A fame entry on a post. year is a primitive int, so a missing year reads as 0.
     */
    public static class Fame implements Serializable
    {
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("sport")
        private String sport;
        @SerializedName("link")
        private String link;
        @SerializedName("year")
        private int year;

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getSport() {
            return sport;
        }

        public String getTitle() {
            return title;
        }

        public int getYear() {
            return year;
        }
    }


    /**
     * One feed entry. Gson fills it from a post object, and the screens read it through many
     * getter names, several of which return the same field. Two separate like counters are kept:
     * likes and likes_count.
     */
    public static class Post implements Serializable {

        /**
         * Returned by both getPostId and getId.
         */
        @SerializedName("post_id")
        private Integer postId;
        /**
         * Kept apart from org_post_id. getOrgPostId and getOriginalPostId read org_post_id, and
         * only getSharedPostId reads this one.
         */
        @SerializedName("shared_post_id")
        private Integer shared_post_id;
        @SerializedName("org_post_id")
        private Integer org_post_id;
        /**
         * The type key, read by getType. It is a different value from postType (post_type), which
         * getCategory, getFeedType, getPostSource, getSubType and getPostType return.
         */
        @SerializedName("type")
        private String type;
        private Integer typee;
        @SerializedName("title")
        private String title;
        private String titlee;
        @SerializedName("description")
        private String description;

        @SerializedName("video_source")
        private String video_source;

        @SerializedName("video_id")
       private String  video_id;

        @SerializedName("video_view")
        private Integer video_view;

        @SerializedName("is_fan")
        private Boolean is_fan;

        @SerializedName("is_boughtin")
        private Boolean is_boughtin;


        /**
         * From post_link. getShareUrl returns this, not link or post_url.
         */
        @SerializedName("post_link")
        private String postLink;
        /**
         * Counter from the likes key, read by getLikes and set by setLikes. It is stored apart
         * from likesCount (likes_count), which getLikeCount and setLikeCount use, so updating one
         * counter leaves the other unchanged.
         */
        @SerializedName("likes")
        private Integer likes;
        @SerializedName("comments")
        private Integer comments;

        @SerializedName("is_shared")
        private String isShared;
        @SerializedName("likes_count")
        private Integer likesCount;
        /**
         * From comment_count. getCommentCount returns this value, not the comments field above.
         */
        @SerializedName("comment_count")
        private Integer commentCount;
        @SerializedName("is_commented")
        private String isCommented;
        /**
         * String status shared by getIsLiked, setIsLiked, getLikeStatus and setLikeStatus. A write
         * through any of them is seen by all four.
         */
        @SerializedName("is_liked")
        private String is_liked;
        private boolean isLike;
        private boolean isPlayingVideo;
        @SerializedName("text")
        private String text;
        @SerializedName("media_type")
        private String mediaType;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("media")
        private Media media;
        /**
         * The one author object. getUser, getMember, getOriginalOwner, getOriginalAuthor,
         * getTimelineOwner and getPostedBy all return it.
         */
        @SerializedName("user")
        private UserProfile user;
        @SerializedName("api_endpoint")
        private String api_endpoint;
        /**
         * Returned by getSharedBy, getSharer and getShareInfo. It is null when the reply has no
         * shared_by object.
         */
        @SerializedName("shared_by")
        private SharedBy shared_by;
        /**
         * Primitive, so it is 0 when absent. getSharedCount, getShareCount and getOtherShareCount
         * all return it.
         */
        @SerializedName("shared_count")
        private int shared_count;
        @SerializedName("shared_with")
        private Sharer shared_with;
        @SerializedName("link")
        private String link;

        @SerializedName("post_url")
        private String post_url;

        @SerializedName("post_url_type")
        private String post_url_type;

        @SerializedName("match_type")
        private int match_type;
        @SerializedName("match_id")
        private int match_id;
        @SerializedName("image")
        private String image;
        @SerializedName("event")
        private EventInfo event;
        @SerializedName("shared_user")
        private SharedUser shared_user;

        @SerializedName("page_id")
        private String page_id;

        @SerializedName("comments_new")
        private Integer comments_new;

        /**
         * Returned by both getLinkType and getSource.
         */
        @SerializedName("component_name")
        private String component_name;

        @SerializedName("activity")
        private Activity2 activity;


        @SerializedName("update_post")
        private String update_post;

        /**
         * Read through getIsPagePost, getOwnerType, getPostFrom, getPostedAs and getPostedByType.
         * It is boxed, so it is null when the key is missing.
         */
        @SerializedName("is_page_post")
        private Integer is_page_post;

        private Post post;



        public Integer getIsPagePost()
        {
            return is_page_post;
        }
        /**
         * Changes only the likes counter. getLikeCount still reports the likes_count value
         * afterwards.
         */
        public void setLikes(Integer like_count)
        {
            likes = like_count;
        }

        public void setIsLiked(String val)
        {
            is_liked = val;
        }
        public Activity2 getActivity() {
            return activity;
        }

        public String getApiEndpoint() {
            return api_endpoint;
        }


        public Fame getFame()
        {
            return fame;
        }

        public SharedBy getSharedBy() {
            return shared_by;
        }

        public int getSharedCount() {
            return shared_count;
        }

        public Integer getSharedPostId() {
            return shared_post_id;
        }
        public Integer getCommentsNew() {
            return comments_new;
        }
        public Sharer getSharedWith() {
            return shared_with;
        }

        public String getCreatedAt() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public EventInfo getEvent() {
            return event;
        }

        public Integer getFanCount() {
            return fan_count;
        }

        /**
         * Lowercases on every read, so a stored "Gold" is returned as "gold". A null fan_type
         * skips the call and returns null.
         */
        public String getFanType() {
            if (fan_type != null) {
                return fan_type.toLowerCase();
            }
            return fan_type;
        }

        /**
         * Boxed, so it is null when is_fan is missing. getIsFanned and isFanOrNull return the same
         * value.
         */
        public Boolean getIsFan() {
            return is_fan;
        }

        public void setFanCount(Integer fan_count) {
            this.fan_count = fan_count;
        }

        /**
         * Stores the value unchanged; the lowercasing happens only on read. After
         * setFanType("Silver"), getFanType returns "silver".
         */
        public void setFanType(String fan_type) {
            this.fan_type = fan_type;
        }

        public void setIsFan(Boolean is_fan) {
            this.is_fan = is_fan;
        }


        public String getImage() {
            return image;
        }

        public String getIsShared() {
            return isShared;
        }

        public String getIsLiked() {
            return is_liked;
        }

        public Integer getLikes() {
            return likes;
        }

        public String getLink() {
            return link;
        }

        public int getMatchId() {
            return match_id;
        }

        public int getMatchType() {
            return match_type;
        }

        public Media getMedia() {
            return media;
        }

        public String getMediaType() {
            return mediaType;
        }

        public List<Mention> getMentions() {
            return mentions;
        }

        /**
         * The post's own page, parsed from post_page, not the feed-level page of the reply.
         */
        public Page getPage() {
            return page;
        }

        public Integer getPostId() {
            return postId;
        }

        public String getPostType() {
            return postType;
        }

        public String getPostText() {
            return post_text;
        }

        public String getPostUrl() {
            return post_url;
        }

        public String getPostUrlType() {
            return post_url_type;
        }

        /**
         * Parsed from the scorecard_keyes key. getScoreboard returns the same object.
         */
        public Scorecard getScorecardKeys() {
            return scorecard_keyes;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the url key, whose field is declared further down in this class.
         */
        public String getUrl() {
            return url;
        }

        public UserProfile getUser() {
            return user;
        }

        public SharedUser getSharedUser() {
            return shared_user;
        }

        public Integer getOrgPostId() {
            return org_post_id;
        }

        public String getVideoSource() {
            return video_source;
        }

        public String getVideoId() {
            return video_id;
        }

        public Integer getVideoView() {
            return video_view;
        }
        @SerializedName("mentions")
        private  List<Mention> mentions;

        @SerializedName("fan_type")
        private String fan_type;

        @SerializedName("fan_count")
        private Integer fan_count;

        @SerializedName("scoreboard")
        private Scoreboard scoreboard;

        @SerializedName("fame")
        private Fame fame;

        /**
         * Keyed post_page in the JSON, as distinct from the top-level page key.
         */
        @SerializedName("post_page")
        private FeedResponse.Page page;

        @SerializedName("hastags")
        private String hastags;
        /**
         * Read by both getScorecardKeys and getScoreboard.
         */
        @SerializedName("scorecard_keyes")
        private Scorecard scorecard_keyes;
        @SerializedName("post_type")
        private String postType;
        @SerializedName("post_text")
        private String post_text;

        /**
         * A user tagged in a post. The user id arrives and is kept as a String, unlike the Integer
         * ids of other user types in this file.
         */
        public static class Mention implements Serializable
        {
            @SerializedName("user_id")
            private String user_id;

            @SerializedName("username")
            private String username;

            @SerializedName("name")
            private String name;

            @SerializedName("avatar")
            private String avatar;

            public String getUserId()
            {
                return user_id;
            }

            public String getName()
            {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * Returns name, the same as getName; no first and last name are joined.
             */
            public String getFullName() {
                return name;
            }
        }


        @SerializedName("url")
        private String url;


        /**
         * Holds a post's pictures as a list and at most one video object.
         */
        public static class Media implements Serializable {

            /**
             * getImages, getFiles and getItems all return this one list object, so sorting or
             * trimming it through one name changes what the others return.
             */
            @SerializedName("image")
            private List<MediaImage> image;

            @SerializedName("video")
            private VideoInfo video;

            public List<MediaImage> getImages() {
                return image;
            }

            public VideoInfo getVideo() {
                return video;
            }

            /**
             * One picture in a post. It satisfies MediaItem by returning large_image from getUrl.
             * Several getters share fields: large_image, moments_id, moments_file_id, banner_type
             * and likes are each reachable under two or more names.
             */
            public static class MediaImage implements Serializable, MediaItem
            {
                @SerializedName("type")
                private String type;
                @SerializedName("large_image")
                private String large_image;
                @SerializedName("link")
                private String link;

                @SerializedName("moments_id")
                private Integer moments_id;


                @SerializedName("comments")
                private Integer comments;

                @SerializedName("small_image")
                private String small_image;
                /**
                 * Boxed, so width and height are null when the reply leaves them out; any layout
                 * code using them needs a fallback.
                 */
                @SerializedName("large_image_width")
                private Integer large_image_width;
                @SerializedName("large_image_height")
                private Integer large_image_height;
                @SerializedName("media_type")
                private String media_type;
                @SerializedName("moments_file_id")
                private Integer moments_file_id;

                @SerializedName("likes")
                private Integer likes;

                @SerializedName("banner_type")
                private String banner_type;

                public Integer getLargeImageHeight() {
                    return large_image_height;
                }

                public Integer getLargeImageWidth() {
                    return large_image_width;
                }

                public String getLargeImage() {
                    return large_image;
                }

                public String getLink() {
                    return link;
                }

                public String getSmallImage() {
                    return small_image;
                }

                public Integer getMomentsFileId() {
                    return moments_file_id;
                }

                /**
                 * Changes what getLargeImage, getUrl and getImageUrl all return, because they read
                 * this one field.
                 */
                public void setLargeImage(String largeImage) {
                    this.large_image = largeImage;
                }

                public void setSmallImage(String smallImage) {
                    this.small_image = smallImage;
                }
                /**
                 * Same field as setLikeCount, so getLikeCount sees the new count.
                 */
                public void setLikes(Integer likes) {
                    this.likes = likes;
                }

                public String getBannerType()
                {
                    return banner_type;
                }

                public void setMomentsFileId(Integer momentsFileId) {
                    this.moments_file_id = momentsFileId;
                }

                public Integer getMomentsId() {
                    return moments_id;
                }

                public void setMomentsId(Integer momentsId) {
                    this.moments_id = momentsId;
                }

                /**
                 * Returns moments_id, the same as getMomentsId. getFileId returns the separate
                 * moments_file_id.
                 */
                public Integer getId() {
                    return moments_id;
                }

                public Integer getFileId() {
                    return moments_file_id;
                }

                /**
                 * The MediaItem contract. It gives the large image, never small_image.
                 */
                public String getUrl() {
                    return large_image;
                }

                public String getImageUrl() {
                    return large_image;
                }

                public Integer getWidth() {
                    return large_image_width;
                }

                public Integer getHeight() {
                    return large_image_height;
                }

                /**
                 * Same banner_type value as getBannerType.
                 */
                public String getOpenType() {
                    return banner_type;
                }

                public Integer getLikeCount() {
                    return likes;
                }

                public void setLikeCount(Integer likeCount) {
                    likes = likeCount;
                }
            }


            public List<MediaImage> getFiles() {
                return image;
            }

            public List<MediaImage> getItems() {
                return image;
            }

            /** A media entry as the page feed reads it; every MediaImage is one. */
            public interface MediaItem {
                String getUrl();
            }
        }

        /**
         * The user a post was shared with. getName and getFullName both return the single name
         * key; fname and lname are parsed but no getter joins them.
         */
        public static class Sharer implements Serializable {

            @SerializedName("id")
            private Integer id;
            @SerializedName("fname")
            private String fname;
            @SerializedName("lname")
            private String lname;
            @SerializedName("username")
            private String username;
            @SerializedName("phone")
            private String phone;
            @SerializedName("espn_id")
            private String espn_id;
            @SerializedName("facebook_link")
            private String facebook_link;
            @SerializedName("image")
            private String image;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("avatar2")
            private String avatar2;
            @SerializedName("name")
            private String name;
            @SerializedName("country_code")
            private Integer country_code;
            @SerializedName("online")
            private Integer online;
            @SerializedName("profile_url")
            private String profile_url;

            @SerializedName("user_birthday")
            private boolean user_birthday;

            @SerializedName("is_user_active")
            private boolean is_user_active;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFullName() {
                return name;
            }

        }



        // Names the feed view holders read these fields by.

        public Integer getId() {
            // Same postId as getPostId.
            return postId;
        }

        /**
         * Same org_post_id as getOrgPostId.
         */
        public Integer getOriginalPostId() {
            return org_post_id;
        }

        /**
         * getCategory, getFeedType, getPostSource and getSubType all return postType from
         * post_type.
         */
        public String getCategory() {
            return postType;
        }

        public String getFeedType() {
            return postType;
        }

        public String getPostSource() {
            return postType;
        }

        public String getSubType() {
            return postType;
        }

        /**
         * Both this and getSource return component_name.
         */
        public String getLinkType() {
            return component_name;
        }

        public String getSource() {
            return component_name;
        }

        /**
         * Returns text unchanged; no formatting happens here.
         */
        public String getFormattedText() {
            return text;
        }

        /**
         * The post-level image key. Pictures under media are reached through getMedia instead.
         */
        public String getImageUrl() {
            return image;
        }

        public String getShareUrl() {
            return postLink;
        }

        /**
         * Reads comment_count. getCommentsNew reads the separate comments_new key.
         */
        public Integer getCommentCount() {
            return commentCount;
        }

        /**
         * Reads likes_count, not the likes counter that getLikes returns.
         */
        public Integer getLikeCount() {
            return likesCount;
        }

        /**
         * The int argument is autoboxed into the Integer field, so after this call getLikeCount
         * never returns null.
         */
        public void setLikeCount(int likeCount) {
            this.likesCount = likeCount;
        }

        public String getLikeStatus() {
            return is_liked;
        }

        public void setLikeStatus(String likeStatus) {
            is_liked = likeStatus;
        }

        /**
         * getIsFanned, getIsFan and isFanOrNull all return this same Boolean, which may be null.
         */
        public Boolean getIsFanned() {
            return is_fan;
        }

        public Boolean isFanOrNull() {
            return is_fan;
        }

        /**
         * Boxes the primitive argument, so is_fan is non-null after any call.
         */
        public void setIsFanned(boolean isFanned) {
            is_fan = isFanned;
        }

        /**
         * Goes through getFanType, so the result is lowercased the same way.
         */
        public String getLowerFanType() {
            return getFanType();
        }

        /**
         * Stores as given through setFanType; the lowercasing is left to the getters.
         */
        public void setLowerFanType(String fanType) {
            setFanType(fanType);
        }

        /**
         * Same fame object as getFame.
         */
        public Fame getHallOfFame() {
            return fame;
        }

        /**
         * Returns the object from scorecard_keyes, the same as getScorecardKeys. The field parsed
         * from the scoreboard key is a different type and is not read here.
         */
        public Scorecard getScoreboard() {
            return scorecard_keyes;
        }

        /**
         * Same list as getMentions, so changes to it show under both names.
         */
        public List<Mention> getTaggedUsers() {
            return mentions;
        }

        /** The post's author; on a shared post, the original poster. */
        public UserProfile getMember() {
            return user;
        }

        /**
         * getOriginalOwner, getOriginalAuthor, getTimelineOwner and getPostedBy all return the one
         * user object.
         */
        public UserProfile getOriginalOwner() {
            return user;
        }

        public UserProfile getOriginalAuthor() {
            return user;
        }

        public UserProfile getTimelineOwner() {
            return user;
        }

        public UserProfile getPostedBy() {
            return user;
        }

        /** Who shared the post. */
        public SharedBy getSharer() {
            return shared_by;
        }

        public SharedBy getShareInfo() {
            return shared_by;
        }

        public int getShareCount() {
            return shared_count;
        }

        /**
         * Same shared_count as getShareCount; no count is subtracted.
         */
        public int getOtherShareCount() {
            return shared_count;
        }

        /** 1 when the post was made as a page. */
        public Integer getOwnerType() {
            return is_page_post;
        }

        /**
         * Same is_page_post value as getOwnerType.
         */
        public Integer getPostFrom() {
            return is_page_post;
        }

        public Integer getPostedAs() {
            return is_page_post;
        }

        public Integer getPostedByType() {
            return is_page_post;
        }
    }

    /**
     * Leaderboard and trial-video header for a page feed. The flags and URLs are parsed, and
     * getTitle exposes the leaderboard text.
     */
    public class PageLeadInfo implements Serializable {

        @SerializedName("is_leaderboard")
        private Boolean is_leaderboard;
        @SerializedName("is_trialvideos")
        private Boolean is_trialvideos;
        @SerializedName("leaderboard_text")
        private String leaderboard_text;
        @SerializedName("trial_video_text")
        private String trial_video_text;
        @SerializedName("leaderboard_url")
        private String leaderboard_url;

        @SerializedName("trial_videos_url")
        private String trial_videos_url;

        /**
         * Returns leaderboard_text. trial_video_text is not used for the title.
         */
        public String getTitle() {
            return leaderboard_text;
        }
    }

    /**
     * A page, used both for the feed-level page and for a post's post_page. Image, cover,
     * membership, type and role are each reachable under several getter names that share one
     * field.
     */
    public static class Page implements Serializable {

        private boolean isPageFill;

        @SerializedName("id")
        private Integer id;

        @SerializedName("user_id")
        private Integer user_id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;

        @SerializedName("cover")
        private String cover;
        @SerializedName("image")
        private String image;

        @SerializedName("about")
        private String about;

        @SerializedName("contact_primary")
        private String contact_primary;
        @SerializedName("contact_secondary")
        private String contact_secondary;
        @SerializedName("established_on")
        private String established_on;
        @SerializedName("members_count")
        private Integer members_count;

        @SerializedName("fan_count")
        private Integer fan_count;

        @SerializedName("like_count")
        private Integer like_count;

        /**
         * Membership kept as a String. It is shared by getIsMember, setIsMember, getJoinStatus and
         * setJoinStatus, so a join change through either setter shows in both getters.
         */
        @SerializedName("is_member")
        private String  is_member;

        @SerializedName("is_liked")
        private String is_liked;
        @SerializedName("is_verified")
        private Integer is_verified;
        @SerializedName("access")
        private String access;
        @SerializedName("is_active")
        private Integer is_active;
        @SerializedName("is_blocked")
        private Integer is_blocked;
        @SerializedName("slug")
        private String slug;
        @SerializedName("page_type_id")
        private Integer page_type_id;

        /**
         * Parsed as the PageType from the page list response, so the page_type object here must
         * have that type's JSON shape.
         */
        @SerializedName("page_type")
        private PageType page_type;

        @SerializedName("user_type")
        private String user_type;

        /**
         * Primitive, so a page without is_fan reads as not a fan. isFan and isFanned return the
         * same field.
         */
        @SerializedName("is_fan")
        private boolean is_fan;

        @SerializedName("is_tournament")
        private boolean is_tournament;

        /**
         * Primitive, so it reads 0 when the key is absent.
         */
        @SerializedName("org_post_id")
        private int org_post_id;

        @SerializedName("created_at")
        private String created_at;
        @SerializedName("updated_at")
        private String updated_at;
        @SerializedName("deleted_at")
        private String deleted_at;

        public String getAbout() {
            return about;
        }


        public String getAccess() {
            return access;
        }

        public String getCover() {
            return cover;
        }

        public Integer getFanCount() {
            return fan_count;
        }


        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIsLiked() {
            return is_liked;
        }

        public String getIsMember() {
            return is_member;
        }
        public void setIsMember(String is_member) {
            this.is_member = is_member;
        }


        public Integer getIsVerified() {
            return is_verified;
        }

        public Integer getLikeCount() {
            return like_count;
        }

        public Integer getMembersCount() {
            return members_count;
        }

        public String getName() {
            return name;
        }

        public PageType getPageType() {
            return page_type;
        }

        public String getSlug() {
            return slug;
        }

        public String getUserType() {
            return user_type;
        }

        public boolean isFan() {
            return is_fan;
        }

        public boolean isTournament() {
            return is_tournament;
        }

        // Names the page screens and feed view holders read these fields by.

        public Integer getNumericId() {
            return id;
        }

        public String getPageName() {
            return name;
        }

        /**
         * getAvatar, getImageUrl, getPageImage, getProfileImage and getLogoUrl all return the
         * image key, as does getImage.
         */
        public String getAvatar() {
            return image;
        }

        public String getImageUrl() {
            return image;
        }

        public String getPageImage() {
            return image;
        }

        public String getProfileImage() {
            return image;
        }

        public String getLogoUrl() {
            return image;
        }

        /**
         * Same cover value as getCover.
         */
        public String getCoverImage() {
            return cover;
        }

        /**
         * Returns the PageType object, not a String, unlike Post.getCategory.
         */
        public PageType getCategory() {
            return page_type;
        }

        public String getJoinStatus() {
            return is_member;
        }

        /**
         * Writes the same is_member field as setIsMember.
         */
        public void setJoinStatus(String joinStatus) {
            this.is_member = joinStatus;
        }

        public String getLikedStatus() {
            return is_liked;
        }

        public Integer getMemberCount() {
            return members_count;
        }

        /**
         * Same access value as getAccess.
         */
        public String getPrivacy() {
            return access;
        }

        /**
         * getRole, getUsertype and getUserType all return user_type.
         */
        public String getRole() {
            return user_type;
        }

        public String getUsertype() {
            return user_type;
        }

        /**
         * Case-insensitive match, so "Manager" and "MANAGER" give true. A null user_type gives
         * false, because equalsIgnoreCase returns false for a null argument.
         */
        public boolean isManager() {
            return "manager".equalsIgnoreCase(user_type);
        }

        public Integer getVerifiedStatus() {
            return is_verified;
        }

        public boolean isFanned() {
            return is_fan;
        }
    }

    /**
     * A link shown with the feed; only its url has a getter.
     */
    public static class PageLink implements Serializable {

        @SerializedName("url")
        private String url;
        @SerializedName("text")
        private String text;

        public String getUrl() {
            return url;
        }

    }
    /**
     * Paging details for the feed reply.
     */
    public class Pagination implements Serializable{

        @SerializedName("current_page")
        private Integer currentPage;
        @SerializedName("next_page_url")
        private String nextPageUrl;
        @SerializedName("prev_page_url")
        private String prevPageUrl;
        @SerializedName("has_more")
        private Boolean hasMore;
        /**
         * Kept as a String from per_page. getPerPage and getTotalPerPage return it unparsed.
         */
        @SerializedName("per_page")
        private String perPage;

        public Boolean getHasMore() {
            return hasMore;
        }


        public String getPerPage() {
            return perPage;
        }


        public String getTotalPerPage() {
            return perPage;
        }

        /**
         * Null-tolerant: Boolean.TRUE.equals gives true only for a true has_more, so a missing or
         * null value reads as no next page.
         */
        public boolean hasNextPage() {
            return Boolean.TRUE.equals(hasMore);
        }
    }
    /**
     * A user, used as the feed's user and as each post's author. Counts arrive as Strings, and the
     * id and user_id keys are kept apart.
     */
    public static class UserProfile implements Serializable{

        /**
         * From id. getUserId and getAuthorId read the separate user_id key.
         */
        @SerializedName("id")
        private Integer id;

        /**
         * fan_count, friend_count and moments_count are Strings, so numeric use needs parsing.
         */
        @SerializedName("fan_count")
        private String fan_count;

        @SerializedName("friend_count")
        private String friend_count;

        @SerializedName("user_id")
        private Integer user_id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;

        @SerializedName("avatarmedium")
        private String avatarmedium;
        @SerializedName("name")
        private String name;
        @SerializedName("gender")
        private String gender;
        @SerializedName("age")
        private String age;

        /**
         * A String here, while Post keeps is_fan as a Boolean and Page as a boolean.
         */
        @SerializedName("is_fan")
        private String is_fan;

        @SerializedName("moments_count")
        private String moments_count;



        @SerializedName("location_state")
        private String location_state;

        @SerializedName("is_location")
        private boolean is_location;

        @SerializedName("country_code")
        private Integer country_code;

        @SerializedName("online")
        private Integer online;
        @SerializedName("profile_url")
        private String profileUrl;

        @SerializedName("friendstatus")
        private String friendstatus;

        @SerializedName("is_friend")
        private Boolean is_friend;

        public String getIsFan()
        {
            return is_fan;
        }

        public String getFanCount()
        {
            return fan_count;
        }

        public String getFriendStatus()
        {
            return friendstatus;
        }

        public String getMomentsCount()
        {
            return moments_count;
        }

        public String getFriendCount()
        {
            return friend_count;
        }
        @SerializedName("is_requested")
        private Boolean is_requested;

        @SerializedName("cover_image")
        private String cover_image;


        /**
         * Declared as ArrayList, so getMomentsImages returns the concrete list Gson built, or null
         * when the key is absent.
         */
        @SerializedName("moments_images")
        private ArrayList<String> moments_images;

        @SerializedName("is_user_active")
        private Boolean is_user_active;

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return user_id;
        }


        public String getName() {
            return name;
        }



        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getLocationState() {
            return location_state;
        }
        public boolean isLocation() {
            return is_location;
        }

        public String getAvatar3() {
            return avatar3;
        }

        public String getAvatarMedium() {
            return avatarmedium;
        }
        public String getAvatar() {
            return avatar;
        }
        public String getCoverImage() {
            return cover_image;
        }
        public ArrayList<String> getMomentsImages() {
            return moments_images;
        }


        // Names the feed screens read these fields by; email, page_no and role are keys the
        // profile reply may carry.
        @SerializedName("email")
        private String email;
        /**
         * Boxed, so it is null unless the profile reply carries page_no.
         */
        @SerializedName("page_no")
        private Integer page_no;
        @SerializedName("role")
        private String role;

        /**
         * getDisplayName, getFullName and getName all return the single name key.
         */
        public String getDisplayName() {
            return name;
        }

        public String getFullName() {
            return name;
        }

        public String getUserName() {
            return username;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns the image key, the same as getImage. getProfileImage and getAvatar return the
         * separate avatar key.
         */
        public String getImageUrl() {
            return image;
        }

        public String getProfileImage() {
            return avatar;
        }

        /**
         * The fan_count string, the same as getFanCount.
         */
        public String getFollowerCount() {
            return fan_count;
        }

        /**
         * Same is_location flag as isLocation; it is false when absent.
         */
        public boolean isLocationSet() {
            return is_location;
        }

        public String getEmail() {
            return email;
        }

        public Integer getPageNo() {
            return page_no;
        }

        public String getRole() {
            return role;
        }

        /**
         * Converts user_id, not id, so 42 becomes "42". A missing user_id gives null rather than
         * the string "null", which String.valueOf would yield for a null Object.
         */
        public String getAuthorId() {
            return user_id == null ? null : String.valueOf(user_id);
        }

        /**
         * Goes through getAuthorId, so it gives the same string or null.
         */
        public String getPosterId() {
            return getAuthorId();
        }
    }

    /**
     * A post's video: its source, URL and thumbnail.
     */
    public class VideoInfo implements Serializable {

        @SerializedName("video_source")
        private String video_source;

        @SerializedName("video_url")
        private String video_url;

        @SerializedName("thumbnail")
        private String thumbnail;

        public String getVideoUrl() {
            return video_url;
        }


        public String getThumbnail() {
            return thumbnail;
        }


        /**
         * getUrl, getShareUrl and getVideoUrl all return video_url.
         */
        public String getUrl() {
            return video_url;
        }

        public String getShareUrl() {
            return video_url;
        }
    }
    /**
     * Match summary parsed from a post's scoreboard key: an id, the teams playing, venue, winner
     * and current score as strings.
     */
    public class Scoreboard implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("between")
        private String between;
        @SerializedName("venue")
        private String venue;
        @SerializedName("who_win")
        private String who_win;
        @SerializedName("current_score")
        private String current_score;

    }
    /**
     * Per-team cricket figures. Runs, wickets, overs and run rates all stay as Strings, and
     * is_team_a_active is a primitive that defaults to false.
     */
    public class Scores implements Serializable {

        @SerializedName("team_a_runs")
        private String team_a_runs;
        @SerializedName("team_b_runs")
        private String team_b_runs;
        @SerializedName("team_a_wickets")
        private String team_a_wickets;
        @SerializedName("team_b_wickets")
        private String team_b_wickets;
        @SerializedName("team_a_overs")
        private String team_a_overs;
        @SerializedName("team_b_overs")
        private String team_b_overs;

        @SerializedName("team_a_run_rate")
        private String team_a_run_rate;

        @SerializedName("team_b_run_rate")
        private String team_b_run_rate;

        @SerializedName("is_team_a_active")
        private boolean is_team_a_active;


        public String getTeamAOvers() {
            return team_a_overs;
        }

        public String getTeamARuns() {
            return team_a_runs;
        }

        public String getTeamAWickets() {
            return team_a_wickets;
        }

        public String getTeamBOvers() {
            return team_b_overs;
        }

        public String getTeamBRuns() {
            return team_b_runs;
        }

        public String getTeamBWickets() {
            return team_b_wickets;
        }

    }
    /**
     * Match card parsed from scorecard_keyes. The two teams' names and logos, the status, the
     * result, the venue and a nested Scores object are each reachable under two getter names.
     */
    public class Scorecard implements Serializable {

        @SerializedName("team_a_id")
        private Integer team_a_id;
        @SerializedName("team_b_id")
        private Integer team_b_id;
        @SerializedName("team_a_full_name")
        private String team_a_full_name;
        @SerializedName("team_a_logo")
        private String team_a_logo;
        @SerializedName("team_b_full_name")
        private String team_b_full_name;
        @SerializedName("team_b_logo")
        private String team_b_logo;
        @SerializedName("match_current_status")
        private String match_current_status;
        @SerializedName("scores")
        private FeedResponse.Scores scores;
        @SerializedName("venue_name")
        private String venue_name;
        @SerializedName("result")
        private String result;

        public String getMatchCurrentStatus() {
            return match_current_status;
        }

        public String getResult() {
            return result;
        }

        public FeedResponse.Scores getScores() {
            return scores;
        }

        public String getTeamAFullName() {
            return team_a_full_name;
        }

        public String getTeamALogo() {
            return team_a_logo;
        }

        public String getTeamBFullName() {
            return team_b_full_name;
        }

        public String getTeamBLogo() {
            return team_b_logo;
        }

        public String getVenueName() {
            return venue_name;
        }


        /**
         * Same team_a_full_name as getTeamAFullName; getTeamBName likewise matches
         * getTeamBFullName.
         */
        public String getTeamAName() {
            return team_a_full_name;
        }

        public String getTeamBName() {
            return team_b_full_name;
        }

        public String getVenue() {
            return venue_name;
        }

        /**
         * Same match_current_status as getMatchCurrentStatus.
         */
        public String getMatchStatus() {
            return match_current_status;
        }

        public String getMatchResult() {
            return result;
        }

        /**
         * Same Scores object as getScores.
         */
        public FeedResponse.Scores getScore() {
            return scores;
        }
    }

    /**
     * The user who shared a post. Its id is exposed as an Integer and as a String, and username is
     * exposed under two names.
     */
    public class SharedBy implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("name")
        private String name;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("online")
        private Integer online;
        @SerializedName("profile_url")
        private String profile_url;


        public String getAvatar() {
            return avatar;
        }


        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        /**
         * Returns id, the same as getId; this type has no user_id key.
         */
        public Integer getUserId() {
            return id;
        }

        /**
         * Turns the id into text, so 7 becomes "7". A null id gives null; getOwnerId delegates
         * here and matches it.
         */
        public String getSharerId() {
            return id == null ? null : String.valueOf(id);
        }

        public String getOwnerId() {
            return getSharerId();
        }

        public String getFullName() {
            return name;
        }

        public String getUserName() {
            return username;
        }

        public String getHandle() {
            return username;
        }

        /**
         * Returns the image key, while getAvatar and getProfileImage return avatar.
         */
        public String getImage() {
            return image;
        }

        public String getProfileImage() {
            return avatar;
        }
    }

    /**
     * The user shown as the other side of a share. It exposes the id, the name under two getters,
     * and the username.
     */
    public class SharedUser implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("name")
        private String name;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("online")
        private Integer online;
        @SerializedName("profile_url")
        private String profile_url;




        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public String getFullName() {
            return name;
        }

        public String getUsername() {
            return username;
        }
    }
}
