/*
 * Gson-bound data model for feed responses: a top-level envelope with a list of posts, a single
 * comment, a page of comments, parent data, and a status/message pair, plus nested classes for
 * each JSON object those can hold. Gson fills the private fields by reflection, matching each JSON
 * key to its @SerializedName value, so the annotation strings, not the Java names, must match the
 * server's keys. A Post points to Media, Event, Activity2, Fame, PostPage, TaggedUser mentions,
 * shared-user objects, Scorecard and UserProfile. CommentPage holds CommentItem entries, which
 * reuse Post.Media, PageData and UserProfile. Setters on Post, Event, Activity2, PageData,
 * CommentItem and UserProfile let client code change parsed objects in memory, and every class
 * implements Serializable.
 */
package com.drasato.mlc.feed.model;

import com.google.gson.annotations.SerializedName;
import com.drasato.mlc.data.remote.page.PageListResponse.PageData.OwnedPage.PageType;
import java.io.Serializable;
import java.util.List;

/**
 * Has no setters, so its fields get values only through deserialization. Every getter returns the
 * stored reference as is, and any key missing from the JSON leaves that getter returning null.
 */
public class PostFeed implements Serializable {

    /**
     * One comment object under the key comment. It is held apart from the paginated comments
     * below, and a response may carry either, both or neither.
     */
    @SerializedName("comment")
    private Comment comment;

    /**
     * Paginated comment list under the key comments. The entries and the next-page link are read
     * through CommentPage.
     */
    @SerializedName("comments")
    private CommentPage comments;

    @SerializedName("message")
    private String message;

    /**
     * Filled from the parent_data key. The underscore field name is read through getParentData.
     */
    @SerializedName("parent_data")
    private ParentData parent_data;

    /**
     * The JSON key post carries an array, so it is bound to a List even though the name is
     * singular. It is null when the key is absent, so callers should check it before iterating.
     */
    @SerializedName("post")
    private List<Post> post;

    /**
     * Kept as raw text from the JSON. Callers compare it as a String, not as a number or enum.
     */
    @SerializedName("status")
    private String status;

    /**
     * @return The comment
     */
    public Comment getComment() {
        return comment;
    }

    /**
     * @return The comments
     */
    public CommentPage getComments() {
        return comments;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The parentData
     */
    public ParentData getParentData() {
        return parent_data;
    }

    /**
     * @return The post
     */
    public List<Post> getPost() {
        // Returns the list held by this feed, not a copy, so adding or removing entries through it
        // changes this object.
        return post;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    //--------------------------------------------------------------------------------------------------

    public class PostPage implements Serializable {

        /**
         * Page a post is published under, read from a Post's post_page key. Many fields are stored
         * with no getter in this class; only id, image, name and user_type can be read.
         */
        @SerializedName("about")
        private String about;

        @SerializedName("access")
        private String access;

        @SerializedName("contact_primary")
        private String contact_primary;

        @SerializedName("contact_secondary")
        private String contact_secondary;

        @SerializedName("cover")
        private String cover;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("deleted_at")
        private String deleted_at;

        @SerializedName("established_on")
        private String established_on;

        /**
         * Boxed Integer, so a missing key leaves null rather than 0. Unboxing it without a check
         * throws NullPointerException.
         */
        @SerializedName("fan_count")
        private Integer fan_count;

        @SerializedName("id")
        private Integer id;

        @SerializedName("image")
        private String image;

        /**
         * Held as an Integer instead of a boolean, so the JSON value is read as a number.
         */
        @SerializedName("is_active")
        private Integer is_active;

        @SerializedName("is_blocked")
        private Integer is_blocked;

        /**
         * Primitive boolean, unlike the boxed flags around it, so an absent key reads as false
         * instead of null.
         */
        @SerializedName("is_fan")
        private boolean is_fan;

        /**
         * Stored as a String, not a boolean, so it holds the JSON text as sent.
         */
        @SerializedName("is_liked")
        private String is_liked;

        @SerializedName("is_verified")
        private Integer is_verified;

        @SerializedName("like_count")
        private Integer like_count;

        @SerializedName("members_count")
        private Integer members_count;

        @SerializedName("name")
        private String name;

        /**
         * Uses the PageType nested type from the page-list response, so the same JSON shape binds
         * to one class in both places.
         */
        @SerializedName("page_type")
        private PageType page_type;

        @SerializedName("page_type_id")
        private Integer page_type_id;

        @SerializedName("type")
        private String type;

        @SerializedName("updated_at")
        private String updated_at;

        @SerializedName("user_id")
        private Integer user_id;

        @SerializedName("user_type")
        private String user_type;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getUserType() {
            return user_type;
        }

        /**
         * Returns the same id field as getId. The two getters always agree.
         */
        public Integer getPageId() {
            return id;
        }

    }

    //--------------------------------------------------------------------------------------------------

    public static class PageData implements Serializable {

        /**
         * Page summary attached to a comment through page_data. Unlike the read-only classes, it
         * has a setter for every field, so code can build or change one by hand before handing it
         * to CommentItem.setPageData.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("image")
        private String image;

        @SerializedName("name")
        private String name;

        @SerializedName("user_type")
        private String user_type;

        private Boolean from_pitstop;


        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getUserType() {
            return user_type;
        }

        /**
         * Boxed Boolean that can be null. Unboxing the result straight into a boolean throws
         * NullPointerException when it was never set.
         */
        public Boolean getFromPitstop() {
            return from_pitstop;
        }

        public void setFromPitstop(Boolean from_pitstop) {
            this.from_pitstop = from_pitstop;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserType(String user_type) {
            this.user_type = user_type;
        }

    }

    //--------------------------------------------------------------------------------------------------

    public static class ParentData implements Serializable {

        /**
         * Data about a parent comment, read from parent_data: its text and its like count.
         */
        @SerializedName("parent_comment")
        private String parent_comment;

        /**
         * Boxed, so null when the server omits the value.
         */
        @SerializedName("parent_like")
        private Integer parent_like;

        public String getParentComment() {
            return parent_comment;
        }

        public Integer getParentLike() {
            return parent_like;
        }
    }

    //-------------------------------------------------------------------------------------------------

    public static class Fame implements Serializable {

        /**
         * Record shown in a post under the fame key. The link field has no getter here.
         */
        @SerializedName("description")
        private String description;

        @SerializedName("link")
        private String link;

        @SerializedName("name")
        private String name;

        @SerializedName("sport")
        private String sport;

        @SerializedName("title")
        private String title;

        /**
         * Primitive int, so a missing year reads as 0, not null.
         */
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

    //-------------------------------------------------------------------------------------------------

    public static class Event implements Serializable {

        /**
         * Event attached to a post under the event key. The two flags have setters, so the client
         * can flip them without re-fetching.
         */
        @SerializedName("description")
        private String description;

        @SerializedName("end_date")
        private String end_date;

        /**
         * Primitive int, so an absent event_id reads as 0. Callers cannot tell a missing id from
         * an id of 0.
         */
        @SerializedName("event_id")
        private int event_id;

        /**
         * Primitive boolean that defaults to false when absent. The field and key carry the 2
         * suffix, which the getter and setter names keep.
         */
        @SerializedName("is_going2")
        private boolean is_going2;

        @SerializedName("is_interested2")
        private boolean is_interested2;

        @SerializedName("link")
        private String link;

        @SerializedName("start_date")
        private String start_date;

        @SerializedName("title")
        private String title;

        @SerializedName("venue")
        private String venue;

        public String getDescription() {
            return description;
        }

        public String getEndDate() {
            return end_date;
        }

        public int getEventId() {
            return event_id;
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
         * Only updates the in-memory flag on this Event. Nothing in this class sends the change
         * anywhere.
         */
        public void setIsGoing2(boolean isGoing2) {
            is_going2 = isGoing2;
        }

        public void setIsInterested2(boolean isInterested2) {
            is_interested2 = isInterested2;
        }
    }

    //--------------------------------------------------------------------------------------------------

    public static class Activity2 implements Serializable {

        /**
         * Activity attached to a post under the activity key. It has the same field set as Event,
         * except activity_id replaces event_id, and the same in-memory going and interested
         * toggles.
         */
        @SerializedName("activity_id")
        private int activity_id;

        @SerializedName("description")
        private String description;

        @SerializedName("end_date")
        private String end_date;

        /**
         * Defaults to false when absent, as in Event.
         */
        @SerializedName("is_going2")
        private boolean is_going2;

        @SerializedName("is_interested2")
        private boolean is_interested2;

        @SerializedName("link")
        private String link;

        @SerializedName("start_date")
        private String start_date;

        @SerializedName("title")
        private String title;

        @SerializedName("venue")
        private String venue;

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
         * Changes only this object's flag. The same value is returned by isGoing2 afterwards.
         */
        public void setIsGoing2(boolean isGoing2) {
            is_going2 = isGoing2;
        }

        public void setIsInterested2(boolean isInterested2) {
            is_interested2 = isInterested2;
        }

    }

    //---------------------------------------------------------------------------------------------------

    public class TaggedUser implements Serializable {

        /**
         * User mentioned in a post, one element of Post.mentions. Only name and user id are
         * exposed; avatar and username are stored without getters.
         */
        @SerializedName("avatar")
        private String avatar;

        @SerializedName("name")
        private String name;


        /**
         * User id kept as a String here, while UserProfile and SharedByUser hold their ids as
         * Integer. Comparing ids across these types needs a conversion.
         */
        @SerializedName("user_id")
        private String user_id;


        @SerializedName("username")
        private String username;


        public String getName() {
            return name;
        }

        public String getUserId() {
            return user_id;
        }


    }

    //--------------------------------------------------------------------------------------------------

    public class Video implements Serializable {

        /**
         * Video details for a post's media. The three JSON fields are read-only, and
         * isVideoPlaying is local playback state.
         */
        @SerializedName("thumbnail")
        private String thumbnail;

        @SerializedName("video_source")
        private String video_source;

        @SerializedName("video_url")
        private String video_url;

        private boolean isVideoPlaying;


        public String getThumbnail() {
            return thumbnail;
        }

        public String getVideoUrl() {
            return video_url;
        }

        /** Marks the video as no longer playing. */
        public void reset() {
            // Sets the flag back to false no matter what it held before, so calling it twice is
            // harmless.
            isVideoPlaying = false;
        }


    }

    //--------------------------------------------------------------------------------------------------

    public class SharedByUser implements Serializable {

        /**
         * User who shared a post, from shared_by. It has the same field names as Post.SharedUser
         * and Post.MentionedUser but is a separate class, so instances of one cannot be used where
         * another is expected.
         */
        @SerializedName("avatar")
        private String avatar;

        @SerializedName("avatar2")
        private String avatar2;

        @SerializedName("country_code")
        private Integer country_code;

        @SerializedName("espn_id")
        private String espn_id;

        @SerializedName("facebook_link")
        private String facebook_link;

        @SerializedName("fname")
        private String fname;

        @SerializedName("id")
        private Integer id;

        @SerializedName("image")
        private String image;

        @SerializedName("lname")
        private String lname;

        @SerializedName("name")
        private String name;

        @SerializedName("online")
        private Integer online;

        @SerializedName("phone")
        private String phone;

        @SerializedName("profile_url")
        private String profile_url;

        @SerializedName("username")
        private String username;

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
         * Returns id, the same value as getId. This class has no separate user_id field, unlike
         * UserProfile, where getUserId and getId read different keys.
         */
        public Integer getUserId() {
            return id;
        }


    }

    //-------------------------------------------------------------------------------------------------

    public static class Post implements Serializable {

        /**
         * One feed entry. Which nested objects are filled (activity, event, fame, media,
         * scorecard, shared users) depends on what the JSON carries for that post. Any object
         * whose key is absent stays null, so each must be checked before use.
         */
        @SerializedName("activity")
        private Activity2 activity;

        /**
         * Separate key and field from comments below. Each binds its own JSON key, and neither is
         * derived from the other.
         */
        @SerializedName("comment_count")
        private Integer commentCount;

        @SerializedName("comments")
        private Integer comments;

        /**
         * Has a setter, so client code can overwrite the parsed value in memory, for example after
         * posting a comment.
         */
        @SerializedName("comments_new")
        private Integer comments_new;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("description")
        private String description;

        @SerializedName("event")
        private Event event;

        @SerializedName("fame")
        private Fame fame;

        @SerializedName("fan_count")
        private Integer fan_count;

        @SerializedName("fan_type")
        private String fan_type;

        /**
         * Bound to the key hastags exactly as spelled. A key spelled differently in the JSON would
         * not reach this field.
         */
        @SerializedName("hastags")
        private String hastags;

        @SerializedName("image")
        private String image;

        /**
         * Stored as a String and bound to is_commented, though the Java name is camel case.
         */
        @SerializedName("is_commented")
        private String isCommented;

        @SerializedName("is_shared")
        private String isShared;

        /**
         * Boxed Boolean, so null when absent rather than false.
         */
        @SerializedName("is_boughtin")
        private Boolean is_boughtin;

        /**
         * Boxed Boolean that can be null. getIsFan passes that null through, and setIsFan can
         * store one.
         */
        @SerializedName("is_fan")
        private Boolean is_fan;

        @SerializedName("is_liked")
        private String is_liked;

        /**
         * Primitive int, so a missing key reads as 0. It is held as a number, not a boolean.
         */
        @SerializedName("is_page_post")
        private int is_page_post;

        /**
         * Separate from likesCount. setLikes changes only this field, so after a local like,
         * getLikes and getLikesCount can disagree.
         */
        @SerializedName("likes")
        private Integer likes;

        @SerializedName("likes_count")
        private Integer likesCount;

        /**
         * Primitive int, 0 when the post has no match id in the JSON.
         */
        @SerializedName("match_id")
        private int match_id;

        @SerializedName("media")
        private Media media;

        @SerializedName("media_type")
        private String mediaType;

        /**
         * List of TaggedUser bound to mentions. It is null, not empty, when the key is missing.
         */
        @SerializedName("mentions")
        private List<TaggedUser> mentions;

        @SerializedName("post_id")
        private Integer postId;

        @SerializedName("post_link")
        private String postLink;

        /**
         * Bound to the JSON key post_page though the field is named page. getPage returns it.
         */
        @SerializedName("post_page")
        private PostPage page;
        @SerializedName("post_type")
        private String postType;

        @SerializedName("post_text")
        private String post_text;

        @SerializedName("post_url")
        private String post_url;

        @SerializedName("post_url_type")
        private String post_url_type;

        @SerializedName("scoreboard")
        private Scoreboard scoreboard;


        /**
         * Bound to the key scorecard_keyes as spelled, and read through getScorecardKeyes.
         */
        @SerializedName("scorecard_keyes")
        private Scorecard scorecard_keyes;

        @SerializedName("shared_by")
        private SharedByUser shared_by;

        /**
         * Primitive int defaulting to 0. It is separate from the shared-by and shared-user
         * objects.
         */
        @SerializedName("shared_count")
        private int shared_count;

        /**
         * Kept as a String here, while postId is an Integer.
         */
        @SerializedName("shared_post_id")
        private String shared_post_id;

        @SerializedName("shared_user")
        private SharedUser shared_user;

        /**
         * Despite the field name, it holds a MentionedUser object, not a list.
         */
        @SerializedName("shared_with")
        private MentionedUser shared_with;

        @SerializedName("text")
        private String text;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        /**
         * Author profile. The same UserProfile type is also used by CommentItem.user.
         */
        @SerializedName("user")
        private UserProfile user;

        @SerializedName("video_id")
        private String video_id;

        @SerializedName("video_source")
        private String video_source;

        /**
         * Boxed Integer, so a post without a view count returns null from getVideoView.
         */
        @SerializedName("video_view")
        private Integer video_view;

        public int getSharedCount() {
            return shared_count;
        }

        public String getSharedPostId() {
            return shared_post_id;
        }

        public SharedUser getSharedUser() {
            return shared_user;
        }

        public MentionedUser getSharedWith() {
            return shared_with;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public UserProfile getUser() {
            return user;
        }

        public String getVideoId() {
            return video_id;
        }

        public String getVideoSource() {
            return video_source;
        }

        public Integer getVideoView() {
            return video_view;
        }

        /**
         * Can return null, because is_fan is a boxed Boolean.
         */
        public Boolean getIsFan() {
            return is_fan;
        }

        /**
         * Overwrites the parsed value in memory. It does not touch comments or commentCount.
         */
        public void setCommentsNew(Integer comments_new) {
            this.comments_new = comments_new;
        }

        /**
         * Sets only this field; nothing else in Post is recalculated from it.
         */
        public void setFanCount(Integer fan_count) {
            this.fan_count = fan_count;
        }

        /**
         * Stores the value as given. The lower-casing happens only when getFanType reads it.
         */
        public void setFanType(String fan_type) {
            this.fan_type = fan_type;
        }

        public void setIsFan(Boolean is_fan) {
            this.is_fan = is_fan;
        }

        /**
         * Takes the same String form as the parsed field, so the text written here is what
         * getIsLiked returns.
         */
        public void setIsLiked(String is_liked) {
            this.is_liked = is_liked;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public Activity2 getActivity() {
            return activity;
        }

        public Integer getComments() {
            return comments;
        }

        public Integer getCommentsNew() {
            return comments_new;
        }

        public String getCreatedAt() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public Event getEvent() {
            return event;
        }

        public Fame getFame() {
            return fame;
        }

        public Integer getFanCount() {
            return fan_count;
        }

        /**
         * Returns a lower-cased copy using the default locale, for example a stored Follower comes
         * back as follower. A null value skips the conversion and returns null. The stored field
         * is left unchanged.
         */
        public String getFanType() {
            if (fan_type != null)
                return fan_type.toLowerCase();
            else
                return fan_type;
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

        public int getIsPagePost() {
            return is_page_post;
        }

        public Integer getLikes() {
            return likes;
        }

        public Integer getLikesCount() {
            return likesCount;
        }

        public int getMatchId() {
            return match_id;
        }

        public Media getMedia() {
            return media;
        }

        public String getMediaType() {
            return mediaType;
        }

        public List<TaggedUser> getMentions() {
            return mentions;
        }

        public PostPage getPage() {
            return page;
        }

        public Integer getPostId() {
            return postId;
        }

        public String getPostType() {
            return postType;
        }

        public String getPostUrl() {
            return post_url;
        }

        public String getPostUrlType() {
            return post_url_type;
        }

        public Scorecard getScorecardKeyes() {
            return scorecard_keyes;
        }

        public SharedByUser getSharedBy() {
            return shared_by;
        }


        /**
         * Media block of a post: a list of images and one video. CommentItem reuses this type for
         * comment media.
         */
        public static class Media implements Serializable {

            /**
             * List under the JSON key image. Each entry is a MediaImage carrying small and large
             * URLs.
             */
            @SerializedName("image")
            private List<MediaImage> image;


            /**
             * Single Video object, not a list, under the key video.
             */
            @SerializedName("video")
            private Video video;

            public List<MediaImage> getImage() {
                return image;
            }

            public Video getVideo() {
                return video;
            }

            /**
             * One image in a media list. Its dimensions are boxed Integers, so a missing width or
             * height comes back as null from its getter.
             */
            public static class MediaImage implements Serializable {

                @SerializedName("comments")
                private Integer comments;

                @SerializedName("large_image")
                private String large_image;

                /**
                 * Null when the server omits it. Code computing an aspect ratio from height and
                 * width must check both first.
                 */
                @SerializedName("large_image_height")
                private Integer large_image_height;

                @SerializedName("large_image_width")
                private Integer large_image_width;

                @SerializedName("likes")
                private Integer likes;

                @SerializedName("moments_file_id")
                private Integer moments_file_id;

                @SerializedName("moments_id")
                private Integer moments_id;

                @SerializedName("small_image")
                private String small_image;


                public String getLargeImage() {
                    return large_image;
                }

                public Integer getLargeImageHeight() {
                    return large_image_height;
                }

                public Integer getLargeImageWidth() {
                    return large_image_width;
                }

                public Integer getMomentsFileId() {
                    return moments_file_id;
                }

                public Integer getMomentsId() {
                    return moments_id;
                }

                public String getSmallImage() {
                    return small_image;
                }

            }


        }


        /**
         * User a post is shared with, from the key shared_with. Only id and name have getters.
         */
        public static class MentionedUser implements Serializable {

            @SerializedName("avatar")
            private String avatar;

            @SerializedName("avatar2")
            private String avatar2;

            @SerializedName("country_code")
            private Integer country_code;

            @SerializedName("espn_id")
            private String espn_id;

            @SerializedName("facebook_link")
            private String facebook_link;

            @SerializedName("fname")
            private String fname;

            @SerializedName("id")
            private Integer id;

            @SerializedName("image")
            private String image;

            /**
             * Primitive boolean, so an absent key reads as false.
             */
            @SerializedName("is_user_active")
            private boolean is_user_active;

            @SerializedName("lname")
            private String lname;

            @SerializedName("name")
            private String name;

            @SerializedName("online")
            private Integer online;

            @SerializedName("phone")
            private String phone;

            @SerializedName("profile_url")
            private String profile_url;

            @SerializedName("user_birthday")
            private boolean user_birthday;

            @SerializedName("username")
            private String username;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }


        /**
         * User whose post was shared, from shared_user. Declared without static, so it is an inner
         * class of Post, unlike MentionedUser.
         */
        public class SharedUser implements Serializable {

            @SerializedName("avatar")
            private String avatar;

            @SerializedName("avatar2")
            private String avatar2;

            @SerializedName("country_code")
            private Integer country_code;

            @SerializedName("espn_id")
            private String espn_id;

            @SerializedName("facebook_link")
            private String facebook_link;

            @SerializedName("fname")
            private String fname;

            @SerializedName("id")
            private Integer id;

            @SerializedName("image")
            private String image;

            @SerializedName("lname")
            private String lname;

            @SerializedName("name")
            private String name;

            @SerializedName("online")
            private Integer online;

            @SerializedName("phone")
            private String phone;

            @SerializedName("profile_url")
            private String profile_url;

            @SerializedName("username")
            private String username;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }


        }

        /**
         * Match summary for a post, from scorecard_keyes. It describes two sides, called team a
         * and team b, each with a name, id and logo, plus venue, status, result and a nested
         * Scores object.
         */
        public class Scorecard implements Serializable {

            @SerializedName("match_current_status")
            private String match_current_status;

            @SerializedName("result")
            private String result;

            /**
             * Detailed numbers for both sides. It is null when the scorecard has no scores key.
             */
            @SerializedName("scores")
            private Scores scores;

            @SerializedName("team_a_full_name")
            private String team_a_full_name;

            @SerializedName("team_a_id")
            private Integer team_a_id;

            @SerializedName("team_a_logo")
            private String team_a_logo;

            @SerializedName("team_b_full_name")
            private String team_b_full_name;

            @SerializedName("team_b_id")
            private Integer team_b_id;

            @SerializedName("team_b_logo")
            private String team_b_logo;

            @SerializedName("venue_name")
            private String venue_name;

            public String getMatchCurrentStatus() {
                return match_current_status;
            }

            public String getResult() {
                return result;
            }

            public Scores getScores() {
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
        }


        /**
         * Score summary under the scoreboard key. All its fields are strings except id, and this
         * class declares no accessors.
         */
        public class Scoreboard implements Serializable {

            @SerializedName("between")
            private String between;

            @SerializedName("current_score")
            private String current_score;

            @SerializedName("id")
            private Integer id;

            @SerializedName("venue")
            private String venue;

            @SerializedName("who_win")
            private String who_win;

        }


        /**
         * Per-side score details. Overs, run rate, runs and wickets are all kept as strings, so
         * numeric use needs parsing. For example, overs such as 19.4 would make Integer.parseInt
         * throw NumberFormatException, so they need Double.parseDouble.
         */
        public class Scores implements Serializable {

            /**
             * Primitive boolean, false when absent, and it has no getter in this class.
             */
            @SerializedName("is_team_a_active")
            private boolean is_team_a_active;

            @SerializedName("team_a_overs")
            private String team_a_overs;

            @SerializedName("team_a_run_rate")
            private String team_a_run_rate;

            @SerializedName("team_a_runs")
            private String team_a_runs;

            @SerializedName("team_a_wickets")
            private String team_a_wickets;

            @SerializedName("team_b_overs")
            private String team_b_overs;

            @SerializedName("team_b_run_rate")
            private String team_b_run_rate;

            @SerializedName("team_b_runs")
            private String team_b_runs;

            @SerializedName("team_b_wickets")
            private String team_b_wickets;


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


    }

    //-------------------------------------------------------------------------------------------------------------------------------


    public static class Comment implements Serializable {

        /**
         * Single comment carried at the top level of the feed response, read-only after parsing.
         */
        @SerializedName("comment")
        private String comment;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("id")
        private Integer id;

        @SerializedName("is_liked")
        private String is_liked;

        /**
         * The JSON key likes binds to a field named count. It starts at 0 when Gson builds the
         * object through its implicit no-argument constructor, so a missing likes key reads as 0.
         */
        @SerializedName("likes")
        private Integer count = 0;

        /**
         * Boxed Integer, so a top-level comment with no parent_id gives null.
         */
        @SerializedName("parent_id")
        private Integer parentId;

        @SerializedName("post_id")
        private Integer post_id;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("user_id")
        private Integer userId;

        public String getComment() {
            return comment;
        }

        public Integer getCount() {
            return count;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        public String getIsLiked() {
            return is_liked;
        }

        public Integer getParentId() {
            return parentId;
        }

        public Integer getPostId() {
            return post_id;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Integer getUserId() {
            return userId;
        }

    }


    /**
     * One page of comments in the server's paging format. Entries are read through getData, and
     * the link to the next page through getNextPageUrl.
     */
    public static class CommentPage implements Serializable {

        @SerializedName("current_page")
        private Integer currentPage;

        @SerializedName("data")
        private List<CommentItem> data;

        @SerializedName("from")
        private Integer from;

        @SerializedName("last_page")
        private Integer last_page;

        /**
         * Read through getNextPageUrl as the link to the following page of comments.
         */
        @SerializedName("next_page_url")
        private String nextPageUrl;

        @SerializedName("path")
        private String path;

        /**
         * Per-page size kept as a String, while the other paging numbers are Integers.
         */
        @SerializedName("per_page")
        private String perPage;

        /**
         * Typed as Object, so Gson binds whatever JSON shape arrives: a String for text, a Double
         * for a number, a map or list for structures, or null.
         */
        @SerializedName("prev_page_url")
        private Object prevPageUrl;

        @SerializedName("to")
        private Integer to;

        @SerializedName("total")
        private Integer total;


        /**
         * Returns the list held by this page, not a copy, so edits through it change this
         * CommentPage.
         */
        public List<CommentItem> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }


        //------------------------------------------------------------------------------------------------------

        public static class CommentItem implements Serializable {

            private String avatar;

            @SerializedName("comment")
            private String comment;

            @SerializedName("created_at")
            private String createdAt;

            /**
             * Client-side edit flag with no annotation. Both setIsCommentEdit and setCommentEdit
             * write it, and isCommentEdit reads it.
             */
            private boolean isCommentEdit;

            @SerializedName("id")
            private Integer id;

            /**
             * Typed as Object, so Gson keeps whatever JSON shape the key holds.
             */
            @SerializedName("image_url")
            private Object imageUrl;

            /**
             * Client-side flag written by both setIsNewComment and setNewComment and read by
             * isNewComment.
             */
            private boolean isNewComment;

            @SerializedName("is_shared")
            private Integer isShared;

            @SerializedName("is_liked")
            private String is_liked;

            /**
             * Boxed Integer used as a flag, so a missing key leaves null.
             */
            @SerializedName("is_page_comment")
            private Integer is_page_comment;

            @SerializedName("link_url")
            private String linkUrl;

            /**
             * Like count from the likes key. It starts at 0 when built through the no-argument
             * constructor, but setCount can store null, and getCount then returns that null.
             */
            @SerializedName("likes")
            private Integer count = 0;


            @SerializedName("match_id")
            private Integer matchId;

            @SerializedName("meta")
            private Object meta;

            /**
             * Explicitly null, the same as the default. A comment without moment_files keeps null,
             * not an empty list.
             */
            @SerializedName("moment_files")
            private List<Object> momentFiles = null;

            @SerializedName("moment_files_id")
            private Integer moment_files_id;

            /**
             * No annotation; filled by Gson from a name key under default naming or set locally
             * with setName.
             */
            private String name;

            /**
             * Page summary for comments made as a page. setPageData can replace it after parsing.
             */
            @SerializedName("page_data")
            private PageData page_data;

            @SerializedName("parent_id")
            private Integer parentId;

            @SerializedName("post_id")
            private Integer post_id;

            @SerializedName("reply_count")
            private Integer reply_count;

            @SerializedName("share_with")
            private Integer shareWith;

            @SerializedName("shared_by")
            private Object sharedBy;

            @SerializedName("shared_post_id")
            private Object sharedPostId;

            @SerializedName("spam_count")
            private Integer spamCount;

            @SerializedName("status")
            private Integer status;

            /**
             * Client-side flag with no annotation. isSuccessfullPosted and getSuccessfullPosted
             * both return it.
             */
            private boolean successfullPosted;

            @SerializedName("text")
            private String text;

            @SerializedName("type")
            private String type;

            /**
             * Reuses Post.Media, so comment media has the same image list and video shape as post
             * media.
             */
            @SerializedName("media")
            private Post.Media media;

            @SerializedName("updated_at")
            private String updatedAt;

            @SerializedName("user")
            private UserProfile user;

            @SerializedName("user_id")
            private Integer userId;

            @SerializedName("video")
            private Object video;

            @SerializedName("video_temp_id")
            private Object videoTempId;

            /**
             * Starts at 0 and has no annotation. Gson only changes it if the JSON has a key named
             * viewtype; otherwise it changes only through setViewtype.
             */
            private Integer viewtype = 0;

            /**
             * Starts at 0; getSync and setSync read and write this field.
             */
            private Integer sync = 0;

            /**
             * A second counter starting at 0, separate from sync. getSync and setSync never touch
             * it.
             */
            private Integer synk = 0;


            public String getAvatar() {
                return avatar;
            }

            public String getComment() {
                return comment;
            }

            public Integer getCount() {
                return count;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public Integer getId() {
                return id;
            }

            public String getIsLiked() {
                return is_liked;
            }

            public Integer getIsPageComment() {
                return is_page_comment;
            }


            public String getName() {
                return name;
            }

            public PageData getPageData() {
                return page_data;
            }

            public Integer getPostId() {
                return post_id;
            }

            public Integer getReplyCount() {
                return reply_count;
            }

            public Integer getSync() {
                return sync;
            }

            public UserProfile getUser() {
                return user;
            }

            public Integer getUserId() {
                return userId;
            }

            public Integer getViewtype() {
                return viewtype;
            }


            public boolean isCommentEdit() {
                return isCommentEdit;
            }

            public boolean isNewComment() {
                return isNewComment;
            }

            public boolean isSuccessfullPosted() {
                return successfullPosted;
            }

            /**
             * Returns the same field as isSuccessfullPosted, so both always give the same answer.
             */
            public boolean getSuccessfullPosted() {
                return successfullPosted;
            }

            public String getType() {
                return type;
            }

            public Post.Media getMedia() {
                return media;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }


            public void setIsCommentEdit(boolean isCommentEdit) {
                this.isCommentEdit = isCommentEdit;
            }

            /**
             * Writes the same field as setIsCommentEdit, so calling either has the same effect.
             */
            public void setCommentEdit(boolean isCommentEdit) {
                this.isCommentEdit = isCommentEdit;
            }

            /**
             * Replaces the starting 0. Passing null makes getCount return null.
             */
            public void setCount(Integer count) {
                this.count = count;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }


            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsLiked(String is_liked) {
                this.is_liked = is_liked;
            }



            public void setIsPageComment(Integer is_page_comment) {
                this.is_page_comment = is_page_comment;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIsNewComment(boolean isNewComment) {
                this.isNewComment = isNewComment;
            }

            /**
             * Writes the same field as setIsNewComment.
             */
            public void setNewComment(boolean isNewComment) {
                this.isNewComment = isNewComment;
            }


            public void setPageData(PageData page_data) {
                this.page_data = page_data;
            }



            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public void setPostId(Integer post_id) {
                this.post_id = post_id;
            }

            public void setSuccessfullPosted(boolean successfullPosted) {
                this.successfullPosted = successfullPosted;
            }


            /**
             * Writes sync only; synk keeps its own value.
             */
            public void setSync(Integer sync) {
                this.sync = sync;
            }


            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUser(UserProfile user) {
                this.user = user;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public void setViewtype(Integer viewtype) {
                this.viewtype = viewtype;
            }

        }

    }

    //--------------------------------------------------------------------------------------------------

    public static class UserProfile implements Serializable {

        /**
         * Profile of a post author or comment author. id and user_id are separate keys with
         * separate getters, and only avatar and name have setters.
         */
        @SerializedName("avatar")
        private String avatar = null;

        @SerializedName("avatar2")
        private String avatar2;

        @SerializedName("country_code")
        private Integer country_code;

        @SerializedName("espn_id")
        private String espn_id;

        @SerializedName("facebook_link")
        private String facebook_link;

        @SerializedName("fname")
        private String fname;

        /**
         * The id key, returned by getId. It is a different value from user_id unless the server
         * sends the same number for both.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("image")
        private String image;

        /**
         * Boxed Boolean, null when the server omits it. The same holds for is_requested below.
         */
        @SerializedName("is_friend")
        private Boolean is_friend;

        @SerializedName("is_requested")
        private Boolean is_requested;

        @SerializedName("lname")
        private String lname;

        @SerializedName("name")
        private String name;

        @SerializedName("online")
        private Integer online;

        @SerializedName("phone")
        private String phone;

        @SerializedName("profile_url")
        private String profileUrl;

        /**
         * The user_id key, returned by getUserId. It is not the same field as id.
         */
        @SerializedName("user_id")
        private Integer user_id;

        @SerializedName("username")
        private String username;


        public String getAvatar() {
            return avatar;
        }


        public String getName() {
            return name;
        }


        /**
         * Reads user_id, not id. Code that swaps getUserId and getId reads a different key.
         */
        public Integer getUserId() {
            return user_id;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Replaces the avatar in memory only; the parsed avatar2 and image fields are left as they
         * were.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
