package com.drasato.mlc.db.entity;

/**
 * One media file of a pending post (a row of MediaUploadDetailsTable), linked to its post by
 * processUid. The callers name the columns after the upload: remote path = mediaFileId (the file's
 * unique name on S3), local path = mediaFileUri, media type = mediaFileName, status = isUploaded
 * (1 once uploaded), upload size = totalbytes, uploaded percentage = uploadedbytes, upload count =
 * snumber.
 */
public class MatchPlayer {
    private String mediaFileId;
    private String processUid;
    private String mediaFileUri;
    private String mediaFileName;
    private int isUploaded;
    private long totalbytes;
    private float uploadedbytes;
    private int snumber;

    public String getRemotePath() {
        return mediaFileId;
    }

    public void setRemotePath(String mediaFileId) {
        this.mediaFileId = mediaFileId;
    }

    public String getProcessUid() {
        return processUid;
    }

    public void setProcessUid(String processUid) {
        this.processUid = processUid;
    }

    public String getLocalPath() {
        return mediaFileUri;
    }

    public String getFilePath() {
        return mediaFileUri;
    }

    public void setLocalPath(String mediaFileUri) {
        this.mediaFileUri = mediaFileUri;
    }

    public String getMediaType() {
        return mediaFileName;
    }

    public void setMediaType(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public int getStatus() {
        return isUploaded;
    }

    public void setStatus(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public long getTotalBytes() {
        return totalbytes;
    }

    public void setTotalBytes(long totalbytes) {
        this.totalbytes = totalbytes;
    }

    public void setUploadSize(long totalbytes) {
        this.totalbytes = totalbytes;
    }

    public float getUploadedBytes() {
        return uploadedbytes;
    }

    public void setUploadedBytes(float uploadedbytes) {
        this.uploadedbytes = uploadedbytes;
    }

    /** The uploaded percentage, 0 to 100. */
    public float getProgress() {
        return uploadedbytes;
    }

    public void setUploadedPercentage(float uploadedbytes) {
        this.uploadedbytes = uploadedbytes;
    }

    public int getUploadCount() {
        return snumber;
    }

    public int getUploadedCount() {
        return snumber;
    }

    public void setUploadCount(int snumber) {
        this.snumber = snumber;
    }
}
