/*
 * Models the JSON reply for one post together with a page of its comments, parsed by Gson with
 * each @SerializedName naming the source key. The top object carries the Post under "data", one
 * CommentPage under "comments", and message and status text. A Post nests its media (a video and a
 * list of image files) and its author, while each Comment nests its author as a CommentUser. The
 * top object, CommentPage, both user types and the media types have no setters and only mirror the
 * JSON. Comment and Post expose setters, and Comment also holds flags for edit, new and posted
 * state that code sets and reads after parsing.
 */
package com.drasato.mlc.social;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentResponse implements Serializable {

    /**
     * The post object, read from the top-level "data" key. It is distinct from CommentPage's own
     * "data" key, which holds the comment list.
     */
    @SerializedName("data")
    private Post data;
    /**
     * One page of comments, with its paging fields held alongside the list.
     */
    @SerializedName("comments")
    private CommentPage comments;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public CommentPage getComments() {
        return comments;
    }

    public Post getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }


    /**
     * All paging fields are Strings, including numeric ones such as current_page, last_page,
     * per_page and total, so callers must parse them before comparing. Only the comment list and
     * the next page URL have getters.
     */
    public static class CommentPage {
        @SerializedName("current_page")
        private String current_page;
        @SerializedName("last_page")
        private String last_page;
        @SerializedName("next_page_url")
        private String next_page_url;
        @SerializedName("prev_page_url")
        private String prev_page_url;
        @SerializedName("per_page")
        private String per_page;
        @SerializedName("to")
        private String to;
        @SerializedName("from")
        private String from;
        @SerializedName("total")
        private String total;
        @SerializedName("path")
        private String path;

        /**
         * Comments on this page in JSON order. It is null when the key is missing.
         */
        @SerializedName("data")
        private List<Comment> data;

        public List<Comment> getData() {
            return data;
        }

        /**
         * Returned exactly as received. It is null when the key is null or absent.
         */
        public String getNextPageUrl() {
            return next_page_url;
        }

        /**
         * One comment. The annotated fields come from the server. sync and the three boolean flags
         * have no annotation, so Gson matches them by their field names. When those keys are
         * absent they keep their initial values: sync 0 and each flag false.
         */
        public static class Comment implements Serializable {
            @SerializedName("id")
            private Integer id;
            @SerializedName("comment")
            private String comment;
            /**
             * Starts at 0 on every new instance. It changes only if the JSON has a "sync" key or
             * setSync is called.
             */
            private Integer sync = 0;
            @SerializedName("post_id")
            private Integer post_id;
            /**
             * Boxed Integer, so it is null when absent. A caller comparing it with an int must
             * check for null first, or unboxing throws.
             */
            @SerializedName("user_id")
            private Integer userId;
            @SerializedName("parent_id")
            private Integer parentId;
            @SerializedName("moment_files_id")
            private Integer moment_files_id;
            @SerializedName("page_id")
            private String page_id;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("updated_at")
            private String updatedAt;
            @SerializedName("user")
            private CommentUser user;
            @SerializedName("is_page_comment")
            private Integer is_page_comment;

            /**
             * Flags that code sets through the setters below. Gson fills them only if the JSON
             * carries keys with these exact field names.
             */
            private boolean isCommentEdit;
            private boolean isNewComment;
            private boolean successfullPosted;

            public String getComment() {
                return comment;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public Integer getId() {
                return id;
            }


            public Integer getSync() {
                return sync;
            }

            public CommentUser getUser() {
                return user;
            }

            public Integer getUserId() {
                return userId;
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
             * Replaces the text on this object only. Nothing in this class sends the change
             * anywhere.
             */
            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommentEdit(boolean commentEdit) {
                isCommentEdit = commentEdit;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            /**
             * Overwrites the id on this object. Being an Integer, it also accepts null.
             */
            public void setId(Integer id) {
                this.id = id;
            }

            /**
             * setIsNewComment and setNewComment both write isNewComment, so either name has the
             * same effect.
             */
            public void setIsNewComment(boolean newComment) {
                this.isNewComment = newComment;
            }

            /**
             * setIsSuccessfullPosted and setSuccessfullPosted both write successfullPosted, so
             * either name has the same effect.
             */
            public void setIsSuccessfullPosted(boolean successfullPosted) {
                this.successfullPosted = successfullPosted;
            }

            public void setNewComment(boolean newComment) {
                isNewComment = newComment;
            }

            public void setSuccessfullPosted(boolean successfullPosted) {
                this.successfullPosted = successfullPosted;
            }

            public void setSync(Integer sync) {
                this.sync = sync;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }


            /**
             * Comment author, declared as a non-static inner class of Comment. Only avatar and
             * name are readable through getters.
             */
            public class CommentUser implements Serializable {
                @SerializedName("id")
                private Integer id;
                @SerializedName("name")
                private String name;
                @SerializedName("fname")
                private String fname;
                @SerializedName("lname")
                private String lname;
                @SerializedName("username")
                private String username;
                @SerializedName("image")
                private String image;
                @SerializedName("avatar")
                private String avatar;
                @SerializedName("avatar2")
                private String avatar2;
                @SerializedName("facebook_link")
                private String facebook_link;
                @SerializedName("country_code")
                private Integer country_code;
                @SerializedName("phone")
                private String phone;
                @SerializedName("profile_url")
                private String profileUrl;
                @SerializedName("is_requested")
                private Boolean is_requested;
                @SerializedName("is_friend")
                private Boolean is_friend;
                @SerializedName("espn_id")
                private String espn_id;
                @SerializedName("online")
                private Integer online;

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }
            }
        }

    }


    /**
     * Post fields. likes is a primitive int and so reads 0 when absent, while is_liked is kept as
     * a String. setIsLiked and setLikes change only this object, and neither updates the other, so
     * a caller changing one must set the other itself.
     */
    public static class Post {

        @SerializedName("is_liked")
        private String is_liked;
        @SerializedName("post_url")
        private String post_url;
        @SerializedName("likes")
        private int likes;
        @SerializedName("user")
        private PostUser user;
        /**
         * Video and image entries are separate fields inside this object, and either may be null
         * depending on what the JSON holds.
         */
        @SerializedName("media")
        private CommentResponse.Post.CommentRecordMedia media;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("media_type")
        private String media_type;
        @SerializedName("post_id")
        private String post_id;
        @SerializedName("media_url")
        private String media_url;

        public String getCreatedAt() {
            return created_at;
        }

        public String getIsLiked() {
            return is_liked;
        }

        public int getLikes() {
            return likes;
        }

        public CommentResponse.Post.CommentRecordMedia getMedia() {
            return media;
        }

        public String getMediaType() {
            return media_type;
        }

        public String getMediaUrl() {
            return media_url;
        }

        public String getPostId() {
            return post_id;
        }

        public String getPostUrl() {
            return post_url;
        }

        public PostUser getUser() {
            return user;
        }

        public void setIsLiked(String is_liked) {
            this.is_liked = is_liked;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        /**
         * Declared as a non-static inner class of Post. The fully qualified type names below all
         * refer to its own nested types.
         */
        public class CommentRecordMedia {
            @SerializedName("video")
            private CommentResponse.Post.CommentRecordMedia.CommentRecordVideo video;
            /**
             * Image files in JSON order. Each entry carries a large and a small image string plus
             * two string ids.
             */
            @SerializedName("image")
            private List<CommentResponse.Post.CommentRecordMedia.MomentFile> image;

            public List<CommentResponse.Post.CommentRecordMedia.MomentFile> getImage() {
                return image;
            }

            public CommentResponse.Post.CommentRecordMedia.CommentRecordVideo getVideo() {
                return video;
            }


            /**
             * One image attachment. Both ids are strings, and both image sizes are returned
             * exactly as received.
             */
            public class MomentFile implements Serializable {
                @SerializedName("large_image")
                private String large_image;
                @SerializedName("moments_id")
                private String moments_id;
                @SerializedName("moments_file_id")
                private String moments_file_id;
                @SerializedName("small_image")
                private String small_image;

                public String getLargeImage() {
                    return large_image;
                }

                public String getMomentsFileId() {
                    return moments_file_id;
                }

                public String getMomentsId() {
                    return moments_id;
                }

                public String getSmallImage() {
                    return small_image;
                }
            }

            /**
             * One video attachment. type, moments_id and moments_file_id are parsed from the JSON,
             * while getters exist only for the video and the thumbnail.
             */
            public class CommentRecordVideo implements Serializable {
                @SerializedName("type")
                private String type;
                @SerializedName("moments_id")
                private String moments_id;
                @SerializedName("moments_file_id")
                private String moments_file_id;
                @SerializedName("video")
                private String video;
                @SerializedName("thumbnail")
                private String thumbnail;

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getVideo() {
                    return video;
                }
            }
        }


        /**
         * Post author, read with the same key set as CommentUser. getId and getUserId both return
         * the same id field.
         */
        public class PostUser {
            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            @SerializedName("fname")
            private String fname;
            @SerializedName("lname")
            private String lname;
            @SerializedName("username")
            private String username;
            @SerializedName("image")
            private String image;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("avatar2")
            private String avatar2;
            @SerializedName("facebook_link")
            private String facebook_link;
            @SerializedName("country_code")
            private Integer country_code;
            @SerializedName("phone")
            private String phone;
            @SerializedName("profile_url")
            private String profileUrl;
            @SerializedName("is_requested")
            private Boolean is_requested;
            @SerializedName("is_friend")
            private Boolean is_friend;
            @SerializedName("espn_id")
            private String espn_id;
            @SerializedName("online")
            private Integer online;

            public String getAvatar() {
                return avatar;
            }

            public Integer getId() {
                return id;
            }

            public Integer getUserId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

    }

}
