/*
 * Holds one post waiting to be uploaded: the author's user id, the origin id and type, media type,
 * description, tagged users, created and updated times, a token, a process uid and an upload
 * status. Every getter and setter passes its value through unchanged. setPublishStatus writes the
 * same status field as setUploadStatus.
 */
package com.drasato.mlc.db.entity;

import java.util.ArrayList;
import java.util.Date;

public class PostUploadRequest {

    /**
     * The Date fields keep the caller's objects as given; DateConverter can turn them into
     * milliseconds and back.
     */
    private Date post_updated_time;

    private String processUid;
    private int uploadStatus;

    private int userId;
    private int originId;
    private Date post_created_time;

    private String token;
    private String mediaType;
    private String postDescription;
    private String origin_type;

    /**
     * Null until setTaggedUserIds is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getTaggedUserIds. Its element type is the one
     * IntegerListConverter reads and writes.
     */
    private ArrayList<Integer> taggedUserIds = null;
    /**
     * Set on its own and not derived from the list, so it can differ from taggedUserIds.size().
     */
    private int taggedUserCount;


    public String getMediaType() {
        return mediaType;
    }

    public int getOriginId() {
        return originId;
    }

    public String getOriginType() {
        return origin_type;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public Date getPostCreatedTime() {
        return post_created_time;
    }

    public Date getPostUpdatedTime() {
        return post_updated_time;
    }

    public String getProcessUid() {
        return processUid;
    }


    public int getTaggedUserCount() {
        return taggedUserCount;
    }

    public ArrayList<Integer> getTaggedUserIds() {
        return taggedUserIds;
    }

    public String getToken() {
        return token;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getUserId() {
        return userId;
    }


    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }


    public void setOriginId(int originId) {
        this.originId = originId;
    }

    public void setOriginType(String originType) {
        this.origin_type = originType;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public void setPostCreatedTime(Date post_created_time) {
        this.post_created_time = post_created_time;
    }

    public void setPostUpdatedTime(Date post_updated_time) {
        this.post_updated_time = post_updated_time;
    }

    public void setProcessUid(String processUid) {

        this.processUid = processUid;
    }


    public void setTaggedUserCount(int taggedUserCount) {
        this.taggedUserCount = taggedUserCount;
    }

    public void setTaggedUserIds(ArrayList<Integer> taggedUserIds) {

        this.taggedUserIds = taggedUserIds;

    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The publish status is the upload status column: 0 until the post is published, then 1. */
    public void setPublishStatus(int uploadStatus) {
        setUploadStatus(uploadStatus);
    }
}
